/*
 * Builds a TransactionRequest for a payment terminal from a TransactionData and the current
 * Operation, choosing Return or Charge values from isReturn. Timestamps come from formatDate,
 * which maps an integer code to a date pattern and always formats with the US locale. Most request
 * fields are fixed placeholders; only the mode, amount, quantity, card and reference fields, the
 * operation number, the serial number and the stored key index vary.
 */
package app.transaction.format

import app.pos.e285.TransactionData
import app.pos.e285.request.MeterSystemInfo
import app.pos.e285.request.OperationRecord
import app.pos.e285.request.TransactionFields
import app.pos.e285.request.TransactionRequest
import com.quarera.mpos.payment.api.domain.operation.Operation
import app.prefs.PrefsManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Format codes for formatDate; 8 is not defined, and any unknown code falls back to the MM/dd/yyyy
 * hh:mm a pattern.
 */
private const val TIME_HHMM = 1
private const val TIME_HHMMSS = 2
private const val DATE_MMDDYYYY = 3
private const val DATE_ISO8601 = 4
private const val DATE_MMDDYYYY_HHMM_AM_PM = 5
private const val DATE_MMDD = 6
private const val DATE_MMDDYYYY_HHMM = 7
private const val DATE_COMPACT = 9

/**
 * A new SimpleDateFormat is made on each call, using the US locale and the device's default time zone. A
 * null date throws NullPointerException at the !!.
 */
private fun formatDate(formatType: Int, date: Long?): String {
    val dateFormat = when (formatType) {
        TIME_HHMM -> SimpleDateFormat("HH:mm")
        TIME_HHMMSS -> SimpleDateFormat("HH:mm:ss")
        DATE_MMDDYYYY -> SimpleDateFormat("MM/dd/yyyy")
        DATE_MMDD -> SimpleDateFormat("MM/dd")
        DATE_ISO8601 -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        DATE_MMDDYYYY_HHMM -> SimpleDateFormat("MM/dd/yyyy HH:mm")
        DATE_MMDDYYYY_HHMM_AM_PM -> SimpleDateFormat("MM/dd/yyyy hh:mm a")
        DATE_COMPACT -> SimpleDateFormat("MMddyyyyHHmmss")
        else -> SimpleDateFormat("MM/dd/yyyy hh:mm a")
    }

    // The first formatter only supplies its pattern; rebuilding it with Locale.US keeps markers
    // such as AM/PM in English on any device locale.
    return SimpleDateFormat(dateFormat.toPattern(), Locale.US).format(Date(date!!))
}

fun formatDateTime(time: Long): String {
    // Gives ISO-8601 text with a numeric zone offset, shaped like 2000-01-31T14:05:09-0500.
    return formatDate(DATE_ISO8601, time)
}


fun populateTransactionData(currentOperation: Operation, transactionDetails: TransactionData): TransactionRequest {

    val mode = if (transactionDetails.isReturn) "Return" else "Charge"
    // Returns use returnAmount and charges use chargeAmount, each passed as its toString text.
    val amountNumber = if (transactionDetails.isReturn) transactionDetails.returnAmount.toString() ?: "0.0" else transactionDetails.chargeAmount.toString() ?: "0.0";
    // Charges always send a quantity of 0.
    val quantityToConsider = if (transactionDetails.isReturn) transactionDetails.returnQuantity else 0

    // All arguments are positional, so their order must match the TransactionFields and
    // OperationRecord constructors. The two transaction dates come from separate Date() calls and
    // can differ if a second boundary falls between them. The key index is read from PrefsManager
    // on each call and is 0 when nothing is stored.
    return TransactionRequest(
        MeterSystemInfo(
            "meterSystem",
            mode
        ),
        TransactionFields(
            0,
            transactionDetails.transactionNumber,
            quantityToConsider,
            "",
            amountNumber,
            "",
            transactionDetails.invoiceNumber,
            transactionDetails.authCode,
            "",
            "",
            transactionDetails.tenderType,
            "0",
            transactionDetails.referenceNumber,
            "",
            transactionDetails.cardholderName,
            transactionDetails.entryMode,
            OperationRecord(
                currentOperation.operationNumber.toString(),
                formatDateTime(Date().time),  //date of transaction
                formatDateTime(Date().time),  //date of transaction
                1,
                null,
                null,
                null,
                transactionDetails.serialNumber.toString(),
                0,
                "0.0",
                "0",
                "0",
                1,
                "0",
                "0",
                "0",
                "0",
                "",
                0
            ),
            PrefsManager.getInstance().getIntOrDefault("E285-DEVICE-DEVICE_POS_SELECTED_DUKPT_KEY", 0),
            transactionDetails.track2,
            transactionDetails.pinData,
            transactionDetails.emvTags,
            transactionDetails.ksn
        )
    )
}
