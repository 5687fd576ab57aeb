/*
 * Lets the user type toll amounts into a dollar-formatted field and moves each matching toll from
 * the tolls repository into an on-screen list, and back again through onLoaded. Each edit passes
 * through onTextChanged, which normalises and caps the amount. Pressing Done calls addToll, which
 * looks up the toll, removes it from the repository and adds it to the adapter. After each move,
 * updateTollInputState locks or unlocks the field according to the repository's isActive flag. The
 * screen closes when the DIM session goes offline, and it asks before leaving with text still in
 * the field.
 */
package com.solralio.curb.ui.general.activity

import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.AppServices
import dialog.util.KeyboardUtils
import com.quarera.core.domain.data.ZoneToll
import com.quarera.driver.basic.helper.BaseDialogHelper
import com.solralio.curb.ViewIds
import com.solralio.curb.dim.listener.ValueListener
import com.solralio.curb.dim.session.state.DimStatus
import com.solralio.curb.driver.R
import com.solralio.curb.ui.base.activity.DimActivity
import com.solralio.curb.ui.general.adapter.TollAdapter

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class ManualTollsActivity : DimActivity(), TextWatcher, TextView.OnEditorActionListener, ValueListener<ZoneToll> {

    private val tollManager by lazy {
        AppServices.tollsRepository
    }
    private var tollAdapter: TollAdapter? = null
    private var leaveDialog: MaterialDialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_tolls
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.add_tolls)

        updateTollInputState()

        findViewById<EditText>(ViewIds.etToll).addTextChangedListener(this)
        findViewById<EditText>(ViewIds.etToll).setOnEditorActionListener(this)
        findViewById<RecyclerView>(ViewIds.rvTolls).layoutManager = LinearLayoutManager(this)
        // This activity implements ValueListener, so handing it to TollAdapter lets the adapter
        // report back through onLoaded and onCleared.
        tollAdapter = TollAdapter(this, this).also {
            findViewById<RecyclerView>(ViewIds.rvTolls).adapter = it
        }

        // Going offline closes the screen at once; any open leave confirmation is dismissed first
        // and its reference dropped.
        DimStatus.online.observe(this, Observer<Boolean> { isOnline ->
            if (!isOnline) {
                leaveDialog?.dismiss()
                leaveDialog = null
                finish()
            }
        })
    }

    override fun onBackPressed() {
        // Only a non-empty field prompts; the leave button finishes the activity, and the stay
        // button is given no callback.
        if (!TextUtils.isEmpty(findViewById<EditText>(ViewIds.etToll).text)) {
            leaveDialog = BaseDialogHelper.showTwoButtonDialog(
                    this,
                    getString(R.string.tolls_confirm_leaving),
                    getString(R.string.leave),
                    object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            this@ManualTollsActivity.finish()
                        }
                    },
                    getString(R.string.stay),
                    null)
            return
        }
        finish()
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val input = findViewById<EditText>(ViewIds.etToll).text.toString()
        // Consumes the Done action only when the toll field holds non-blank text; returning false
        // leaves every other action to default handling.
        return if (v.id == R.id.etToll && actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(input.trim())) {
            addToll(input)
            true
        } else false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routed through onBackPressed so the up button gets the same confirmation as the back
            // key.
            KeyboardUtils.hideKeyboard(this)
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun afterTextChanged(editable: Editable) {

    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Strips the dollar sign, cuts to two decimals and caps the value at tollManager.count,
        // then writes it back with a leading dollar sign and the cursor at the end. For example,
        // with a count of 10, typing $12.345 becomes 12.34 (dot at index 2, cut at 5). That
        // exceeds 10, so it is rewritten as $10.0. A lone dot becomes $0., and an empty value maps
        // to -1 so the field is cleared.
        var number = charSequence.toString().replace("$", "")

        // Keep at most two decimal places
        if (number == ".") {
            number = "0."
        } else {
            if (number.contains(".")) {
                val minDot = Math.min(number.indexOf(".") + 3, number.length);
                number = number.substring(0, minDot)
            }
        }

        var currentAmount: Double = if (TextUtils.isEmpty(number)) {
            -1.0
        } else {
            java.lang.Double.parseDouble(number)
        }

        if (currentAmount > tollManager.count) {
            currentAmount = tollManager.count.toDouble()
            number = currentAmount.toString()
        }

        // Detach the watcher while rewriting the text to avoid recursion
        val etToll = findViewById<EditText>(ViewIds.etToll)
        etToll.removeTextChangedListener(this)

        if (currentAmount >= 0) {
            val currencyAmount = "$$number"
            etToll.setText(currencyAmount)
            Selection.setSelection(etToll.text, currencyAmount.length)
        } else {
            etToll.text.clear()
        }
        etToll.addTextChangedListener(this)
    }

    private fun addToll(tollAmountStr: String) {
        // Adding is refused with a retry dialog until the repository is ready. An amount with no
        // matching toll returns silently and leaves the typed text in place.
        if (!tollManager.isReady) {
            BaseDialogHelper.showRetryDialog(this)
            return
        }
        val tollAmount = java.lang.Double.parseDouble(tollAmountStr.replace("$", ""))
        val toll = tollManager.findItem(tollAmount) ?: return
        // Mirror of onLoaded: here the toll leaves the repository for the adapter, there it goes
        // back.
        tollManager.removeItem(toll)
        tollAdapter?.addToll(toll)
        // This text change also runs onTextChanged, where the empty value maps to -1 and the field
        // stays empty.
        findViewById<EditText>(ViewIds.etToll).setText("")
        AppServices.metrics.setTitle(tollAmount.toString())
        updateTollInputState()
    }

    /**
     * While the repository is active, the field cannot take focus and a tap shows the retry
     * dialog. Otherwise it becomes focusable by touch again and the tap handler is removed.
     */
    private fun updateTollInputState() {
        if (tollManager.isActive) {
            findViewById<EditText>(ViewIds.etToll).setOnClickListener {
                BaseDialogHelper.showRetryDialog(this@ManualTollsActivity)
            }
            findViewById<EditText>(ViewIds.etToll).setFocusableInTouchMode(false)
            findViewById<EditText>(ViewIds.etToll).setFocusable(false)
            findViewById<EditText>(ViewIds.etToll).clearFocus()
        } else {
            findViewById<EditText>(ViewIds.etToll).setFocusableInTouchMode(true)
            findViewById<EditText>(ViewIds.etToll).setOnClickListener(null)
        }
    }

    /**
     * Undoes addToll: the toll leaves the adapter, returns to the repository, and the field's lock
     * state is refreshed.
     */
    override fun onLoaded(toll: ZoneToll) {
        tollAdapter?.removeToll(toll)
        tollManager.addItem(toll)
        AppServices.metrics.setPin(toll.appliedValue.toString())
        updateTollInputState()
    }

    override fun onCleared(toll: ZoneToll) {

    }
}
