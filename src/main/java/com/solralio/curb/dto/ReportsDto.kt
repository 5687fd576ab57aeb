/*
 * Wraps a list of ReportType entries; unlike the other DTO fields, the list itself cannot be null.
 */
package com.solralio.curb.dto

data class ReportsDto (
    var reportList:List<ReportType>
)
