/*
 * Last order step: Next asks the shared view model to advance, while Cancel only shows a toast and
 * leaves the step unchanged.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import app.services.LayoutIds
import app.services.ViewIds

class OrderConfirmFragment : OrderStepFragment(LayoutIds.orderConfirmLayout) {
    private fun showCancelToast() {
        Toast.makeText(requireActivity(), "Ordering canceled!", Toast.LENGTH_LONG).show()
    }

    private fun notifyNext() {
        orderViewModel.showNextFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView works here because onViewCreated runs after the view exists, and the
        // listeners are set again each time the view is recreated.
        requireView().findViewById<Button>(ViewIds.confirmNextButton).setOnClickListener { notifyNext() }
        requireView().findViewById<Button>(ViewIds.confirmCancelButton).setOnClickListener { showCancelToast() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
