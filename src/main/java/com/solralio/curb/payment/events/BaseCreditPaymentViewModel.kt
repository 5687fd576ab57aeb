/*
 * Turns payment device state updates into connection actions and one-shot signals for a card
 * payment screen. A caller passes each PaymentDeviceState to onDeviceStateChanged, which
 * dispatches on its connection state: IDLE starts a connection to the stored current device, ERROR
 * is routed by cause type, and results or device messages go to subclasses or to the screen. The
 * screen reads SingleSlotChannel fields and a message StateFlow through getters, while subclasses
 * supply the device-ready and success steps. initPaymentData must run before an IDLE state
 * arrives, because connecting sends the stored payment data. One automatic reconnect is tried
 * until the device next connects or disconnects; later losses only report the retry state.
 */
package com.solralio.curb.payment.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.CurbLogger
import app.core.AppServices
import app.terminal.listeners.TerminalControl
import com.quarera.mpos.payment.api.OperationStatus
import com.quarera.mpos.payment.api.domain.ErrorType
import com.quarera.mpos.payment.api.domain.cause.Cause
import com.quarera.mpos.payment.api.domain.cause.DeviceConnectionError
import com.quarera.mpos.payment.api.domain.cause.DeviceInitializationError
import com.quarera.mpos.payment.api.domain.cause.NotReadyToUseError
import com.quarera.mpos.payment.api.domain.cause.OperationError
import com.quarera.mpos.payment.api.domain.cause.UnexpectedError
import com.quarera.mpos.payment.api.domain.operation.TerminalOperationResponse
import com.solralio.curb.paymentlib.PaymentDeviceStorage
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.paymentlib.PaymentsController
import com.solralio.curb.payment.model.DeviceState2 as ConnectionState
import com.solralio.curb.payment.model.PaymentData
import com.solralio.curb.payment.model.PaymentDeviceState
import com.solralio.curb.utils.SingleSlotChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseCreditPaymentViewModel : ViewModel() {

    private lateinit var paymentData: PaymentData
    /**
     * Only read and written through isInteractive and setInteractionLocked; no handler in this
     * class checks it.
     */
    private var interactionLocked: Boolean = false
    /**
     * Assigned after a state is handled, so while a handler runs it still holds the previous
     * state; onCancelled relies on this.
     */
    private var lastState: PaymentDeviceState? = null
    /**
     * Set when the one automatic reconnect has been used; cleared on CONNECTED or DISCONNECTED,
     * which allows the next loss to retry again.
     */
    private var connectAttempted: Boolean = false
    /**
     * Raised only by onManualRetry and reset to 0 on CONNECTED or DISCONNECTED; sent as the second
     * value of each reconnectState pair.
     */
    private var reconnectCount: Int = 0

    private val connectingSignal = SingleSlotChannel<Unit>()
    private val disconnectedSignal = SingleSlotChannel<Unit>()
    private val paymentDataEvents = SingleSlotChannel<PaymentData>()
    private val readySignal = SingleSlotChannel<Unit>()
    private val failureMessages = SingleSlotChannel<String?>()
    private val cancelledEvents = SingleSlotChannel<Unit>()
    /**
     * Starts empty, and as a StateFlow it drops an emit equal to the current text, so a repeated
     * device message is not shown twice.
     */
    private val messageFlow = MutableStateFlow("")
    private val dismissSignal = SingleSlotChannel<Unit>()
    private val reconnectEnabled = SingleSlotChannel<Boolean>()
    /**
     * The first value is true only when an automatic retry was already used, and the second is the
     * current reconnectCount.
     */
    private val reconnectState = SingleSlotChannel<Pair<Boolean, Int>>()

    /**
     * The same source that abortPayment resets, exposed to the screen through getDeviceState.
     */
    private val deviceStateLiveData: LiveData<PaymentDeviceState> = PaymentServices.paymentLiveData

    protected val deviceController: PaymentsController by lazy {
        PaymentServices.paymentsController
    }

    protected val deviceConnector: PaymentDeviceStorage by lazy {
        PaymentServices.paymentDeviceStorage
    }

    protected val terminalProvider: TerminalControl by lazy {
        AppServices.metrics
    }

    fun getCancelledEvents(): SingleSlotChannel<Unit> = cancelledEvents

    fun getDismissSignal(): SingleSlotChannel<Unit> = dismissSignal

    fun getConnectingSignal(): SingleSlotChannel<Unit> = connectingSignal

    fun getDisconnectedSignal(): SingleSlotChannel<Unit> = disconnectedSignal

    fun getFailureMessages(): SingleSlotChannel<String?> = failureMessages

    fun getMessageFlow() = messageFlow

    protected fun getPaymentData() = paymentData

    fun getDeviceState() = deviceStateLiveData

    fun getPaymentDataEvents() = paymentDataEvents

    fun getReconnectState() = reconnectState

    fun getReconnectEnabled() = reconnectEnabled

    fun getReadySignal() = readySignal

    fun onDeviceStateChanged(state: PaymentDeviceState) {
        CurbLogger.log("PaymentActivity", "Received new device state $state")

        when (state.connectionState) {
            ConnectionState.IDLE -> connectToDefaultDevice()
            ConnectionState.CONNECTING -> onConnecting()
            ConnectionState.CONNECTED -> onConnected()
            ConnectionState.DEVICE_READY -> handleDeviceReady()
            ConnectionState.DISCONNECTED -> onDisconnected()
            ConnectionState.LOST_CONNECTION -> onLostConnection()
            ConnectionState.ERROR -> {
                // An ERROR state without a cause throws IllegalStateException here, so lastState
                // is not updated for it.
                checkNotNull(state.cause) { "There is no cause on error event" }.let {
                    handleCause(it)
                }
            }

            ConnectionState.RESULT -> onResult(state)
            ConnectionState.DEVICE_MESSAGE -> {
                onDeviceMessage(state)
            }

            ConnectionState.CANCELLED -> {
                onCancelled()
            }

            else -> Unit
        }

        // Recorded after dispatch so that the next state's handlers can compare against this one.
        lastState = state
    }

    // Initialize payment data only
    protected fun initPaymentData(paymentData: PaymentData) {
        CurbLogger.log("PaymentActivity", "Called payment view model init")
        this.paymentData = paymentData
    }

    fun isInteractive() = !interactionLocked

    fun setInteractionLocked(locked: Boolean) {
        interactionLocked = locked
    }

    fun cancelPayment() {
        // The meter is closed even when onCancelled then suppresses the cancelled event because
        // the last state was ERROR.
        terminalProvider.closeMeter()
        onCancelled()
    }

    fun abortPayment() {
        PaymentServices.paymentLiveData.setIdle()
    }

    protected abstract fun onDeviceReady()

    protected abstract fun onOperationSuccess(result: TerminalOperationResponse)

    fun onScreenFinished() {
        CurbLogger.log("PaymentActivity", "Call disconnect connector on finish")
        disconnectDevice()
    }

    protected fun connectToDefaultDevice() {
        CurbLogger.log("PaymentActivity", "Call disconnect connector before establishing new connection")
        // The stored device is read on the IO dispatcher, and connect is then called on Main.
        viewModelScope.launch(Dispatchers.IO) {
            val paymentDeviceData = deviceConnector.getCurrentDevice()
            withContext(Dispatchers.Main) {
                // The send runs in its own coroutine, so a send that waits on the channel does not
                // hold back connect.
                viewModelScope.launch {
                    paymentDataEvents.send(paymentData)
                }
                deviceController.connect(
                    paymentDeviceData.paymentDeviceType,
                    paymentDeviceData.terminalId
                )
            }
        }
    }

    private fun onConnecting() {
        viewModelScope.launch {
            connectingSignal.send(Unit)
        }
    }

    private fun onDisconnected() {
        connectAttempted = false
        reconnectCount = 0
    }

    private fun onConnected() {
        reconnectCount = 0
        connectAttempted = false
        viewModelScope.launch {
            reconnectEnabled.send(false)
            reconnectState.send(Pair(false, reconnectCount))
        }
    }

    private fun handleDeviceReady() {
        onDeviceReady()
    }

    private fun onResult(state: PaymentDeviceState) {
        viewModelScope.launch {
            // Results that are not a TerminalOperationResponse are ignored.
            when (val result = state.result) {
                is TerminalOperationResponse -> {
                    // Any status other than SUCCESS is reported as a failure carrying
                    // declinedReason, which may be null.
                    if (result.operationStatus == OperationStatus.SUCCESS) {
                        onOperationSuccess(result)
                    } else {
                        publishFailure(result.declinedReason)
                    }
                }
            }
        }
    }

    private fun onDeviceMessage(state: PaymentDeviceState) {
        viewModelScope.launch {
            // A null message is emitted as an empty string, which clears the shown text.
            messageFlow.emit(state.message ?: "")
        }
    }

    private fun onCancelled() {
        // A cancel that directly follows an ERROR state emits nothing; for example, ERROR then
        // CANCELLED yields no cancelled event, while CONNECTED then CANCELLED does.
        if (lastState?.connectionState == ConnectionState.ERROR) {
            return
        }
        viewModelScope.launch {
            cancelledEvents.send(Unit)
        }
    }

    private fun onLostConnection() {
        retryConnection()
    }

    fun onManualRetry() {
        terminalProvider.pauseMeter()
        // Incremented before reconnect so the sent pair carries the new count; the first manual
        // retry sends (false, 1).
        reconnectCount++
        reconnect()
    }

    private fun handleCause(cause: Cause) {
        // The checks are separate ifs, so a cause matching several types runs each matching
        // handler, and a cause matching none is ignored.
        if (cause is DeviceConnectionError) {
            retryConnection()
        }

        if (cause is OperationError) {
            onOperationError(cause)
        }

        if (cause is DeviceInitializationError) {
            showInitializationError(cause)
        }

        if (cause is NotReadyToUseError) {
            onNotReadyError(cause)
        }

        if (cause is UnexpectedError) {
            onUnexpectedError(cause)
        }
    }

    private fun onUnexpectedError(cause: UnexpectedError) {
        deviceController.cancel()
        publishFailure(cause.message)
    }

    private fun onNotReadyError(cause: NotReadyToUseError) {
        publishFailure(cause.message)
    }

    private fun publishFailure(reason: String?) {
        viewModelScope.launch {
            val deviceData = deviceController.getDevice()
            // When the controller has no device or it is not visible, an empty string is sent in
            // place of the reason.
            val deviceAvailable = deviceData?.isVisible == true
            if (deviceAvailable) {
                failureMessages.send(reason)
            } else {
                failureMessages.send("")
            }
        }
    }

    private fun retryConnection() {
        // The first loss or connection error reconnects at once; a second one before CONNECTED or
        // DISCONNECTED only reports (true, count) and turns reconnect off, leaving further
        // attempts to onManualRetry.
        if (connectAttempted) {
            viewModelScope.launch {
                reconnectState.send(Pair(true, reconnectCount))
                reconnectEnabled.send(false)
            }
        } else {
            connectAttempted = true
            reconnect()
        }
    }

    private fun showInitializationError(cause: DeviceInitializationError) {
        publishFailure(cause.message)
    }

    private fun reconnect() {
        viewModelScope.launch {
            // Reports (false, count) and turns reconnect on before the new connection is started.
            reconnectState.send(Pair(false, reconnectCount))
            reconnectEnabled.send(true)
        }
        CurbLogger.log("PaymentActivity", "Reconnecting device")
        connectToDefaultDevice()
    }

    private fun onOperationError(cause: OperationError) {
        // A busy device is told to cancel its current operation before the failure is published.
        if (cause.error == ErrorType.ANOTHER_OPERATION_IN_PROGRESS) {
            deviceController.cancel()
        }
        publishFailure(cause.message)
    }

    private fun disconnectDevice() {
        deviceController.disconnect()
    }

    protected fun getTerminal() = terminalProvider
}
