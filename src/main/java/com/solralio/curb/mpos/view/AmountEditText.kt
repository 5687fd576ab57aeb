/*
 * Currency amount field that treats typed digits as cents and rewrites its text after each edit.
 * Setting currencySymbol builds the strip pattern, attaches the watcher and shows zero, so no
 * reformatting happens before it is set. Rejected edits revert to the text captured before the
 * change, and amount parses the displayed number back.
 */
package com.solralio.curb.mpos.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.solralio.curb.driver.R
import java.text.DecimalFormat

class AmountEditText @JvmOverloads constructor(context: Context,
                        set: AttributeSet?,
                        defStyleAttr: Int = R.attr.tipsEditTextDefaultStyleAttr
): AppCompatEditText (context, set, defStyleAttr) {
    private val amountFormat = DecimalFormat(context.getString(R.string.decimal_format_pattern))
    /**
     * Upper bound in whole currency units, compared with the digits divided by 100; an edit that
     * goes past it is reverted.
     */
    var maxValue: Float = Float.MAX_VALUE
    private lateinit var textWatcher: TextWatcher
    private var stripRegex: Regex? = null
    var currencySymbol: String? = null
    set(value) {
        field = value
        // Matches the currency symbol, spaces and decimal/grouping separators
        stripRegex = ("\\$field| |\\.|,").toRegex()
        addTextChangedListener(textWatcher)
        replaceText("$field ${amountFormat.format(0.0)}")
    }

    init {
        setOnClickListener { setSelection(length()) }

        textWatcher = object : TextWatcher {
            private var previousText: String = ""
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.isNotEmpty()) {
                    val stringValue = editable.toString()
                    // Example: "$ 1.234" strips to 1234, giving 12.34; more digits than an Int
                    // holds, or no digits at all, give null and the edit is reverted.
                    val value = stringValue.replace(stripRegex!!, "")
                        .toIntOrNull()
                    if (value == null) {
                        replaceText(previousText)
                    } else {
                        val fracValue = value / 100f
                        if (fracValue > maxValue) {
                            replaceText(previousText)
                        } else {
                            replaceText("$currencySymbol ${amountFormat.format(fracValue)}")
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) =
                    kotlin.run { previousText = s.toString() }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
    }

    /**
     * The watcher is detached around setText so that rewriting the text from afterTextChanged
     * doesn't fire the watcher again.
     */
    private fun replaceText(text: String) {
        removeTextChangedListener(textWatcher)
        setText(text)
        addTextChangedListener(textWatcher)
    }

    /**
     * Requires currencySymbol to be set, since the !! below throws otherwise.
     */
    val amount: Double?
        get() {
            val stringValue = text.toString()
            // Drop the currency symbol and spaces around the number before parsing
            val emptyStr = stringValue.trim(*(currencySymbol!!.toCharArray() + ' '))
            // An emptied field holds no amount
            if (emptyStr.isEmpty()) return null
            return amountFormat.parse(emptyStr).toDouble()
        }

    /**
     * Any cursor move is sent back to the end, so new digits are appended after the cents.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        setSelection(length())
    }
}
