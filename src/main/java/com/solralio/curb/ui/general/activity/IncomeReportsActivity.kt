/*
 * Lets the user pick a start and end date for an income report, then requests a link to that
 * report and opens it. The two select methods build a picker through createDatePickerDialog,
 * passing in whichever date is already chosen so each end stays within one year of the other and
 * never crosses it. Each picker listener stores its date, shows it in a label and enables the
 * statement button once both dates exist. showStatement sends both dates with the account id
 * through RequestManager and opens the returned link.
 */
package com.solralio.curb.ui.general.activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import app.CurbLogger
import app.core.AppServices
import j.c.f.r.base.BaseActivity
import com.solralio.curb.ViewIds
import com.solralio.curb.driver.R
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.request.callback.LoggingCallback
import com.solralio.curb.dto.PaymentReportLink
import com.solralio.curb.remote.request.IncomeReportRequest
import com.solralio.curb.utils.ReportRegistry

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class IncomeReportsActivity : BaseActivity() {

    /**
     * Shows picked dates in the start and end labels; only this class can replace it.
     */
    @SuppressLint("SimpleDateFormat")
    var dateFormat: DateFormat = SimpleDateFormat("MMM dd yyyy")
        private set

    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Resolved on first use in showStatement, which reads its accountId.
     */
    private val reportService by lazy {
        AppServices.settings
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_income_reports
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(ViewIds.tvTitle).setText(R.string.income_reports)
    }

    /**
     * The picker opens on today. A non-null first argument becomes the minimum and a non-null
     * second argument becomes the maximum, and the other bound is derived from that date. For
     * example, with first argument D and no second, the range runs from D to D plus one year less
     * one day, or to now if that is earlier. With neither argument, the range runs from the fixed
     * floor below to now.
     */
    fun createDatePickerDialog(maxDate: Date?, minDate: Date?, listener: DatePickerDialog.OnDateSetListener): DatePickerDialog {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(
            this, listener, calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DATE]
        )
        if (minDate == null) {
            if (maxDate != null) {
                // Upper bound: one year after the given date, but not later than now
                calendar.time = maxDate
                calendar.add(Calendar.YEAR, 1)
                calendar.add(Calendar.DAY_OF_YEAR, -1)
                val max = Math.min(System.currentTimeMillis(), calendar.timeInMillis)
                dialog.datePicker.maxDate = max
            } else {
                dialog.datePicker.maxDate = Date().time
            }
        } else {
            dialog.datePicker.maxDate = minDate.time
        }
        // The floor keeps the current time of day, because only the year and the day of the year
        // are overwritten.
        val absoluteMinCalendar = Calendar.getInstance()
        absoluteMinCalendar[Calendar.YEAR] = 2015
        absoluteMinCalendar[Calendar.DAY_OF_YEAR] = 1
        if (maxDate == null) {
            if (minDate == null) {
                dialog.datePicker.minDate = absoluteMinCalendar.timeInMillis
            } else {
                // Lower bound: one year before the given date, but not before 2015
                calendar.time = minDate
                calendar.add(Calendar.YEAR, -1)
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                val min = Math.max(absoluteMinCalendar.timeInMillis, calendar.timeInMillis)
                dialog.datePicker.minDate = min
            }
        } else {
            dialog.datePicker.minDate = maxDate.time
        }
        return dialog
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        finish()
        return true
    }

    fun selectEndDate(view:View){
        // Passing startDate first makes it the lower bound, so the end date can neither precede it
        // nor fall more than a year after it.
        val dlg = createDatePickerDialog(startDate, null, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, i: Int, i1: Int, i2: Int) {
                // Starts from now, so the stored date keeps the current time of day; the month
                // arrives zero-based from DatePicker.
                val calendar = Calendar.getInstance()
                calendar[Calendar.DAY_OF_MONTH] = i2
                calendar[Calendar.MONTH] = i1
                calendar[Calendar.YEAR] = i
                endDate = calendar.time
                findViewById<TextView>(ViewIds.tvEndDate).text = dateFormat.format(calendar.time)
                if(startDate!=null){
                    findViewById<Button>(ViewIds.btnShowStatement).isEnabled = true
                }
            }
        })
        dlg.show()
    }

    fun selectStartDate(view:View){
        // Passing endDate second makes it the upper bound, so the start date can neither follow it
        // nor fall more than a year before it.
        val dlg = createDatePickerDialog(null, endDate, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, i: Int, i1: Int, i2: Int) {
                val calendar = Calendar.getInstance()
                calendar[Calendar.DAY_OF_MONTH] = i2
                calendar[Calendar.MONTH] = i1
                calendar[Calendar.YEAR] = i
                startDate = calendar.time
                findViewById<TextView>(ViewIds.tvStartDate).text = dateFormat.format(calendar.time)
                if(endDate!=null){
                    findViewById<Button>(ViewIds.btnShowStatement).isEnabled = true
                }
            }
        })
        dlg.show()
    }

    /**
     * The listeners above enable the statement button only after both dates are set. The request
     * carries the account id, the income report type from ReportRegistry and both dates.
     */
    fun showStatement(view:View){
        showProgress()
        RequestManager.getInstance().execute(IncomeReportRequest(reportService.accountId!!,
                ReportRegistry.findIncomeReport()!!.reportTypeId, startDate!!, endDate!!), object : LoggingCallback<PaymentReportLink>() {
            // Progress is hidden on both outcomes; a failure shows a toast and logs the error
            // after the same message.
            override fun onError(error: String) {
                this@IncomeReportsActivity.hideProgress()
                Toast.makeText(this@IncomeReportsActivity, getString(R.string.failed_to_load_income_link),Toast.LENGTH_LONG).show()
                CurbLogger.logInfo("IncomeReportsActivity", this@IncomeReportsActivity.getString(R.string.failed_to_load_income_link) + ": " + error )
            }

            override fun onSuccess(response: PaymentReportLink) {
                AppServices.metrics.dismissKeypad()
                this@IncomeReportsActivity.hideProgress()
                // The link is parsed into a URI and handed to whichever activity handles
                // ACTION_VIEW for it.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(response.reportLink))
                startActivity(browserIntent)
            }
        })
    }
}
