/*
 * Shows a pull-to-refresh list of UpcomingRide items and opens a details screen for a chosen ride.
 * onActivityCreated wires the refresh listener, adapter and list, then calls
 * subscriptions.onCreate() and observes ItemListLiveData. While an emission reports loading, the
 * empty view is hidden and the spinner runs. Otherwise the spinner stops, the empty view appears
 * only for an empty list, and the list goes to the adapter. A pull to refresh repeats the
 * subscriptions.onCreate() call.
 */
package com.solralio.curb.ui.general.fragment

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment
import com.solralio.curb.ViewIds
import com.solralio.curb.dim.listener.UpcomingRideCallback
import com.solralio.curb.driver.R
import com.solralio.curb.dto.UpcomingRide
import com.solralio.curb.ui.general.adapter.UpcomingHistoryAdapter
import com.solralio.curb.ui.history.activity.UpcomingTripDetailsActivity
import com.solralio.curb.viewmodel.payment.ItemListLiveData
import app.core.AppServices

class UpcomingTripsFragment : BaseEnrollmentFragment(), SwipeRefreshLayout.OnRefreshListener, UpcomingRideCallback {

    private val subscriptions = AppServices.upcomingHistoryController
    private val router = AppServices.metrics
    private lateinit var adapter: UpcomingHistoryAdapter

    override fun getLayoutResId() = R.layout.fragment_upcoming_history

    override fun onRefresh() {
        subscriptions.onCreate()
    }

    override fun onResult(ride: UpcomingRide?) {
        // A null ride returns early, so neither the details screen nor router.confirmPayment()
        // runs.
        UpcomingTripDetailsActivity.launch(requireActivity(), ride ?: return)
        router.confirmPayment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark)
        // The adapter gets this fragment as its UpcomingRideCallback. The lateinit field must be
        // set here, before the observer below reads it.
        adapter = UpcomingHistoryAdapter(requireActivity(), this)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rvTrips)
        setupRecyclerView(recyclerView, adapter)
        subscriptions.onCreate()
        // Bound to viewLifecycleOwner, so emissions stop reaching this observer once the
        // fragment's view is destroyed.
        ItemListLiveData.observe(viewLifecycleOwner, Observer {
            if (it?.loading == true) {
                requireView().findViewById<TextView>(ViewIds.emptyView).visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = true
            } else {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = false
                activity?.runOnUiThread {
                    // The empty view shows only when value is a non-null empty list. A null
                    // emission or a null value leaves it hidden, and an empty list shows it.
                    requireView().findViewById<TextView>(ViewIds.emptyView).visibility = if (it?.value?.isEmpty() == true) View.VISIBLE else View.GONE
                    adapter.setItems(it?.value)
                }
            }
        })
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        val dividerItemDecoration = LastItemOffsetDecoration(recyclerView, recyclerView.context, DividerItemDecoration.VERTICAL)
        val drawable = ShapeDrawable()
        // DividerItemDecoration takes the divider thickness from the drawable's intrinsic height,
        // so this dimension sets the gap between rows.
        drawable.intrinsicHeight = resources.getDimensionPixelOffset(R.dimen.dialog_divider_size)
        drawable.paint.color = ContextCompat.getColor(requireActivity(), R.color.history_separator_bg)
        dividerItemDecoration.setDrawable(drawable)
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    // Divider that leaves no space after the last item.
    class LastItemOffsetDecoration(view: RecyclerView, context: Context?, orientation: Int) : DividerItemDecoration(context, orientation) {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // With 5 items, position 4 matches itemCount - 1 and gets an empty rect, so no divider
            // space is reserved below the last row.
            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }
}
