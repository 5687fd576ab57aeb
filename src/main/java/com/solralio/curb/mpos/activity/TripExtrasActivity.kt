/*
 * Lets the driver type a dollar amount, look up a matching extra charge in the ZoneStore and move
 * it into a list shown on screen. onTextChanged rewrites the field on every keystroke as
 * "$"-prefixed text, capped at 100 with at most two decimals. Pressing Done hands that text to
 * addExtraFromAmount, which takes the found charge out of the store and adds it to the adapter,
 * while onLoaded moves a charge from the adapter back into the store. A LiveData amount switches
 * between the empty label and the list.
 */
package com.solralio.curb.mpos.activity

import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppServices
import app.trip.store.ZoneStore
import dialog.util.KeyboardUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.quarera.core.domain.data.ExtraCharge
import com.quarera.driver.basic.helper.BaseDialogHelper
import com.solralio.curb.ViewIds
import com.solralio.curb.dim.listener.ValueListener
import com.solralio.curb.livedata.DefaultZeroAmountLiveData
import com.solralio.curb.driver.R
import com.solralio.curb.ui.base.activity.DimActivity
import com.solralio.curb.ui.general.adapter.ManualTollAdapter
import java.math.BigDecimal

class TripExtrasActivity : DimActivity(), TextWatcher, TextView.OnEditorActionListener, ValueListener<ExtraCharge> {
    /**
     * Resolved lazily, so AppServices.extrasRepository is read only when a lookup or add first
     * happens.
     */
    private val service: ZoneStore by lazy {AppServices.extrasRepository}
    private var adapter: ManualTollAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_extras
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        setSupportActionBar(findViewById<View>(ViewIds.toolbar) as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        (findViewById<View>(ViewIds.tvToolbarTitle) as TextView).setText(R.string.add_extras)

        findViewById<EditText>(ViewIds.etExtraAmount).addTextChangedListener(this)
        findViewById<EditText>(ViewIds.etExtraAmount).setOnEditorActionListener(this)
        findViewById<RecyclerView>(ViewIds.rvExtras).layoutManager = LinearLayoutManager(this)
        // The activity is passed as both context and ValueListener, so the adapter holds this
        // activity as its listener for onLoaded and onCleared.
        adapter = ManualTollAdapter(this, this)
        findViewById<RecyclerView>(ViewIds.rvExtras).adapter = adapter

        // Zero is tested with compareTo rather than equals, so amounts with a different scale,
        // such as 0.00, still count as zero and show the empty label.
        DefaultZeroAmountLiveData.observe(this, Observer<BigDecimal> { value ->
            if (value.compareTo(BigDecimal.ZERO) == 0) {
                findViewById<TextView>(ViewIds.tvEmptyExtras)
                        .visibility = View.VISIBLE
                findViewById<RecyclerView>(ViewIds.rvExtras)
                        .visibility = View.GONE
            } else {
                findViewById<TextView>(ViewIds.tvEmptyExtras)
                        .visibility = View.GONE
                findViewById<RecyclerView>(ViewIds.rvExtras)
                        .visibility = View.VISIBLE
            }
        })
    }

    override fun onBackPressed() {
        // A non-empty amount field counts as unsaved input: "Leave" finishes the activity, while
        // "Stay" passes no callback.
        if (!TextUtils.isEmpty((findViewById<View>(ViewIds.etExtraAmount) as EditText).text)) {
            BaseDialogHelper.showTwoButtonDialog(this, getString(R.string.extra_confirm_leaving), getString(R.string.leave), MaterialDialog.SingleButtonCallback { dialog, which -> finish() }, getString(R.string.stay), null)
        } else {
            finish()
        }
    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onCleared(extra: ExtraCharge) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            // Hides the soft keyboard first, then runs the same back logic as the hardware back
            // key, including the leave confirmation.
            KeyboardUtils.hideKeyboard(this@TripExtrasActivity)
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val amount: String
        var position = -1.0
        // Strips every "$" so the prefix added below is not parsed; for example "$12.345" becomes
        // "12.345".
        amount = s.toString().replace("\$", "")

        // A lone "." becomes "0." so parseDouble gets a number; otherwise digits past two decimals
        // are cut, so "12.345" gives "12.34", and whole numbers pass unchanged.
        var value = if (amount == ".") {
            "0."
        } else if (amount.contains(".")) {
            amount.substring(0, Math.min(amount.indexOf(".") + 3, amount.length))
        } else {
            amount
        }

        // Empty text leaves position at -1, which below clears the field instead of writing a bare
        // "$".
        if (!TextUtils.isEmpty(value)) {
            position = java.lang.Double.parseDouble(value)
        }

        // Caps the amount at 100: typing "150" gives "100.0", so the field shows "$100.0".
        if (position > 100) {
            value = 100.0.toString()
            position = 100.0
        }

        // The listener is detached while the text is rewritten, since setText would otherwise call
        // onTextChanged again and loop.
        findViewById<EditText>(ViewIds.etExtraAmount).removeTextChangedListener(this)

        if (position >= 0) {
            value = "\$$value"
            findViewById<EditText>(ViewIds.etExtraAmount).setText(value)
            // Puts the cursor at the end so further typing appends after the reformatted value.
            Selection.setSelection(findViewById<EditText>(ViewIds.etExtraAmount).text, value.length)
        } else {
            findViewById<EditText>(ViewIds.etExtraAmount).text.clear()
        }

        (findViewById<View>(ViewIds.etExtraAmount) as EditText).addTextChangedListener(this)
    }

    override fun onLoaded(extra: ExtraCharge) {
        // Moves the charge from the on-screen list back into the store, the reverse of
        // addExtraFromAmount.
        adapter?.removeToll(extra)
        service.addZone(extra)
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val text = findViewById<EditText>(ViewIds.etExtraAmount).text.toString()
        // Handles only the Done action from the amount field with non-blank text; returning false
        // for anything else leaves the event to default handling.
        if (v.id == R.id.etExtraAmount && actionId == EditorInfo.IME_ACTION_DONE) {
            if (!TextUtils.isEmpty(text.trim())) {
                addExtraFromAmount(text)
                return true
            }
        }
        return false
    }

    private fun addExtraFromAmount(amount: String) {
        val formatted = amount.replace("\$", "")
        // The "$" prefix is removed before parsing into BigDecimal; when the store finds no charge
        // for that amount nothing moves, but the field is still cleared.
        val extras = service.findZone(BigDecimal(formatted))
        extras?.let {
            service.removeZone(it)
            adapter?.addToll(it)
        }
        (findViewById<View>(ViewIds.etExtraAmount) as EditText).setText("")
    }
}
