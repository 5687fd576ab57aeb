package com.solralio.curb.dto

/** Report parameters covering the period from [start] to [end]. */
fun createForIncome(start:String, end:String) = PaymentReportParams().apply {
    // start and end go in unchecked, so their format and order rest on the caller.
    reportParameters = listOf(
        PaymentReportParam("from", "DateTime", start),
        PaymentReportParam("to", "DateTime", end)
    )
}

/** Report parameters selecting a single report by its id. */
fun createForReportId(reportId:String) = PaymentReportParams().apply {
    reportParameters = listOf(
        PaymentReportParam("ID", "GUID", reportId)
    )
}
