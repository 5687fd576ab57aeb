/*
 * Holds the latest report types in memory. setReports replaces the whole list, and null leaves it
 * empty. Each finder returns the first entry whose id matches, ignoring case, or null.
 */
package com.solralio.curb.utils

import com.solralio.curb.dto.ReportType

object ReportRegistry {
    private val reports = ArrayList<ReportType>()

    fun findIncomeReport(): ReportType? {
        for (report in reports)
            if (report?.reportTypeId.equals("incomeReport", ignoreCase = true)) return report

        return null
    }

    fun findPaymentReport(): ReportType? {
        for (report in reports)
            if (report?.reportTypeId.equals("paymentReport", ignoreCase = true)) return report

        return null
    }

    fun setReports(newReports: List<ReportType>?) {
        reports.clear()
        if (newReports != null) {
            reports.addAll(newReports)
        }
    }
}
