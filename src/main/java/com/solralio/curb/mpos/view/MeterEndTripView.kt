/*
 * Inflates the end-of-trip layout into this frame, forwards the edit, confirm, cancel and start
 * clicks to listener, and fills the rate, fare, tolls, extras and total fields from an MposTrip in
 * setTrip. The navigate button casts the context to GeoActionListener, so a host that doesn't
 * implement it throws ClassCastException on that click.
 */
package com.solralio.curb.mpos.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarera.core.domain.data.GeoActionListener
import com.solralio.curb.ViewIds
import com.solralio.curb.driver.R
import com.solralio.curb.fare.util.findRateById
import com.solralio.curb.mpos.dto.MposTrip
import com.solralio.curb.mpos.dto.TripState
import com.solralio.curb.mpos.utils.rideDestinationUrl
import java.text.DecimalFormat

/**
 * End-of-trip panel whose four buttons forward to listener. Clicks do nothing while listener is
 * null. Navigate goes to the hosting activity.
 */
class MeterEndTripView @JvmOverloads constructor(
        context: Context,
        set: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {
    /**
     * The pattern comes from a string resource and formats every amount shown by setTrip.
     */
    private val decimalFormat = DecimalFormat(context.getString(R.string.decimal_format_pattern))

    private lateinit var contentLayout: ConstraintLayout

    var listener: TripEndListener? = null

    init {
        // Inflated without attaching so the root can be cast and added once; later findViewById
        // calls on this view then reach its children.
        contentLayout = LayoutInflater.from(context).inflate(R.layout.custom_meter_end_trip, this, false)
                as ConstraintLayout
        addView(contentLayout)

        findViewById<TextView>(ViewIds.tvEdit)
            .setOnClickListener { listener?.onEdit() }
        findViewById<TextView>(ViewIds.tvConfirm)
            .setOnClickListener { listener?.onConfirm() }
        findViewById<TextView>(ViewIds.tvCancel)
            .setOnClickListener { listener?.onCancel() }
        findViewById<Button>(ViewIds.btnStart)
            .setOnClickListener { listener?.onStart() }
        // The hosting activity opens the driver's map app.
        findViewById<Button>(R.id.btnNavigate)
            .setOnClickListener { (context as GeoActionListener).onGeoAction(rideDestinationUrl()) }
    }

    /**
     * Shows the trip's rate and amounts; the start button ends a hired trip.
     */
    fun setTrip(trip: MposTrip) {
        // An unknown rate id leaves the label empty rather than failing.
        findViewById<TextView>(R.id.tvMeterRateValue).text = findRateById(trip.rate, trip.rates)?.label ?: ""
        findViewById<TextView>(R.id.tvMeterFareValue).text = decimalFormat.format(trip.fare)
        findViewById<TextView>(R.id.tvMeterTollsValue).text = decimalFormat.format(trip.tolls)
        findViewById<TextView>(R.id.tvMeterExtrasValue).text = decimalFormat.format(trip.extras)
        findViewById<TextView>(R.id.tvMeterTotalValue).text = decimalFormat.format(trip.total)
        // Same button as the onStart listener; only its label changes with the trip state.
        findViewById<Button>(ViewIds.btnStart)
            .setText(if (trip.state == TripState.HIRED) R.string.bind_end else R.string.meter_end_start)
    }

    /**
     * Callbacks for the panel's buttons, called from the click handlers on the UI thread.
     */
    interface TripEndListener{
        fun onCancel()
        fun onConfirm()
        fun onEdit()
        fun onStart()
    }
}
