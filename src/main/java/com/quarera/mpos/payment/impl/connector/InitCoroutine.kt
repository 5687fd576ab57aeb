/*
 * Starts token initialization with the given token and scope under the connector's lock. The
 * outcome comes back through InitResultCallback, which notifies listeners on success and clears
 * connector state on failure.
 */
package com.quarera.mpos.payment.impl.connector

import com.quarera.mpos.payment.api.connector.TokenScope
import com.quarera.mpos.payment.api.logger.MPOSLog
import com.quarera.mpos.payment.impl.PaymentSdk

class InitCoroutine(
    private val scope: TokenScope,
    private val initializationToken: String,
    private val connector: CurbPayConnectorImpl,
) {

    fun run() {
        MPOSLog.log("Start connector init. Scope $scope")
        val callback = InitResultCallback(connector)
        PaymentSdk.auth.initialize(initializationToken, scope, callback)
    }
}
