/*
 * Payment step of the order flow: Submit collects the card fields and the shipping checkbox and
 * hands them to the shared view model, which moves on to the next step; Cancel only shows a toast.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import app.services.LayoutIds
import app.services.ViewIds

class PaymentFormFragment : OrderStepFragment(LayoutIds.paymentFormLayout) {
    private fun showCancelToast() {
        Toast.makeText(requireActivity(), "Ordering canceled!", Toast.LENGTH_LONG).show()
    }

    private fun submitPayment() {
        // Values are passed as raw strings; empty fields are sent as empty strings and nothing is
        // checked here.
        val cardHolder = requireView().findViewById<EditText>(ViewIds.etCardholderName).text.toString()
        val cardNumber = requireView().findViewById<EditText>(ViewIds.etCardNumber).text.toString()
        val expMonth = requireView().findViewById<EditText>(ViewIds.etExpirationMonth).text.toString()
        val expYear = requireView().findViewById<EditText>(ViewIds.etExpirationYear).text.toString()
        val csc = requireView().findViewById<EditText>(ViewIds.etCsc).text.toString()
        val shippingAddressChecked = requireView().findViewById<CheckBox>(ViewIds.cbShippingAddress).isChecked
        orderViewModel.submitPayment(cardHolder, cardNumber, expMonth, expYear, csc, shippingAddressChecked)
        // Shown after handing off the data; the view model returns nothing, so no result is
        // reported back.
        Toast.makeText(requireActivity(), "Ordering started!", Toast.LENGTH_LONG).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel reuses the cancelButton ID of the pager step but only shows a toast here.
        requireView().findViewById<Button>(ViewIds.submitButton).setOnClickListener { submitPayment() }
        requireView().findViewById<Button>(ViewIds.cancelButton).setOnClickListener { showCancelToast() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
