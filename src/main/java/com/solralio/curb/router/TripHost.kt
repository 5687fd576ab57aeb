/*
 * Screen-side actions the presenter calls: open the summary and show a connection error.
 */
package com.solralio.curb.router

interface TripHost {
    fun openSummary()
    fun showConnectionError()
}
