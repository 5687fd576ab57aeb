/*
 * Inflates one layout of buttons into this view, makes the view the click listener of each button,
 * and turns each button click into one call on AppServices.feeConfig chosen by the button's id.
 * Control flows from a tap through onClick's id match to that call, and nothing is kept between
 * clicks. A tap on the panel outside its buttons hides the whole panel.
 */
package com.solralio.curb.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import app.ResourceIds
import app.common.base.SimulatorIds
import app.core.AppServices

class CommandSimulatorWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
        context, attrs, defStyleAttr), View.OnClickListener {
    override fun onClick(view: View?) {
        // run makes the view the receiver, so id below is the clicked view's id. A null view does
        // nothing.
        view?.run {
            // Branches are tested top to bottom and the first matching id wins. An id that matches
            // no branch is ignored.
            when (id) {
                // Each branch makes exactly one feeConfig call. Two ids may share a call:
                // tempButton and highTempButton both call notifyTripRequested().
                SimulatorIds.is100PercentButton -> {
                    // feeConfig is read from AppServices on each click rather than stored, so
                    // every click reaches whatever instance AppServices holds at that moment.
                    AppServices.feeConfig.notifyTripAccepted()
                }
                SimulatorIds.isCleaningButton -> {
                    AppServices.feeConfig.notifyTripRejected()
                }
                SimulatorIds.is0PercentButton -> {
                    AppServices.feeConfig.notifyRiderPickup()
                }
                SimulatorIds.battButton -> {
                    AppServices.feeConfig.notifyTripStarted()
                }
                SimulatorIds.remButton -> {
                    AppServices.feeConfig.notifyTripCanceled()
                }
                SimulatorIds.totButton -> {
                    AppServices.feeConfig.notifyRiderNoShow()
                }
                SimulatorIds.residualButton -> {
                    AppServices.feeConfig.notifyTripArrived()
                }
                SimulatorIds.wetButton -> {
                    AppServices.feeConfig.notifyRiderReady()
                }
                SimulatorIds.cocButton -> {
                    AppServices.feeConfig.scheduleTripOffer()
                }
                SimulatorIds.topButton -> {
                    AppServices.feeConfig.notifyTripCompleted()
                }
                SimulatorIds.deadButton -> {
                    AppServices.feeConfig.notifyTripTimeout()
                }
                SimulatorIds.fireButton -> {
                    AppServices.feeConfig.notifyTripDeclined()
                }
                SimulatorIds.tempButton -> {
                    AppServices.feeConfig.notifyTripRequested()
                }
                SimulatorIds.waterButton -> {
                    AppServices.feeConfig.notifyRiderDropoff()
                }
                SimulatorIds.fireWarningButton1 -> {
                    AppServices.feeConfig.notifyTripRestore()
                }
                SimulatorIds.enableExpansionButton -> {
                    AppServices.feeConfig.notifyPassengerCount()
                }
                SimulatorIds.disableExpansionButton -> {
                    AppServices.feeConfig.sendRiderActions()
                }
                SimulatorIds.clearTamperButton -> {
                    AppServices.feeConfig.showTripUi()
                }
                SimulatorIds.clearWarningButton1 -> {
                    AppServices.feeConfig.hideTripUi()
                }
                SimulatorIds.highTempButton -> {
                    AppServices.feeConfig.notifyTripRequested()
                }
                SimulatorIds.reLaunchButton -> {
                    AppServices.feeConfig.clearTripUi()
                }
                SimulatorIds.shuffleButton -> {
                    AppServices.feeConfig.resetTrip()
                }
                SimulatorIds.blockButton -> {
                    AppServices.feeConfig.showTripSummary()
                }
            }
        }
    }

    init {
        // Inflates the layout with this view as parent and attaches it, which makes the buttons
        // children of this view. It must run before the findViewById calls below, or they find
        // nothing.
        inflate(context, ResourceIds.resourceId, this)

        // Every button gets this view as its listener, so all button clicks meet in onClick. Each
        // id must exist in the inflated layout: a missing one makes findViewById return null and
        // this call throw, which fails construction. A new branch in onClick also needs a line
        // here, or its button never reaches onClick.
        findViewById<Button>(SimulatorIds.is100PercentButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.isCleaningButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.is0PercentButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.battButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.remButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.totButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.residualButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.wetButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.cocButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.deadButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.topButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.fireButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.tempButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.waterButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.fireWarningButton1).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.fireWarningButton1).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.enableExpansionButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.disableExpansionButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.clearTamperButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.highTempButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.reLaunchButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.clearWarningButton1).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.shuffleButton).setOnClickListener(this)
        findViewById<Button>(SimulatorIds.blockButton).setOnClickListener(this)

        // The panel has its own lambda listener. Buttons consume their taps, so only taps on the
        // panel outside them reach this listener. GONE hides the panel and frees its layout space,
        // and nothing here shows it again.
        setOnClickListener {
            visibility = View.GONE
        }
    }
}
