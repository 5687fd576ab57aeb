/*
 * Callback contract reporting either completed connector initialization or a failure described by
 * a Cause.
 */
package com.solralio.curb.connector.listener

import com.quarera.mpos.payment.api.domain.cause.Cause

interface ConnectorEvents {
    fun onInitialized()
    fun onError(message: Cause)
}
