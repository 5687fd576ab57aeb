/*
 * Function object that returns the shared metrics TerminalControl from AppServices on every call.
 */
package com.solralio.curb.ui.general.fragment

import app.core.AppServices
import app.terminal.listeners.TerminalControl

internal object DriverPerfomanceTerminalProvider : () -> TerminalControl {
    override fun invoke(): TerminalControl {
        return AppServices.metrics
    }
}
