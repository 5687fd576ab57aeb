/*
 * Runs a card authorization for a trip and reports its outcome to the UI. When the base class
 * reports the payment device ready, it builds an auth request from the stored payment data and
 * passes it to the device controller. On success it copies the terminal's tips and total back,
 * records the fare for the ride, sends a receipt if the device supports it, logs the finished trip
 * and sends the ready signal. Navigation to the summary, e-receipt and cash screens goes through
 * three SingleSlotChannel fields that the UI collects. The casts in onDeviceReady and
 * onOperationSuccess throw ClassCastException unless getPaymentData returns an AuthPaymentData,
 * which loadPaymentData passes to initPaymentData.
 */
package com.solralio.curb.ui.payment.credit.auth

import androidx.lifecycle.viewModelScope
import app.CurbLogger
import app.core.AppServices
import app.core.callback.LogCallback
import com.quarera.core.domain.data.CreditStreetHailTripLogDetails
import com.quarera.mpos.payment.api.domain.operation.AuthRequest
import com.quarera.mpos.payment.api.domain.operation.TerminalOperationResponse
import com.solralio.curb.ereceipt.EreceiptParams
import com.solralio.curb.payment.events.BaseCreditPaymentViewModel
import com.solralio.curb.payment.model.AuthPaymentData
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.trip.FareDetails
import com.solralio.curb.trip2.FinishTripUseCase
import com.solralio.curb.utils.SingleSlotChannel
import java.math.BigDecimal
import kotlinx.coroutines.launch

class AuthPaymentViewModel : BaseCreditPaymentViewModel() {

    val summaryEvents = SingleSlotChannel<AuthPaymentData>()
    val ereceiptEvents = SingleSlotChannel<EreceiptParams>()
    val cashEvents = SingleSlotChannel<AuthPaymentData>()

    private val apiClient by lazy { AppServices.taskHandler }
    private val rideSettings by lazy { AppServices.availabilityController }
    private val paymentDevice by lazy { PaymentServices.paymentDeviceStorage }
    private val terminalAdapter by lazy { PaymentServices.eReceiptController }
    private val fareRepository by lazy { AppServices.rideController }
    private val rideInfo by lazy { AppServices.settings }
    /**
     * Holds the last successful terminal response so openEreceiptScreen can use its transaction
     * key; while it is null, no e-receipt event is sent.
     */
    private var terminalResponse: TerminalOperationResponse? = null


    override fun onDeviceReady() {
        val paymentData = getPaymentData() as AuthPaymentData
        val params = mapOf(
            "startTime" to paymentData.startTime,
            "endTime" to paymentData.endTime,
            "meterRate" to paymentData.meterRate,
            "tripDistance" to paymentData.tripDistance,
            "passengerCount" to paymentData.passengerCount,
            "amountBreakdowns" to listOf(
                AuthPaymentData.AmountBreakdown(FARE_TAG, paymentData.fare),
                AuthPaymentData.AmountBreakdown(TOLL_TAG, paymentData.tolls),
            ),
            "gpsStart" to paymentData.gpsStart,
            "gpsEnd" to paymentData.gpsEnd,
        )
        // The amount without tips and the tips are separate arguments, and the trip details map
        // goes last.
        val operationData = AuthRequest.Builder(
            paymentData.amountWithoutTips, paymentData.tips, "", params
        ).build()
        deviceController.authorize(operationData)
    }

    override fun onOperationSuccess(terminalOperationResponse: TerminalOperationResponse) {
        // Stored first, so the response is available to openEreceiptScreen even if a later step
        // throws.
        terminalResponse = terminalOperationResponse

        val data = getPaymentData() as AuthPaymentData
        data.tips = terminalOperationResponse.tips
        data.chargedTotalAmount = terminalOperationResponse.totalAmount
        // The rideId!! throws if no ride id is set. Fare, extras and tolls come from the stored
        // data, tips use the value the terminal just returned, and the fourth amount is always
        // zero.
        fareRepository.setRidePayment(
            rideInfo.rideId!!,
            FareDetails(
                data.fare.toBigDecimal(), data.extras.toBigDecimal(),
                data.tolls.toBigDecimal(), BigDecimal.ZERO,
                data.tips.toBigDecimal(), null
            )
        )

        // Receipt sending runs in its own coroutine, so the finish-trip request below does not
        // wait for it.
        sendReceiptIfDeviceSupports(terminalOperationResponse)
        apiClient.execute2(
            FinishTripUseCase(), FinishTripUseCase.FinishPaymentRequestValues(
                CreditStreetHailTripLogDetails(
                    terminalOperationResponse.cardPan,
                    terminalOperationResponse.authCode
                )
            ), LogCallback()
        )

        // The ready signal is sent last, after the ride payment is recorded and the finish request
        // has been dispatched.
        viewModelScope.launch { getReadySignal().send(Unit) }
    }

    fun loadPaymentData(paymentData: AuthPaymentData) {
        initPaymentData(paymentData)
    }

    private fun sendReceiptIfDeviceSupports(response: TerminalOperationResponse) {
        viewModelScope.launch {
            val currentDevice = paymentDevice.getCurrentDevice()
            if (!currentDevice.paymentDeviceType.supportsReceipts()) return@launch

            // Uses the first metadata entry with each key; a missing key gives null, and that null
            // is passed on to sendReceipt.
            val email = response.metadata.firstOrNull { it.key == "email" }?.value
            val phone = response.metadata.firstOrNull { it.key == "phone" }?.value

            CurbLogger.log("Try to send receipt on email: $email or phone: $phone")
            terminalAdapter.sendReceipt(response.transactionKey, email, phone)
        }
    }

    private fun openEreceiptScreen() {
        viewModelScope.launch {
            val r = terminalResponse ?: return@launch
            ereceiptEvents.send(EreceiptParams(true, r.transactionKey))
        }
    }

    /**
     * Nothing is sent unless the stored data is an AuthPaymentData; the same check guards
     * openCashScreen.
     */
    fun openSummaryScreen() {
        val data = getPaymentData()
        if (data is AuthPaymentData) {
            viewModelScope.launch { summaryEvents.send(data) }
        }
    }

    fun onSuccessActionButtonClicked() {
        viewModelScope.launch {
            // Devices that support receipts go to the summary, and all others go to the e-receipt
            // screen.
            if (paymentDevice.getCurrentDevice().paymentDeviceType.supportsReceipts()) {
                openSummaryScreen()
            } else {
                openEreceiptScreen()
            }
        }
    }

    fun openCashScreen() {
        val data = getPaymentData()
        if (data is AuthPaymentData) {
            viewModelScope.launch { cashEvents.send(data) }
        }
    }

    fun retryPayment() {
        CurbLogger.log(TAG, "Retry payment")
        // The dismiss signal is sent from a launched coroutine, so connectToDefaultDevice may
        // start before the signal is delivered.
        terminalProvider.resetPayment()
        viewModelScope.launch {
            getDismissSignal().send(Unit)
        }
        connectToDefaultDevice()
    }

    companion object {
        private const val TAG = "PaymentActivity"
        private const val FARE_TAG = "fare"
        private const val TOLL_TAG = "toll"
    }

}
