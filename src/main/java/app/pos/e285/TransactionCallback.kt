/*
 * Takes the backend reply to one payment request, copies the response fields into its
 * `TransactionData`, and then calls back into `E285Device` to advance the transaction. A null
 * response is turned into a failure and handled by `onError`.
 */
package app.pos.e285

import com.quarera.network.ApiFailure
import com.quarera.network.ResultCallback
import app.payment.dto.PaymentResponseDto

internal class TransactionCallback(private val transactionData: TransactionData,
                          private val device: E285Device)
    : ResultCallback<PaymentResponseDto> {

    override fun onSuccess(result: PaymentResponseDto?) {
        if (result == null) {
            // The null case is classified by `ApiFailure.getFailureType`, and `onError` then
            // applies the same rules as any failure.
            onError(ApiFailure.getFailureType(Exception("Response is null")))
            return
        }
        // Code "999" keeps only the code, with the message stored as `errorMessage`. Any other
        // code copies the card, host, batch, receipt, amount and date fields. `authCode` fills
        // both `authCode` and `approvalCode`. Both branches continue through
        // `onTransactionAuthorizeResponse`, so the outcome is not decided here.
        if (result.responseCode.contentEquals("999")) {
            transactionData.responseCode = result.responseCode
            transactionData.errorMessage = result.message
            device.onTransactionAuthorizeResponse(transactionData)
        } else {
            transactionData.responseCode = result.responseCode
            transactionData.authCode = result.authCode
            transactionData.cardType = result.cardType
            transactionData.hostReference = result.hostReference
            transactionData.maskedCardNumber = result.maskedPan
            transactionData.batchNumber = result.batchNumber
            transactionData.errorMessage = result.message
            transactionData.receiptNumber = result.receiptNumber
            transactionData.serverTransactionId = result.serverTransactionId
            // `approvedAmount` is the amount the host returned, not the amount that was requested.
            transactionData.approvedAmount = result.amount.toDouble()
            transactionData.entryMethod = result.entryMethod
            transactionData.approvalCode = result.authCode
            transactionData.transactionDate = result.transactionDate

            device.onTransactionAuthorizeResponse(transactionData)
        }
    }

    /**
     * A timeout is treated as a response with `isTimedOut` set. Connection failures only
     * record the message and leave the transaction state unchanged. Any other failure marks the
     * request failed.
     */
    override fun onError(failure: ApiFailure) {
        transactionData.errorMessage = failure.errorMessage
        if (failure is ApiFailure.Timeout) {
            transactionData.isTimedOut = true
            device.onTransactionAuthorizeResponse(transactionData)
        } else if (failure !is ApiFailure.NetworkConnection && failure !is ApiFailure.UnknownHost) {
            device.onPaymentRequestFailed(transactionData)
        }
    }
}
