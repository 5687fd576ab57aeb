/*
 * Rate switcher that builds one button per MeterListItem from its label and marks flat rates. It
 * skips the rebuild when sameRates says the new list matches the stored one.
 */
package com.solralio.curb.mpos.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.solralio.curb.driver.R
import com.solralio.curb.mpos.dto.MeterListItem
import com.solralio.curb.fare.util.sameRates

class RateButtonSwitcherView @JvmOverloads constructor(
        context: Context,
        set: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SwitcherScrollView<MeterListItem>(context, set, defStyleAttr) {
    /**
     * Last list shown, kept only for the sameRates check; it starts empty.
     */
    private var values: List<MeterListItem> = listOf()

    /**
     * INVISIBLE rather than GONE keeps the marker's space, so flat and other buttons lay out
     * alike.
     */
    private fun bindRate(parent: FrameLayout, item: MeterListItem) {
        parent.findViewById<TextView>(R.id.tvManual)
            .visibility = if (item.flat) View.VISIBLE else View.INVISIBLE
    }

    override fun setValues(values: List<MeterListItem>) {
        // When sameRates returns true for the new and stored lists, nothing is rebuilt.
        // Otherwise the list is stored and every button is recreated.
        if (sameRates(values, this.values))
            return else this.values = values

        linear.removeAllViews()
        selectedIndex = -1
        for (value in values){
            val view =
                LayoutInflater.from(context).inflate(R.layout.custom_rate_button_switcher_child, this, false) as FrameLayout
            view.findViewById<TextView>(R.id.tvItem).text = value.label
            bindRate(view, value)
            // The base onClick hands this tag to the listener as the selected item.
            view.tag = value
            view.setOnClickListener(this)
            linear.addView(view)
        }
    }
}
