/*
 * Lists zone tolls for selection and shows the running total and the manual toll amount. It keeps
 * the adapter, FareStore and the metrics TerminalControl in step. The adapter reports taps through
 * the ValueListener callbacks: onCleared prices a toll, calls removeItem and selectToll, and
 * onLoaded calls addItem and deselectToll. While the activity is started, a one-thread scheduler
 * re-runs refreshSelectionMode after a delay read from FareStore.startTime and reschedules itself
 * each time. onStop cancels the chain and onDestroy shuts the pool down. A false value from
 * BooleanLiveData closes the screen.
 */
package com.solralio.curb.ui.general.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppServices
import app.trip.store.FareStore
import app.terminal.listeners.TerminalControl
import com.quarera.core.domain.data.ZoneToll
import com.quarera.driver.basic.helper.BaseDialogHelper
import com.solralio.curb.ViewIds
import com.solralio.curb.driver.R
import com.solralio.curb.ui.base.activity.DimActivity
import com.solralio.curb.ui.general.adapter.TollListAdapter
import com.solralio.curb.dim.listener.ValueListener
import com.solralio.curb.livedata.BooleanLiveData
import com.solralio.curb.livedata.DefaultZeroTotalLiveData
import java.math.BigDecimal
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class TollsListActivity : DimActivity(), ValueListener<ZoneToll> {
    override fun getLayoutResId(): Int = R.layout.activity_tolls_list

    private lateinit var adapter: TollListAdapter
    /**
     * Reassigned by every scheduleRefresh call. onStop reads it, which relies on onStart having
     * scheduled at least once before.
     */
    private lateinit var scheduledFuture: ScheduledFuture<*>
    private val tollsSettings: FareStore = AppServices.tollsRepository
    /**
     * Resolved on first use: the first menu clear or the first toll callback.
     */
    private val tollsManager: TerminalControl by lazy { AppServices.metrics }
    /**
     * A single thread, so scheduled runs never overlap. The task itself hops to the UI thread for
     * any view work.
     */
    private val scheduledThreadPool = Executors.newScheduledThreadPool(1)

    /**
     * The state check ends the chain when the task fires after onStop: it neither refreshes nor
     * reschedules, and the next onStart starts a new chain.
     */
    private val refreshTask = Runnable {
        runOnUiThread {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                adapter.refreshSelectionMode()
                scheduleRefresh()
            }
        }
    }

    // Divider that leaves no gap after the last item
    private class LastItemDividerDecoration(
        recyclerView: RecyclerView,
        context: Context?,
        orientation: Int
    ) :
        DividerItemDecoration(context, orientation) {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Example: with 5 items, the view at adapter position 4 gets an empty rect and
            // positions 0 to 3 get the divider height. A view reporting NO_POSITION (-1) takes the
            // normal branch.
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    private fun setupRecyclerView(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
    ) {
        val verticalItemDecoration = LastItemDividerDecoration(
            recyclerView, recyclerView.context,
            RecyclerView.VERTICAL
        )
        // The divider's intrinsic height is set explicitly because DividerItemDecoration sizes
        // both its offsets and its drawing from that height.
        val divider = ShapeDrawable()
        divider.setIntrinsicHeight(resources.getDimensionPixelOffset(R.dimen.tolls_divider_height))
        divider.getPaint().color = Color.WHITE

        verticalItemDecoration.setDrawable(divider)

        recyclerView.addItemDecoration(verticalItemDecoration)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(adapter)
    }

    private fun scheduleRefresh() {
        // startTime is used directly as a delay in milliseconds. A zero or negative value makes
        // the executor run the task as soon as possible.
        val delayValue: Long = tollsSettings.startTime
        scheduledFuture =
            scheduledThreadPool.schedule(refreshTask, delayValue, TimeUnit.MILLISECONDS)
    }

    private fun updateManualTollsView() {
        // Example: a rate of 0.0 shows the add label and hides the value. A rate of 2.5 shows the
        // manual label and the value formatted with toll_value.
        val tollsRate = tollsSettings.rate
        findViewById<Button>(ViewIds.btnManualTolls).setText(
            getString(if (tollsRate > 0.0) R.string.manual_toll else R.string.add_manual_toll)
        )
        findViewById<TextView>(ViewIds.tvManualTollsValue).text =
            getString(R.string.toll_value, tollsRate)
        findViewById<TextView>(ViewIds.tvManualTollsValue).setVisibility(if (tollsRate > 0.0) View.VISIBLE else View.GONE)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(ViewIds.title).setText(R.string.toll)

        adapter = TollListAdapter(this, this)
        val recyclerView = findViewById<RecyclerView>(ViewIds.rvTolls)
        setupRecyclerView(recyclerView, adapter)
        // The selection is restored from the store's history before the first draw.
        adapter.selectTolls(tollsSettings.getHistory())
        findViewById<TextView>(ViewIds.tvTotal).text =
            getString(R.string.toll_value, DefaultZeroTotalLiveData.value)
        DefaultZeroTotalLiveData.observe(
            this,
            Observer<BigDecimal> { totalTollsAmount ->
                findViewById<TextView>(ViewIds.tvTotal).text =
                    getString(R.string.toll_value, totalTollsAmount)
            })

        findViewById<Button>(ViewIds.btnManualTolls).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    ManualTollsActivity::class.java
                )
            )
        }

        // Any false emission finishes this screen, including a value already held when the
        // observer becomes active.
        BooleanLiveData.observe(
            this,
            Observer<Boolean> { isManual ->
                if (!isManual) {
                    finish()
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tolls_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> onBackPressed()
            R.id.clear -> {
                // The store is reset first, so the adapter and updateManualTollsView then read the
                // cleared state. The summary is shown through the metrics control last.
                tollsSettings.resetState()
                adapter.clearSelection()
                updateManualTollsView()
                tollsManager.showSummary()
            }
        }

        // Handled items still fall through to the superclass, so the return value is not forced to
        // true.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        updateManualTollsView()
        adapter.refreshSelectionMode()
        // Refreshes at once, then starts the delayed chain. Each start stores a new future in
        // place of the one cancelled in onStop.
        scheduleRefresh()
    }

    override fun onStop() {
        super.onStop()
        // cancel(true) interrupts the task if it is running. A future that has already completed
        // is not affected.
        if (!scheduledFuture.isCancelled) {
            scheduledFuture.cancel(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdownNow drops any pending refresh. The pool belongs to this instance, so it is never
        // reused afterwards.
        scheduledThreadPool.shutdownNow()
    }

    override fun onCleared(toll: ZoneToll) {
        // When the store is not ready, nothing changes and a retry dialog is shown instead.
        if (!tollsSettings.isReady) {
            BaseDialogHelper.showRetryDialog(this)
            return
        }
        // The price is kept on the toll as appliedValue, so onLoaded can later report the same
        // amount through setSegment.
        val tollValue = tollsSettings.priceOf(toll)
        toll.appliedValue = tollValue
        tollsSettings.removeItem(toll)
        adapter.selectToll(toll)
        Toast.makeText(this, getString(R.string.toll_added, toll.longName), Toast.LENGTH_SHORT)
            .show()
        tollsManager.setAmount(toll.longName, tollValue.toString())
    }

    override fun onLoaded(toll: ZoneToll) {
        // No readiness check is made on this path. The metrics call sends whatever appliedValue
        // the toll currently holds, as text.
        tollsSettings.addItem(toll)
        adapter.deselectToll(toll)
        tollsManager.setSegment(toll.longName, toll.appliedValue.toString())
    }
}
