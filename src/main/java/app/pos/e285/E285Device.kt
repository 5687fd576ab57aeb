/*
 * Connects to a Bluetooth card reader and runs payment operations through it behind the `Device`
 * interface. `connect` enables the payment service, waits for the reader's `onConnected` callback,
 * and then fetches configuration before telling the listener the reader is connected and ready.
 * `handleOperation` routes custom requests to `onAssign`, which reuses `connect`, and starts auth
 * and refund requests once the device is connected and idle. While an operation runs,
 * `sendTransactionRequest` and `sendReversalRequest` post to the backend, and the callbacks return
 * the reply through `onTransactionAuthorizeResponse` or `onPaymentRequestFailed`, which advance
 * `transaction`. `onTransactionSuccess` and `onTransactionFailure` build the final result and
 * clear `currentOperation`.
 */
package app.pos.e285

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.quarera.mpos.payment.api.OperationStatus
import com.quarera.mpos.payment.api.device.Device
import com.quarera.mpos.payment.api.device.listener.ConnectionListener
import com.quarera.mpos.payment.api.device.listener.OperationListener
import com.quarera.mpos.payment.api.domain.ErrorType
import com.quarera.mpos.payment.api.domain.Metadata
import com.quarera.mpos.payment.api.domain.cause.Cause
import com.quarera.mpos.payment.api.domain.cause.DeviceConnectionError
import com.quarera.mpos.payment.api.domain.cause.OperationError
import com.quarera.mpos.payment.api.domain.operation.AuthOperationType
import com.quarera.mpos.payment.api.domain.operation.AuthRequest
import com.quarera.mpos.payment.api.domain.operation.CustomOperationType
import com.quarera.mpos.payment.api.domain.operation.CustomRequest
import com.quarera.mpos.payment.api.domain.operation.Operation
import com.quarera.mpos.payment.api.domain.operation.OperationResult
import com.quarera.mpos.payment.api.domain.operation.RefundOperationType
import com.quarera.mpos.payment.api.domain.operation.RefundRequest
import com.quarera.mpos.payment.api.domain.operation.TerminalOperationResponse
import com.quarera.mpos.payment.api.domain.operation.VoidOperationType
import com.quarera.mpos.payment.api.domain.operation.VoidRequest
import com.quarera.mpos.payment.api.logger.MPOSLog
import com.quarera.network.auth.AuthDataSource
import app.payment.state.context.Transaction
import app.payment.dto.UnitSystemsDto
import app.payment.dto.KeyInfo
import app.payment.dto.PaymentRequestDto
import app.payment.dto.TerminalInfo
import app.transaction.format.populateTransactionData
import app.prefs.PrefsManager
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.config.BackendUrl
import app.mpos.config.CommunicationValue
import app.mpos.config.DeviceConnectionType
import app.mpos.config.MposKey
import app.mpos.config.SolralioDeviceModel
import app.payment.device.DevicePaymentService
import solralio.device.SolralioDevice
import app.core.AppServices
import app.core.usecase.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class E285Device(
    val context: Context,
    val authDataSource: AuthDataSource,
    val settings: Settings
) : Device, InternalStateCallback {
    /**
     * Replaced on each `connect`. `onAssign` swaps in its own listener for one connect and
     * restores the caller's listener on `onDeviceReady`.
     */
    private var connectionListener: ConnectionListener? = null
    /**
     * Listener of the latest auth or refund. Results, device messages and `onCancel` all go to it.
     */
    private var operationListener: OperationListener<OperationResult>? = null
    /**
     * Non-null while an auth or refund waits for its outcome, which blocks a second operation. It
     * is cleared by `onTransactionSuccess`, by `onTransactionFailure`, or by `cancelOperation`
     * when the terminal reports no connection.
     */
    private var currentOperation: Operation? = null
    /**
     * Created fresh on each connect and handed to the new `E285PaymentServiceListener`. Auth and
     * refund amounts are written into its details before a transaction starts.
     */
    private var transaction: Transaction? = null
    /**
     * Built per connect around `this` and `transaction`. `getTerminalId` reads through it with
     * `!!`, so it throws until a connect has run.
     */
    private var paymentServiceListener: E285PaymentServiceListener? = null

    private val logoutLatch = CountDownLatch(1)
    /**
     * Shared by `connect` and `disconnect`, so the body of one finishes before the other's body
     * starts.
     */
    private val mutex = Mutex()
    /**
     * Replaced by each connect and counted down by `onConnected`. `doConnect` waits on it for up
     * to 120 seconds.
     */
    private var latch = CountDownLatch(1)
    /**
     * Set after a connect whose latch was released, cleared by `disconnect`. `isConnected` reads it from other
     * threads, hence the atomic.
     */
    private val connected = AtomicBoolean(false)

    /**
     * Starts a new coroutine on the Default dispatcher for each call, so callers return at once
     * while the action waits for the lock.
     */
    private fun doAsyncWithLock(mutex: Mutex, action: () -> Unit): Job =
        CoroutineScope(Dispatchers.Default).launch {
            lockedAction(mutex, action)
        }

    /**
     * Builds the config request from `settings`, from stored serial and version strings (each
     * falling back to NOT_PROVIDED), and from the three stored key ids. Only when the config task
     * succeeds does the connection listener hear `onConnected` with the reader's terminal id,
     * followed by `onDeviceReady`. A task error becomes `onConnectionFailed`.
     */
    private fun setupKeySlots() {
        val serial = PrefsManager.getInstance().getStringOrDefault("E285-DEVICE-DEVICE_POS_SERIAL_NUMBER", "NOT_PROVIDED")
        val versionStr = PrefsManager.getInstance().getStringOrDefault("E285-DEVICE-DEVICE_POS_VERSION_NUMBER", "NOT_PROVIDED")

        // `settings.terminalNo` must parse as an Int; otherwise `toInt` throws inside the connect
        // coroutine, before any task runs.
        val request = ConfigTaskRequest.GetConfigRequest(
            isTestMode = settings.isTestMode, merchantNo = settings.merchantNo, accessSecret = settings.accessSecret,
            name = settings.name, imei = settings.imei,
            config = UnitSystemsDto(
                TerminalInfo(terminalNo = settings.terminalNo.toInt()),
                KeyInfo(tmkKeyNo = settings.tmkKeyNo, keyNo = settings.imei),
                12,
                "000",
                "000",
                10,
                "000",
                "000",
                "000",
                5,
                versionStr,
                serial,
                "0.0",
                "000",
                1234,
                getKeys()
            )
        )

        AppServices.taskHandler.execute2(
            ConfigTaskRequest(0, name = "GetConfigUseCase"),
            request,
            object : Task.Callback<ConfigTaskResponse> {
                override fun onSuccess(response: ConfigTaskResponse) {
                    MPOSLog.log("CONFIG", "Config applied successfully")
                    connectionListener?.onConnected(getTerminalId())
                    // Configured, the reader takes payments, as the QR device reports it once connected.
                    connectionListener?.onDeviceReady()
                }
                override fun onError(error: Task.ErrorData) {
                    connectionListener?.onConnectionFailed(DeviceConnectionError(error.message))
                }
            }
        )
    }

    /**
     * Installs a device service around this connect's listener and enables the payment service on
     * the main thread. It then blocks the calling background thread until `onConnected` releases
     * `latch` or 120 seconds pass.
     */
    private fun doConnect() {
        val config = JSONObject().apply {
            put(MposKey.MPOS_KEY_DEVICE_CONNECTION_TYPE.value,
              DeviceConnectionType.DEVICE_CONNECTION_BLUETOOTH_VFI_COMM.code)
            put(MposKey.MPOS_KEY_DEVICE_NAME.value,
              CommunicationValue.VALUE_DEVICE_DISPLAY_NAME_SUB_STRING_E285.value)
            put(MposKey.MPOS_KEY_DEVICE_TYPE.value, SolralioDeviceModel.DEVICE_SOLRALIO_ENGAGE_E285_SDI.code)
        }

        // The service gets this object as a string: connection type, device name and model,
        // protocol, the two backend URLs and a REST timeout of 60.
        val mposConfigJsonString = JSONObject().apply {
            put(MposKey.MPOS_KEY_DEVICE_CONNECTION_TYPE.value, DeviceConnectionType.DEVICE_CONNECTION_BLUETOOTH_VFI_COMM.code)
            put(MposKey.MPOS_KEY_DEVICE_NAME.value, CommunicationValue.VALUE_DEVICE_DISPLAY_NAME_SUB_STRING_E285.value)
            put(MposKey.MPOS_KEY_DEVICE_TYPE.value, SolralioDeviceModel.DEVICE_SOLRALIO_ENGAGE_E285_SDI.code)
            put(MposKey.MPOS_KEY_DEVICE_PROTOCOL.value, "vfi")
            put(MposKey.MPOS_KEY_REST_URL.value, BackendUrl.of("https://demo.fleet-gateway.example/DriverApp/"))
            put(MposKey.MPOS_KEY_REST_PAYMENT_URL.value, BackendUrl.of("https://demo.fleet-gateway.example/DriverApp/CCTran"))
            put(MposKey.MPOS_KEY_REST_TIMEOUT_PERIOD.value, 60)
        }

        // Replaced on every connect, so the service wraps the listener built for this attempt.
        PaymentServices.deviceService = DevicePaymentService(SolralioDevice.getInstance(), paymentServiceListener)

        // Posted to the main looper, so `enableService` runs on the main thread while this
        // coroutine's thread waits on the latch below.
        Handler(Looper.getMainLooper()).post {
            PaymentServices.paymentService.enableService(context, mposConfigJsonString.toString())
        }
        // The boolean result is ignored. `connect` reads `latch.getCount()` afterwards to tell a
        // release from a timeout.
        latch.await(120L, TimeUnit.SECONDS)
    }

    /**
     * Slots 0, 1 and 2 take the stored key ids 1, 2 and 3 in that order. Each defaults to 0 when
     * nothing is stored.
     */
    private fun getKeys(): List<UnitSystemsDto.KeyDto> = listOf(
        UnitSystemsDto.KeyDto(0, PrefsManager.getInstance().getIntOrDefault("E285-DEVICE-DEVICE_POS_DUKPT_KEY_ID_1", 0)),
        UnitSystemsDto.KeyDto(1, PrefsManager.getInstance().getIntOrDefault("E285-DEVICE-DEVICE_POS_DUKPT_KEY_ID_2", 0)),
        UnitSystemsDto.KeyDto(2, PrefsManager.getInstance().getIntOrDefault("E285-DEVICE-DEVICE_POS_DUKPT_KEY_ID_3", 0))
    )

    /**
     * Only the request string "assign" is handled. Any other value throws back to the caller of
     * `handleOperation` rather than reaching `callback`.
     */
    private fun handleCustomOperation(customRequest: CustomRequest, callback: OperationListener<OperationResult>) {
        if (customRequest.request == "assign") {
            onAssign(customRequest, callback)
        } else {
            throw IllegalArgumentException("Unknown custom operation: $customRequest")
        }
    }

    /**
     * Assigning reads the terminal id off the reader, so the reader is connected first; a failed
     * connection is the operation's error.
     */
    private fun onAssign(customRequest: CustomRequest, callback: OperationListener<OperationResult>){
        // Saved before `connect` replaces `connectionListener` with the listener below. It gets
        // disconnect and lost-connection events in the meantime and is put back on
        // `onDeviceReady`.
        val appListener = connectionListener
        // `connect` ignores its terminal id argument, so `null` is passed.
        connect(null, object : ConnectionListener {
            override fun onConnecting() {}
            override fun onConnected(terminalId: String) {
                // Answers with the terminal number from settings and the id the reader reported.
                // The other text fields are empty, the amounts are 0.0 and the timestamp is now.
                callback.onSuccess(
                    TerminalOperationResponse(
                        customRequest, OperationStatus.SUCCESS, settings.terminalNo, "", terminalId,
                        "", "", "", "", "", "", mutableListOf<Metadata>(), "", "", "", 0.0, 0.0,
                        Date().time, "", ""
                    )
                )
            }
            override fun onConnectionFailed(error: Cause) {
                callback.onError(error)
            }
            override fun onDeviceReady() { connectionListener = appListener }
            override fun onDisconnected() { appListener?.onDisconnected() }
            override fun onLostConnection() { appListener?.onLostConnection() }
        })
    }

    /**
     * A disconnected device is reported to the connection listener, not to `callback`. A pending
     * operation is reported to `callback` as ANOTHER_OPERATION_IN_PROGRESS. Otherwise it stores
     * the callback and the operation, resets the device data, and starts the transaction that
     * matches the type.
     */
    private fun handlePredefinedOperation(operation: Operation, callback: OperationListener<OperationResult>) {
        if (!isConnected()) {
            connectionListener?.onConnectionFailed(
                DeviceConnectionError(
                    "Device not connected",
                    ErrorType.DEVICE_DISCONNECTED
                )
            )
            return
        }
        if (currentOperation != null) {
            callback.onError(
                OperationError(
                    "Another operation in progress",
                    ErrorType.ANOTHER_OPERATION_IN_PROGRESS
                )
            )
            return
        }
        operationListener = callback
        PaymentServices.paymentService.resetDeviceData();
        // Set before a transaction starts, because the success and failure callbacks treat a null
        // `currentOperation` as a result without a request.
        currentOperation = operation
        when (operation.operationType) {
            is AuthOperationType -> onAuth(operation as AuthRequest)
            is RefundOperationType -> onRefund(operation as RefundRequest)
            is VoidOperationType -> onVoid(operation as VoidRequest)
            else -> {}
        }
    }

    private fun onAuth(authRequest: AuthRequest){
        // The amount goes into the shared details only if a connect has already created
        // `transaction`; the reader is started with the same total.
        transaction?.transactionDetails?.amount = authRequest.totalAmount
        PaymentServices.paymentService
            .startTransaction(authRequest.totalAmount)
    }


    private fun onRefund(refundRequest: RefundRequest){
        // Stores the refundable amount as the refund amount and starts a refund for that amount.
        transaction?.transactionDetails?.refundAmount = refundRequest.refundableAmount
        PaymentServices.paymentService
            .startRefundTransaction(refundRequest.refundableAmount)
    }


    private fun onVoid(voidRequest: VoidRequest): Nothing {
        TODO("Not yet implemented")
    }

    override fun getTerminalId(): String {
        return paymentServiceListener!!.getTerminalId()
    }

    override fun handleOperation(
        operation: Operation,
        callback: OperationListener<OperationResult>
    ) {
        MPOSLog.log(
            "E285-DEVICE",
            "Handle operation - [" + operation + "], callback : [" + callback + "]"
        )
        // Custom types skip the connection and busy checks, because assigning connects by itself.
        if (operation.operationType is CustomOperationType) {
            handleCustomOperation(operation as CustomRequest, callback)
        } else {
            handlePredefinedOperation(operation, callback)
        }
    }

    /**
     * Fills the response from the final transaction data, with empty strings for null text fields
     * and the current time as the timestamp. Its `getTerminalId` call needs the listener that
     * connect creates.
     */
    private fun populateResult(
        operation: Operation,
        transactionDetails: TransactionData,
        status: OperationStatus
    ): OperationResult {
        return TerminalOperationResponse(
            operation,
            status,
            this.settings.terminalNo,
            "",
            getTerminalId(),
            "FleetApp",
            "Paynetics",
            "PHOS",
            transactionDetails.maskedCardNumber ?: "",
            transactionDetails.cardType ?: "",
            transactionDetails.authCode ?: "",
            mutableListOf<Metadata>(),
            transactionDetails.serverTransactionId ?: "",
            "stan",
            "USD",
            transactionDetails.tipAmount,
            transactionDetails.approvedAmount,
            Date().time.toLong(),
            transactionDetails.responseCode ?: "",
            transactionDetails.result() ?: ""
        )
    }

    /**
     * With an operation pending, the operation listener gets a device message and then the SUCCESS
     * result. If there is no pending operation or no operation listener, the connection listener
     * gets UNEXPECTED_OPERATION_RESULT instead. In every case `currentOperation` is cleared, which
     * frees the device for the next request.
     */
    override fun onTransactionSuccess(transactionDetails: TransactionData) {
        MPOSLog.log("E285-DEVICE", "Transaction Success")
        if (currentOperation != null) {
            operationListener?.onDeviceMessage("Transaction Success")
            operationListener?.onSuccess(
                populateResult(currentOperation!!, transactionDetails, OperationStatus.SUCCESS)
            ) ?: run {
                connectionListener?.onConnectionFailed(
                    OperationError(
                        "Try to make payment without request",
                        ErrorType.UNEXPECTED_OPERATION_RESULT
                    )
                )
                    ?: run {}
            }
        } else {
            connectionListener?.onConnectionFailed(
                OperationError(
                    "Try to make payment without request",
                    ErrorType.UNEXPECTED_OPERATION_RESULT
                )
            )
                ?: run {}
        }

        currentOperation = null
    }

    /**
     * Mirrors `onTransactionSuccess`, but sends "Transaction Declined" and a FAIL result through
     * `onFailed`. It also clears `currentOperation`.
     */
    override fun onTransactionFailure(transactionDetails: TransactionData) {
        MPOSLog.log("E285-DEVICE", "Transaction Failure")
        if (currentOperation != null) {
            operationListener?.onDeviceMessage("Transaction Declined")
            operationListener?.onFailed(
                populateResult(currentOperation!!, transactionDetails, OperationStatus.FAIL)
            ) ?: run {
                connectionListener?.onConnectionFailed(
                    OperationError(
                        "Try to make payment without request",
                        ErrorType.UNEXPECTED_OPERATION_RESULT
                    )
                )
                    ?: run {}
            }
        } else {
            connectionListener?.onConnectionFailed(
                OperationError(
                    "Try to make payment without request",
                    ErrorType.UNEXPECTED_OPERATION_RESULT
                )
            )
                ?: run {}
        }

        currentOperation = null
    }

    /**
     * Asks the terminal to cancel only while it reports a connection. The listener gets `onCancel`
     * either way. Without a connection no result will arrive, so `currentOperation` is cleared.
     */
    override fun cancelOperation() {
        if (PaymentServices.paymentService.getPaymentDeviceConnectionStatus()) {PaymentServices.paymentService.cancelTransaction()} else {currentOperation = null}
        operationListener?.onCancel()
    }

    override fun onError(type: ErrorType, msg: String) {}

    /**
     * Releases the wait in `doConnect`. The `imsi` argument is not used.
     */
    override fun onConnected(imsi: String) {
        latch.countDown()
    }

    /**
     * Inside the lock it reports `onConnecting`, creates a new latch, transaction and service
     * listener, and then blocks in `doConnect`. The `terminalId` argument is not used. A latch
     * still at 1 means no `onConnected` arrived within 120 seconds. On success it marks the device
     * connected and starts configuration, whose callback reports `onConnected` to the listener.
     */
    override fun connect(terminalId: String?, listener: ConnectionListener) {
        doAsyncWithLock(mutex) {
            MPOSLog.log("E285-DEVICE", "E285 called connect")
            PaymentServices.authDataSource = authDataSource
            this.connectionListener = listener
            this.connectionListener?.onConnecting()

            // A fresh latch for each attempt, since a latch that was counted down stays at zero.
            latch = CountDownLatch(1)
            this.transaction = Transaction()
            this.paymentServiceListener = E285PaymentServiceListener(this, transaction)
            doConnect()

            if (latch.getCount() > 0) {
                // `disconnect` launches its own locked coroutine, which waits until this one
                // releases the mutex. So the timeout failure below is reported before the service
                // is disabled and before `onDisconnected`.
                disconnect()
                this.connectionListener?.onConnectionFailed(DeviceConnectionError("Connection timeout"))
                    ?: run {}
            } else {
                // Set only after the latch was released. Configuration runs afterwards, so
                // `isConnected` is already true while the config task is still running.
                connected.set(true)
                setupKeySlots()
            }
        }
    }

    /**
     * Runs under the same lock as `connect`. It disables the service, clears `connected`, and
     * notifies whichever listener the last connect installed.
     */
    override fun disconnect() {
        doAsyncWithLock(mutex) {
            MPOSLog.log("E285-DEVICE", "E285 called disconnect")
            PaymentServices.paymentService.disableService()
            connected.set(false)
            connectionListener?.onDisconnected() ?: run {}
        }
    }

    /**
     * Without a pending operation, nothing is sent: the data is marked failed and the transaction
     * advances. Otherwise it posts a payment request built from settings and the operation, and
     * `TransactionCallback` hands the reply to `onTransactionAuthorizeResponse` or
     * `onPaymentRequestFailed`.
     */
    override fun sendTransactionRequest(transactionDetails: TransactionData) {
        if (currentOperation == null) {
            transactionDetails.errorMessage = "Unexpectedly operation null"
            onPaymentRequestFailed(transactionDetails)
            return
        }
        val request = PaymentRequest(
            "TODO: remove",
            settings.merchantNo,
            settings.accessSecret,
            settings.name,
            PaymentRequestDto(
                TerminalInfo(terminalNo = settings.terminalNo.toInt()),
                KeyInfo(tmkKeyNo = settings.tmkKeyNo, keyNo = settings.imei),
                populateTransactionData(currentOperation!!, transactionDetails),
            )
        )
        MPOSLog.log("E285-DEVICE", "Payment request sent: TXN ID - ${transactionDetails.transactionId}")

        SendTransactionTask(request, TransactionCallback(transactionDetails, this)).execute()
    }

    /**
     * Marks the data completed and advances `transaction`, with the same steps as
     * `onTransactionAuthorizeResponse`. The outcome is carried by the fields that callers set
     * beforehand, such as `errorMessage`, `responseCode` or `isTimedOut`.
     */
    internal fun onPaymentRequestFailed(transactionDetails: TransactionData) {
        MPOSLog.log(
            "E285-DEVICE",
            "Payment CONTACTLESS_CREDIT_CARD_APPROVAL: TXN ID - ${transactionDetails.transactionId} ST TXN ID - ${transactionDetails.stTransactionId}"
        )
        transactionDetails.isCompleted = true
        transaction?.moveToNextState()
    }

    internal fun onTransactionAuthorizeResponse(transactionDetails: TransactionData) {
        MPOSLog.log(
            "E285-DEVICE",
            "Payment CONTACTLESS_CREDIT_CARD_APPROVAL: TXN ID - ${transactionDetails.transactionId} ST TXN ID - ${transactionDetails.stTransactionId}"
        )
        transactionDetails.isCompleted = true
        transaction?.moveToNextState()
    }

    override fun isReportSupported() = false

    override fun isConnected() = connected.get()

    /**
     * Uses the same guard as `sendTransactionRequest`. The key number comes from the reader's
     * terminal id rather than `settings.imei`, and the reply goes to `ReversalCallback`.
     */
    override fun sendReversalRequest(transactionDetails: TransactionData) {
        if (currentOperation == null) {
            transactionDetails.errorMessage = "Unexpectedly operation null"
            onPaymentRequestFailed(transactionDetails)
            return
        }
        val request = ReversalRequest(
            "TODO: remove",
            merchantNo = settings.merchantNo,
            accessSecret = settings.accessSecret,
            name = settings.name,
            PaymentRequestDto(
                TerminalInfo(terminalNo = settings.terminalNo.toInt()),
                KeyInfo(tmkKeyNo = settings.tmkKeyNo, keyNo = getTerminalId()),
                populateTransactionData(currentOperation!!, transactionDetails),
            )
        )
        MPOSLog.log("E285-DEVICE", "Reversal request sent: TXN ID - ${transactionDetails.transactionId}")

        ReversalTask(request, ReversalCallback(transactionDetails, this)).execute()
    }
}
