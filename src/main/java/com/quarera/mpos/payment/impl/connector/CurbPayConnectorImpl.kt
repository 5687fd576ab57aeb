/*
 * Implements the payment connector by running each state-changing command as a coroutine on one
 * single-thread scope, with a shared mutex so commands run one at a time. Device commands first
 * require a device and an unexpired access token, refreshing the token early. If the session is
 * not ready, they report NotReadyToUseError to listeners on the main thread and to a shared flow.
 * Results reach the host through the listener list and two shared flows. init must succeed before
 * setDevice, and setDevice must come before connect or any payment operation.
 */
package com.quarera.mpos.payment.impl.connector

import com.quarera.mpos.payment.api.connector.CurbPayConnector
import com.quarera.mpos.payment.api.connector.CurbPayConnectorListener
import com.quarera.mpos.payment.api.connector.TokenScope
import com.quarera.mpos.payment.api.device.Device
import com.quarera.mpos.payment.api.device.DeviceProvider
import com.quarera.mpos.payment.api.domain.CurbPayConnectorEvent
import com.quarera.mpos.payment.api.domain.ErrorEvent
import com.quarera.mpos.payment.api.domain.cause.NotReadyToUseError
import com.quarera.mpos.payment.api.domain.operation.AuthRequest
import com.quarera.mpos.payment.api.domain.operation.CustomRequest
import com.quarera.mpos.payment.api.domain.operation.Operation
import com.quarera.mpos.payment.api.domain.operation.RefundRequest
import com.quarera.mpos.payment.api.domain.operation.VoidRequest
import com.quarera.mpos.payment.api.logger.MPOSLog
import com.quarera.mpos.payment.impl.PaymentSdk
import com.quarera.mpos.payment.impl.device.listener.InternalConnectionListener
import com.quarera.mpos.payment.impl.device.listener.InternalOperationListener
import com.quarera.mpos.payment.impl.jwt.JwtExpiry
import com.quarera.mpos.payment.impl.network.ReportTarget
import com.quarera.mpos.payment.impl.network.TransactionReporter
import com.quarera.mpos.payment.impl.device.listener.ConnectionFailedCoroutine
import com.quarera.mpos.payment.impl.device.listener.OnErrorCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections
import java.util.concurrent.Executors

class CurbPayConnectorImpl : CurbPayConnector {
    /**
     * Set together with deviceProvider in setDevice and cleared together in resetConnectorState;
     * requireDevice throws if either one is null.
     */
    var device: Device? = null
    var deviceProvider: DeviceProvider<*>? = null
    /**
     * Shared by every launched command, because the single thread alone would still let commands
     * interleave at suspension points. withLock releases it even when a block throws.
     */
    val mutex = Mutex()
    /**
     * Has no replay and no buffer, so emit suspends until every current collector takes the event,
     * and an event emitted with no collector is lost.
     */
    val connectorStateEvents = MutableSharedFlow<CurbPayConnectorEvent>()
    val operationEvents = MutableSharedFlow<CurbPayConnectorEvent>()

    /**
     * operationListener captures this value when the connector is built, so assigning a new client
     * later does not reach that listener.
     */
    var networkClient: ReportTarget =
        TransactionReporter(PaymentSdk.environmentConfig)

    /**
     * Shared with the internal listeners and the notify coroutines, which iterate it to send
     * callbacks out.
     */
    val externalListeners = Collections.synchronizedList(mutableListOf<CurbPayConnectorListener>())
    internal val eventListener = InternalConnectionListener(externalListeners, connectorStateEvents)
    internal var operationListener =
        InternalOperationListener(networkClient, externalListeners, operationEvents)

    /**
     * Attached to each launch in scope, so an exception such as requireDevice's
     * IllegalStateException reaches it.
     */
    var exceptionHandler: CoroutineExceptionHandler = ConnectorExceptionHandler(CoroutineExceptionHandler.Key, this)
    /**
     * Read again on every launch, because ConnectorExceptionHandler replaces it after a failure.
     */
    var scope: CoroutineScope = createScope()

    /**
     * Each call starts a new executor with its own thread.
     */
    fun createScope(): CoroutineScope = CoroutineScope(
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    )

    // runs the block on the connector scope while holding the given lock
    fun launchCoroutine(lock: Mutex, block: suspend () -> Unit): Job =
        scope.launch(exceptionHandler) { lock.withLock { block() } }

