/*
 * Shows trip history grouped by period in an expandable list with pull-to-refresh. refreshTrips
 * starts the spinner and resets the TripControl. Results then arrive through ResultListLiveData,
 * which switches the loading footer and empty view and replaces the adapter's groups. Scrolling to
 * the bottom calls close when the controller is neither open nor loading. BooleanLiveData forces a
 * refresh when the controller reports it is visible, and onResume opens the controller.
 */
package com.solralio.curb.ui.general.fragment

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.RideEventTracker
import app.core.AppServices
import app.ride.TripControl
import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment
import com.solralio.curb.ViewIds
import com.solralio.curb.driver.R
import com.solralio.curb.model.PeriodDto
import com.solralio.curb.model.TripDto
import com.solralio.curb.ui.general.adapter.HistoryAdapter
import com.solralio.curb.ui.history.activity.TripDetailsActivity
import com.solralio.curb.viewmodel.payment.BooleanLiveData
import com.solralio.curb.viewmodel.payment.ResultListLiveData

/**
 * For "History".
 */
class TripHistoryFragment :  BaseEnrollmentFragment(), ExpandableListView.OnChildClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read once from AppServices when the fragment is constructed and kept for its lifetime.
     */
    private val viewModel: TripControl = AppServices.tripHistoryController

    /**
     * Assigned in onActivityCreated; child clicks and LiveData updates rely on it being set there
     * first.
     */
    private lateinit var adapter: HistoryAdapter

    /**
     * A single inflated instance is kept so that addFooterView and removeFooterView act on the
     * same view.
     */
    private var footerView: View? = null

    override fun onRefresh() {
        refreshTrips()
    }

    override fun onResume() {
        super.onResume()
        viewModel.open()
    }



    /**
     * The third argument is true only for the first child of the first group, the topmost trip in
     * the list.
     */
    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        TripDetailsActivity.start(
            context,
            adapter.getChild(groupPosition, childPosition) as TripDto,
            groupPosition == 0 && childPosition == 0
        )
        RideEventTracker.openTripDetails()
        return false
    }

    @Suppress("deprecation")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        footerView = layoutInflater.inflate(R.layout.list_item_progress, null)

        // set up SwipeRefreshLayout
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark)

        requireView().findViewById<ExpandableListView>(ViewIds.elvTrips).setDivider(
            ResourcesCompat.getDrawable(resources, R.drawable.divider_history_list, null)
        )
        requireView().findViewById<ExpandableListView>(ViewIds.elvTrips).setEmptyView(requireView().findViewById<TextView>(ViewIds.emptyView))


        // Created before refreshTrips and before the observers are registered, because the result
        // observer calls setGroups on it.
        adapter = HistoryAdapter(context, 0)
        requireView().findViewById<ExpandableListView>(ViewIds.elvTrips).setAdapter(adapter)
        refreshTrips()

        // While the result is null or still loading, the empty view is hidden and the footer is
        // added. The footerViewsCount check keeps repeated loading updates from adding it twice.
        ResultListLiveData.observe(viewLifecycleOwner, { r ->
            if (r == null || r.loading) {
                requireView().findViewById<ExpandableListView>(ViewIds.elvTrips).emptyView.visibility = View.GONE
                if (requireView().findViewById<ExpandableListView>(ViewIds.elvTrips).footerViewsCount == 0) {
                    requireView().findViewById<ExpandableListView>(ViewIds.elvTrips).addFooterView(footerView, null, false)
                }
            } else {
                requireView().findViewById<ExpandableListView>(ViewIds.elvTrips).emptyView.visibility = View.VISIBLE
                if (viewModel.isLoading) {
                    requireView().findViewById<ExpandableListView>(ViewIds.elvTrips).removeFooterView(footerView)
                }
            }

            // A fresh list is built on every update, so a null value clears all groups. The
            // spinner is stopped on every update, including the ones that are still loading.
            val list = ArrayList<PeriodDto>()
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = false
            r?.value?.let {
                list.addAll(it)
            }

            adapter.setGroups(list)
        })

        requireView().findViewById<ExpandableListView>(ViewIds.elvTrips).setOnScrollListener(
            object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

                }

                override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                    // The bottom is reached when the first visible index plus the visible count
                    // equals the total. For example, 10 + 5 == 15. The total includes the footer
                    // while it is attached.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        if (!viewModel.isOpen && !viewModel.isLoading) {
                            viewModel.close()
                        }
                    }
                }
            }
        )
        requireView().findViewById<ExpandableListView>(ViewIds.elvTrips).setOnChildClickListener(this)

        // The visible flag is cleared before refreshing, so each time it is set it causes only one
        // refresh.
        BooleanLiveData.observe(viewLifecycleOwner, {
            if (viewModel.isVisible()) {
                viewModel.setVisible(false)
                refreshTrips()
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_trip_history
    }

    private fun refreshTrips() {
        // The spinner is switched off again by the ResultListLiveData observer when the next
        // result arrives.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = true
        viewModel.reset()
    }


}
