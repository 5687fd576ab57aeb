package com.solralio.curb.mpos.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solralio.curb.ViewIds
import com.solralio.curb.driver.R
import java.text.DecimalFormat

/**
 * End-of-trip panel whose four buttons forward to listener. Clicks do nothing while listener is
 * null.
 */
class MeterEndTripView @JvmOverloads constructor(
        context: Context,
        set: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {
    private val decimalFormat = DecimalFormat(context.getString(R.string.decimal_format_pattern))

    private lateinit var contentLayout: ConstraintLayout

    var listener: TripEndListener? = null

    init {
        // Inflated without attaching, then added explicitly so the ConstraintLayout is this
        // frame's child.
        contentLayout = LayoutInflater.from(context).inflate(R.layout.custom_meter_end_trip, this, false)
                as ConstraintLayout
        addView(contentLayout)

        // These lookups must follow addView, since findViewById searches only descendants.
        findViewById<TextView>(ViewIds.tvEdit)
            .setOnClickListener { listener?.onEdit() }
        findViewById<TextView>(ViewIds.tvConfirm)
            .setOnClickListener { listener?.onConfirm() }
        findViewById<TextView>(ViewIds.tvCancel)
            .setOnClickListener { listener?.onCancel() }
        findViewById<Button>(ViewIds.btnStart)
            .setOnClickListener { listener?.onStart() }
    }

    interface TripEndListener{
        fun onCancel()
        fun onConfirm()
        fun onEdit()
        fun onStart()
    }
}