    /**
     * Uses a fresh Main scope on each call, so these jobs are not children of scope and survive
     * its replacement.
     */
    fun callOnUiThread(block: suspend () -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch { block() }

    /**
     * Shared path for auth, refund, void and custom requests. A missing device throws to
     * exceptionHandler; a stale session reports Unauthorized to the operation listener and to
     * operationEvents.
     */
    fun dispatchOperation(operation: Operation) {
        launchCoroutine(mutex) {
            requireDevice()
            if (refreshAndCheckReady()) {
                MPOSLog.log("Start process operation $operation")
                device?.handleOperation(operation, operationListener)
            } else {
                val error = NotReadyToUseError("Unauthorized")
                operationListener.callOnUiThread(OnErrorCoroutine(operationListener, error))
                operationEvents.emit(ErrorEvent(NotReadyToUseError("Unauthorized")))
            }
        }
    }

    /**
     * Clearing the tokens makes isReadyToUse return false until a later init succeeds.
     */
    fun resetConnectorState() {
        MPOSLog.log("Clear connector data")
        PaymentSdk.auth.clearTokens()
        device = null
        deviceProvider = null
    }

    fun requireDevice() {
        if (device == null || deviceProvider == null) {
            throw IllegalStateException("Device wasn't provided")
        }
    }

    /**
     * Refreshes the access token before checking readiness when its remaining lifetime is below
     * TOKEN_LIFETIME_MILLIS. A token with no expiry is only logged, and isReadyToUse then reports
     * not ready. Other exceptions propagate to the launching coroutine.
     */
    fun refreshAndCheckReady(): Boolean {
        PaymentSdk.auth.getToken()?.let { accessToken ->
            try {
                val timeLeftToExpire = JwtExpiry.INSTANCE.getRemainingMillis(accessToken)
                    ?: throw IllegalArgumentException("Can not find expiration time in token")
                if (timeLeftToExpire < JwtExpiry.TOKEN_LIFETIME_MILLIS) {
                    PaymentSdk.auth.refreshToken()
                }
            } catch (e: IllegalArgumentException) {
                MPOSLog.log("Error on trying to refresh tokens in advance", e)
            }
        }
        return isReadyToUse()
    }

    override fun addListener(listener: CurbPayConnectorListener) {
        externalListeners.add(listener)
    }

    override fun authPayment(request: AuthRequest) {
        dispatchOperation(request)
    }

    /**
     * Waits behind any command still holding the mutex; it needs a device but not a ready session.
     */
    override fun cancelPayment() {
        launchCoroutine(mutex) {
            requireDevice()
            MPOSLog.log("Cancel operation in connector")
            device?.cancelOperation()
        }
    }

    /**
     * Same checks as dispatchOperation, but failures go to the connection listener and to
     * connectorStateEvents.
     */
    override fun connect(deviceAddress: String?) {
        launchCoroutine(mutex) {
            requireDevice()
            if (refreshAndCheckReady()) {
                MPOSLog.log("Connect connector")
                device?.connect(deviceAddress, eventListener)
            } else {
                val error = NotReadyToUseError("Unauthorized")
                eventListener.callOnUiThread(ConnectionFailedCoroutine(eventListener, error))
                connectorStateEvents.emit(ErrorEvent(NotReadyToUseError("Unauthorized")))
            }
        }
    }

    override fun disconnect() {
        launchCoroutine(mutex) {
            requireDevice()
            MPOSLog.log("Disconnect connector")
            device?.disconnect()
        }
    }

    override fun executeCustomOperation(request: CustomRequest) {
        dispatchOperation(request)
    }

    override fun getConnectorStateEvents(): SharedFlow<CurbPayConnectorEvent> =
        connectorStateEvents

    override fun getOperationEvents(): SharedFlow<CurbPayConnectorEvent> =
        operationEvents

    /**
     * Reads device without the mutex, so it can see state from before a queued setDevice or
     * terminate runs.
     */
    override fun getTerminalId(): String? =
        device?.getTerminalId()

    /**
     * The outcome arrives through InitResultCallback, not through this coroutine.
     */
    override fun init(initializationToken: String, tokenScope: TokenScope) {
        launchCoroutine(mutex) {
            InitCoroutine(tokenScope, initializationToken, this@CurbPayConnectorImpl).run()
        }
    }

    override fun isConnected(): Boolean = device?.isConnected() ?: false

    /**
     * Ready only when both tokens exist and the access token is not past expiry. With 0 ms left
     * the token counts as ready; with -1 ms it is expired. A token without expiry leaves the flag
     * true, so this returns false.
     */
    override fun isReadyToUse(): Boolean {
        var accessTokenExpired = true
        val accessToken = PaymentSdk.auth.getToken()
        val token = PaymentSdk.auth.getRefreshToken()

        if (accessToken != null && token != null) {
            try {
                val timeLeftToExpire = JwtExpiry.INSTANCE.getRemainingMillis(accessToken)
                    ?: throw IllegalArgumentException("Can not find expiration time in token")
                accessTokenExpired = timeLeftToExpire < 0
            } catch (e: IllegalArgumentException) {
                MPOSLog.log("Error on checking if library is ready to use", e)
            }
        }

        // library is ready to use, if we have actual token
        return !accessTokenExpired
    }

    override fun refundPayment(request: RefundRequest) {
        dispatchOperation(request)
    }

    override fun removeListener(listener: CurbPayConnectorListener) {
        externalListeners.remove(listener)
    }

    /**
     * Requires a ready session. Replacing a still-connected device throws, and exceptionHandler
     * reports that as UnexpectedError.
     */
    override fun <T> setDevice(deviceProvider: DeviceProvider<T>, deviceParams: T) {
        launchCoroutine(mutex) {
            if (isReadyToUse()) {

                if (device?.isConnected() == true) {
                    throw IllegalStateException("Device wasn't disconnected")
                }

                MPOSLog.log("Set device $deviceProvider")
                val newDeviceToSet = deviceProvider.getDevice(
                    PaymentSdk.applicationContext,
                    PaymentSdk.auth,
                    PaymentSdk.environmentConfig,
                    deviceParams
                )
                this@CurbPayConnectorImpl.deviceProvider = deviceProvider
                device = newDeviceToSet

                // Hands the new device to the network client.
                networkClient?.setDevice(newDeviceToSet)

            } else {
                val error = NotReadyToUseError("Unauthorized")
                eventListener.callOnUiThread(ConnectionFailedCoroutine(eventListener, error))
                connectorStateEvents.emit(ErrorEvent(NotReadyToUseError("Unauthorized")))
            }
        }
    }

    /**
     * Needs no device. It disconnects a connected device, clears tokens and device, then announces
     * termination on the main thread.
     */
    override fun terminate() {
        launchCoroutine(mutex) {
            MPOSLog.log("Terminate")
            if (device?.isConnected() == true) device?.disconnect()
            resetConnectorState()
            callOnUiThread { TerminatedNotifyCoroutine(this@CurbPayConnectorImpl)() }
        }
    }

    override fun voidPayment(request: VoidRequest) {
        dispatchOperation(request)
    }
}
