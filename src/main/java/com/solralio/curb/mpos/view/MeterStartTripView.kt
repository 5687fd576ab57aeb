/*
 * Start-of-trip panel that feeds the passenger count and rate picks to a TripPresenter and enables
 * the start button once both have been picked. The presenter is created from the context cast to
 * TripHost, so the hosting context must implement it. Rates arrive later through setRates, while
 * the passenger choices are fixed at construction.
 */
package com.solralio.curb.mpos.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solralio.curb.ViewIds
import com.solralio.curb.driver.R
import com.solralio.curb.mpos.dto.MeterListItem
import com.solralio.curb.mpos.presenter.TripPresenterImpl
import com.solralio.curb.router.TripHost
import com.solralio.curb.router.TripPresenter

class MeterStartTripView @JvmOverloads constructor(
        context: Context,
        set: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {
    private lateinit var contentLayout: ConstraintLayout
    private val presenter: TripPresenter = TripPresenterImpl(context as TripHost)

    /**
     * Set by the count switcher, not the rate switcher; together with rateSelected it gates the
     * start button. Neither flag is ever cleared.
     */
    private var meterSelected: Boolean = false
    private var rateSelected: Boolean = false

    init {
        contentLayout = LayoutInflater.from(context)
            .inflate(R.layout.custom_meter_start_trip, this, false)
            as ConstraintLayout
        addView(contentLayout)

        // Passenger counts 1 to 4, each shown as a button labeled with its number.
        findViewById<ButtonSwitcherView>(ViewIds.countSwitcher).setValues(listOf(1, 2, 3, 4))
        findViewById<ButtonSwitcherView>(ViewIds.countSwitcher).listener =
            object : SwitcherScrollView.SelectionListener<Int>{
                override fun onItemSelected(value: Int) {
                    presenter.setPassengers(value)
                    meterSelected = true
                    updateStartEnabled()
                }
            }

        findViewById<RateButtonSwitcherView>(ViewIds.rateSwitcher).listener =
            object : SwitcherScrollView.SelectionListener<MeterListItem> {
                override fun onItemSelected(value: MeterListItem) {
                    presenter.setRate(value.id)
                    rateSelected = true
                    updateStartEnabled()
                }
            }

        findViewById<TextView>(ViewIds.btnStartTrip).setOnClickListener {
            presenter.confirm()
        }
    }

    private fun updateStartEnabled() {
        // Example: picking a count and then a rate enables the button on the second pick, and the
        // reverse order ends the same way.
        findViewById<TextView>(ViewIds.btnStartTrip).isEnabled = meterSelected && rateSelected
    }

    /**
     * The switcher may keep its current buttons, depending on sameRates.
     */
    fun setRates(rates: List<MeterListItem>){
        findViewById<RateButtonSwitcherView>(ViewIds.rateSwitcher).setValues(rates)
    }

}
