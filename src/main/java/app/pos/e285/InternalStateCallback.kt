package app.pos.e285

import com.quarera.mpos.payment.api.domain.ErrorType

/**
 * What the payment service listener reports back to the device: connection, host requests and the
 * final outcome of a transaction.
 */
interface InternalStateCallback {
    fun onConnected(imsi: String)
    fun onError(type: ErrorType, msg: String)
    fun sendTransactionRequest(transactionDetails: TransactionData)
    fun sendReversalRequest(transactionDetails: TransactionData)
    fun onTransactionSuccess(transactionDetails: TransactionData)
    fun onTransactionFailure(transactionDetails: TransactionData)
}
