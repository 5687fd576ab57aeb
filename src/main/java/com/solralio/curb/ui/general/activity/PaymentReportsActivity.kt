/*
 * Shows payment reports in an expandable list fed by ReceiptLiveData, with swipe-to-refresh, a
 * progress footer while loading, and a tapped report's link opened in a browser. Refreshes, the
 * end-of-list action and the link lookup all go through the RideSessionManager from AppServices.
 * The activity only reacts to that LiveData and to the callbacks. Each result rebuilds the group
 * list from scratch and hands it to one adapter, which is created on the first result.
 */
package com.solralio.curb.ui.general.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppServices
import app.callback.ResultCallback
import app.ride.RideSessionManager
import j.c.f.r.base.BaseActivity
import com.solralio.curb.ViewIds
import com.solralio.curb.driver.R
import com.solralio.curb.dto.PaymentReport
import com.solralio.curb.ui.general.adapter.PaymentReportsAdapter
import com.solralio.curb.viewmodel.payment.ReceiptLiveData
import com.solralio.curb.viewmodel.result.Result2

class PaymentReportsActivity : BaseActivity(), ExpandableListView.OnChildClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    override fun getLayoutResId(): Int = R.layout.activity_payment_reports

    /**
     * Null until the first LiveData result arrives. onChildClick dereferences it with !!, which
     * holds because the list has no children to click before an adapter is set.
     */
    private var adapter: PaymentReportsAdapter? = null
    /**
     * Inflated once and reused as the list footer. Adding and removing the same instance is what
     * lets removeFooterView find it.
     */
    private var progressView: View? = null
    private val presenter: RideSessionManager = AppServices.paymentReportsController

    override fun onRefresh() {
        refreshReports()
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(ViewIds.title).setText(R.string.payment_reports)

        progressView = layoutInflater.inflate(R.layout.list_item_progress, null)
        findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
            .setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark
            )
        findViewById<ExpandableListView>(ViewIds.elvReports).setDivider(
            resources.getDrawable(R.drawable.divider_history_list)
        )
        val headerView =
            layoutInflater.inflate(R.layout.payment_reports_header, null)
        // The header and the progress footer are counted in the totalItemCount that onScroll
        // compares against.
        findViewById<ExpandableListView>(ViewIds.elvReports).addHeaderView(headerView)

        // The load starts before the observer is attached. LiveData hands its latest value to an
        // observer when it becomes active, so a result set in between is still shown.
        refreshReports()

        ReceiptLiveData.observe(
            this,
            Observer<Result2<List<PaymentReport>>> { result ->
                if (result.loading) {
                    // Checking the footer count keeps repeated loading emissions from stacking
                    // several progress footers.
                    if (findViewById<ExpandableListView>(ViewIds.elvReports).footerViewsCount == 0) {
                        findViewById<ExpandableListView>(ViewIds.elvReports).addFooterView(
                            progressView,
                            null,
                            false
                        )
                    }
                } else {
                    // Any non-loading result stops the swipe spinner. The footer is taken down
                    // only when presenter.isBusy() is true at that moment.
                    findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).setRefreshing(false)
                    if (presenter.isBusy()) {
                        findViewById<ExpandableListView>(ViewIds.elvReports).removeFooterView(
                            progressView
                        )
                    }
                }
                // A new list is built on every emission, so a result with a null value empties the
                // list instead of keeping the previous groups.
                val groups: MutableList<PaymentReport> = ArrayList<PaymentReport>()
                result.value?.let { groups.addAll(it) }
                // LiveData observers already run on the main thread, where runOnUiThread executes
                // the block at once.
                runOnUiThread {
                    if (adapter == null) {
                        adapter = PaymentReportsAdapter(this@PaymentReportsActivity)
                        adapter!!.setGroups(groups)
                        findViewById<ExpandableListView>(ViewIds.elvReports).setAdapter(adapter)
                        // The empty view is attached together with the first adapter. Later
                        // results only replace the groups.
                        findViewById<ExpandableListView>(ViewIds.elvReports).setEmptyView(
                            findViewById(R.id.emptyView)
                        )
                    } else {
                        adapter!!.setGroups(groups)
                    }
                }
            })

        findViewById<ExpandableListView>(ViewIds.elvReports).setOnScrollListener(object :
            AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Load the next page once the end of the list is visible
                if (firstVisibleItem + visibleItemCount == totalItemCount && !presenter.isConnected() && !presenter.isBusy()) {
                    // Example: with firstVisibleItem 10 and visibleItemCount 5, the call happens
                    // for a totalItemCount of 15 but not 16. It also happens only when both
                    // isConnected() and isBusy() are false. onScroll fires repeatedly, so it can
                    // run again whenever those checks pass.
                    presenter.stop()
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }
        })

        findViewById<ExpandableListView>(ViewIds.elvReports).setOnChildClickListener(this)
    }

    override fun onChildClick(
        parent: ExpandableListView?,
        view: View?,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        // Children whose reportId is null do nothing. Returning false in every case leaves the
        // click unconsumed.
        adapter!!.getChild(groupPosition, childPosition).reportId?.let {
            showProgress()
            // showProgress is paired with hideProgress on both callback paths. On success the
            // returned string is parsed into the URI for an ACTION_VIEW intent.
            presenter.connect(this, it, object : ResultCallback<String?> {
                override fun onSuccess(result: String?) {
                    val browserIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(result)
                    )
                    startActivity(browserIntent)
                    hideProgress()
                }

                override fun onError() {
                    hideProgress()
                    Toast.makeText(
                        this@PaymentReportsActivity,
                        getString(R.string.failed_to_load_report_link),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        }

        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after the superclass teardown on every destroy, including one caused by a
        // configuration change.
        presenter.start()
    }

    /**
     * The spinner is turned on here so a swipe and the initial load look the same. The observer
     * turns it off on the next non-loading result.
     */
    private fun refreshReports() {
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
        swipeRefreshLayout.setRefreshing(true)
        presenter.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Up navigation just finishes this activity, returning to whatever is beneath it in the
        // task.
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
