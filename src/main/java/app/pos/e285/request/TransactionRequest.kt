/*
 * Nests the request body: TransactionRequest holds a MeterSystemInfo and a TransactionFields,
 * which in turn holds one OperationRecord. Money values such as amount, fare, tip and cashback are
 * strings, while counts, status, entryMode and dukptKey are ints. Only the nullable fields, such
 * as the ids, track2, pinData, emvTags and ksn, may be null; every other value must be given at
 * construction.
 */
package app.pos.e285.request

data class MeterSystemInfo(
    val meterSystem: String,
    val mode: String
)

data class OperationRecord(
    val operationNumber: String,
    val startDate: String,
    val endDate: String,
    val status: Int,
    val driverId: String?,
    val vehicleId: String?,
    val tripId: String?,
    val serialNumber: String,
    val distance: Int,
    val fare: String,
    val extras: String,
    val tolls: String,
    val passengers: Int,
    val surcharge: String,
    val discount: String,
    val tax: String,
    val tip: String,
    val notes: String,
    val rateType: Int
)

data class TransactionFields(
    val transactionType: Int,
    val transactionNumber: String?,
    val quantity: Int,
    val productCode: String,
    val amount: String,
    val currency: String,
    val invoiceNumber: String?,
    val authCode: String?,
    val batchNumber: String,
    val receiptNumber: String,
    val tenderType: String?,
    val cashback: String,
    val referenceNumber: String?,
    val cardNumber: String,
    val cardholderName: String?,
    val entryMode: Int,
    val operation: OperationRecord,
    val dukptKey: Int,
    val track2: String?,
    val pinData: String?,
    val emvTags: String?,
    val ksn: String?
)

data class TransactionRequest(
    val meterSystemInfo: MeterSystemInfo,
    val transaction: TransactionFields
)
