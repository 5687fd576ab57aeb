package com.solralio.curb.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import app.ResourceIds
import app.common.base.SimulatorIds
import app.core.AppServices

/**
 * Panel of simulator buttons; each button forwards one call to AppServices.feeConfig, and tapping
 * the panel outside the buttons hides it.
 */
class CommandSimulatorWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
        context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Every button shares this listener and is told apart by view id. A null view or an id with no
     * branch does nothing.
     */
    override fun onClick(view: View?) {
        view?.run {
            when (id) {
                // Each branch makes exactly one feeConfig call. Two ids may share a call:
                // tempButton and highTempButton both call printFooter().
                SimulatorIds.is100PercentButton -> {
                    AppServices.feeConfig.close()
                }
                SimulatorIds.isCleaningButton -> {
                    AppServices.feeConfig.isReady()
                }
                SimulatorIds.is0PercentButton -> {
                    AppServices.feeConfig.open()
                }
                SimulatorIds.battButton -> {
                    AppServices.feeConfig.cancel()
                }
                SimulatorIds.remButton -> {
                    AppServices.feeConfig.start()
                }
                SimulatorIds.totButton -> {
                    AppServices.feeConfig.reset()
                }
                SimulatorIds.residualButton -> {
                    AppServices.feeConfig.flush()
                }
                SimulatorIds.wetButton -> {
                    AppServices.feeConfig.pause()
                }
                SimulatorIds.cocButton -> {
                    AppServices.feeConfig.resume()
                }
                SimulatorIds.topButton -> {
                    AppServices.feeConfig.clear()
                }
                SimulatorIds.deadButton -> {
                    AppServices.feeConfig.stop()
                }
                SimulatorIds.fireButton -> {
                    AppServices.feeConfig.beep()
                }
                SimulatorIds.tempButton -> {
                    AppServices.feeConfig.printFooter()
                }
                SimulatorIds.waterButton -> {
                    AppServices.feeConfig.dismiss()
                }
                SimulatorIds.fireWarningButton1 -> {
                    AppServices.feeConfig.lock()
                }
                SimulatorIds.enableExpansionButton -> {
                    AppServices.feeConfig.unlock()
                }
                SimulatorIds.disableExpansionButton -> {
                    AppServices.feeConfig.sync()
                }
                SimulatorIds.clearTamperButton -> {
                    AppServices.feeConfig.refresh()
                }
                SimulatorIds.clearWarningButton1 -> {
                    AppServices.feeConfig.wake()
                }
                SimulatorIds.highTempButton -> {
                    AppServices.feeConfig.printFooter()
                }
                SimulatorIds.reLaunchButton -> {
                    AppServices.feeConfig.sleep()
                }
                SimulatorIds.shuffleButton -> {
                    AppServices.feeConfig.pull()
                }
                SimulatorIds.blockButton -> {
                    AppServices.feeConfig.push()
                }
            }
        }
    }

    init {
        // The layout must be inflated into this frame before the lookups below, or none of the
        // button ids can be found.
        inflate(context, ResourceIds.resourceId, this)

        // Each id must exist in the inflated layout, or setOnClickListener throws during
        // construction. A new button needs a line here and a branch in onClick.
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

        // This is the frame's own listener. Clicks consumed by a child button never reach it, so
        // only taps on the empty panel area hide the widget.
        setOnClickListener {
            visibility = View.GONE
        }
    }
}
