/*
 * Receives the result of the auth initialization that InitCoroutine starts and forwards it to the
 * connector, with notifications on the main thread.
 */
package com.quarera.mpos.payment.impl.connector

import com.quarera.mpos.payment.api.logger.MPOSLog
import com.quarera.network.ApiFailure
import com.quarera.network.ResultCallback

class InitResultCallback(private val connector: CurbPayConnectorImpl) : ResultCallback<Unit> {

    override fun onSuccess(success: Unit?) {
        MPOSLog.log("Connector initialized")
        connector.callOnUiThread { connector.notifyInitialized() }
    }

    override fun onError(failure: ApiFailure) {
        MPOSLog.log("Connector initialization error $failure")
        // State is cleared before notifying, so a listener reacting to the error already sees
        // isReadyToUse as false.
        connector.resetConnectorState()
        connector.callOnUiThread { InitErrorCoroutine(connector, failure)() }
    }
}
