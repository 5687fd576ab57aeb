/*
 * First order step: shows the image carousel with a dot indicator, lets Next advance through the
 * shared view model and lets Cancel finish the hosting activity.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.services.ColorResourceIds
import app.services.DimenResourceIds
import app.services.LayoutIds
import app.services.ViewIds
import app.ui.adapter.ImagePagerAdapter
import com.viewpagerindicator.CirclePageIndicator

class OrderPagerFragment : OrderStepFragment(LayoutIds.orderPagerLayout) {
    /**
     * activity is null once the fragment is detached, so the click then does nothing.
     */
    private fun closeActivity() {
        activity?.finish()
    }

    private fun notifyNext() {
        orderViewModel.showNextFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.nextButton).setOnClickListener { notifyNext() }
        requireView().findViewById<Button>(ViewIds.cancelButton).setOnClickListener { closeActivity() }
        val pager = requireView().findViewById<ViewPager>(ViewIds.viewPager)
        // The adapter must be set before the indicator is bound below, since setViewPager rejects
        // a pager without an adapter.
        pager.adapter = ImagePagerAdapter(requireActivity())
        // The filled dot marks the current page in the accent color; the other pages use the
        // primary color.
        requireView().findViewById<CirclePageIndicator>(ViewIds.circleIndicator).fillColor =
            ContextCompat.getColor(requireActivity(), ColorResourceIds.accentColorId)
        requireView().findViewById<CirclePageIndicator>(ViewIds.circleIndicator).pageColor =
            ContextCompat.getColor(requireActivity(), ColorResourceIds.primaryColorId)
        // getDimension returns pixels, so radius and gap scale with screen density.
        requireView().findViewById<CirclePageIndicator>(ViewIds.circleIndicator)
            .setRadius(resources.getDimension(DimenResourceIds.largeDimenId))
        requireView().findViewById<CirclePageIndicator>(ViewIds.circleIndicator)
            .setGapWidth(resources.getDimension(DimenResourceIds.smallDimenId))
        // Zero stroke leaves the dots unoutlined.
        requireView().findViewById<CirclePageIndicator>(ViewIds.circleIndicator).strokeWidth = 0f;
        // Same ViewPager as pager above, found again by ID.
        requireView().findViewById<CirclePageIndicator>(ViewIds.circleIndicator)
            .setViewPager(requireView().findViewById(ViewIds.viewPager))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
