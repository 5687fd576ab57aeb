/*
 * Shows the meter error layout and nothing else: it inflates the layout once, adds it as its only
 * child, and holds no state or callbacks.
 */
package com.solralio.curb.mpos.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.solralio.curb.driver.R

class MeterErrorView @JvmOverloads constructor(
        context: Context,
        set: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, set, defStyleAttr) {
    private lateinit var layout: LinearLayout
    init {
        // The cast requires the layout's root to be a LinearLayout.
        layout =
                LayoutInflater.from(context).inflate(
                        R.layout.custom_meter_error_view, this, false) as LinearLayout
        addView(layout)
    }

}
