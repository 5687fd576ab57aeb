/*
 * Receives payment-device events and transaction-state callbacks. Most callbacks update the shared
 * payment display and write a log line, and the authorize, success, failure and reversal steps
 * also call the InternalStateCallback. Device events enter through onPaymentDeviceEvent. Until a
 * ready event has been handled they are only checked for connection status; after that each one is
 * handed to the Transaction and driven by process(). The ready event fills the single
 * TransactionData held here with serial, version, status and DUKPT key flags, saves them to
 * PrefsManager and reports the stripped serial through onConnected. That same TransactionData
 * object goes to the Transaction on each event and to every callback request, so values set at
 * readiness travel with later requests.
 */
package app.pos.e285

import j.c.e.h.resource.Resource
import app.mpos.config.MposKey
import taxi.mpos.event.EventType
import ped.transaction.PedDeviceTransactionData
import app.payment.state.context.Transaction
import app.pos.e285.domain.state.listener.TransactionStateListener
import app.transaction.format.TextSanitizer
import app.prefs.PrefsManager
import app.sdi.model.DeviceCode
import com.quarera.mpos.payment.api.GsonHolder
import com.quarera.mpos.payment.api.domain.ErrorType
import com.quarera.mpos.payment.api.logger.MPOSLog
import com.quarera.mpos.payment.service.listener.PaymentServiceListener
import device.data.DeviceData
import org.json.JSONObject

/**
 * Bridges payment service events to the transaction state machine and the payment display, and
 * owns the TransactionData passed to every callback.
 */
class E285PaymentServiceListener(
    private val callback: InternalStateCallback,
    private val txn: Transaction?
) : PaymentServiceListener, TransactionStateListener {

    private val transaction: Transaction? = txn
    /**
     * Never reassigned in this class. The Transaction, the callback and the display calls all read
     * this one object, so fields set by handleDeviceConnectionStatus and setParams persist across
     * events.
     */
    private var transactionDetails: TransactionData = TransactionData()
    /**
     * False until a DEVICE_READY event has been handled, and set back to false on connection lost.
     * It selects which branch of onPaymentDeviceEvent runs.
     */
    private var deviceReadyStatus = false

    init {
        // Hands this object to the transaction through setDisplay. With a null txn nothing is
        // registered, and every transaction call below is skipped by the safe calls.
        txn?.setDisplay(this)
    }

    override fun onPaymentDeviceEvent(resource: Resource<DeviceData<*>>?) {
        // Response and data are set before process() so the transaction works on this event and
        // the current TransactionData. They are set even while the device is not ready, but
        // process() is not called then.
        transaction?.setResponse(resource)
        transaction?.setTransactionData(transactionDetails)

        if (deviceReadyStatus) {
            transaction?.process()
            resource?.let {
                // After readiness, only a connection-lost event needs local handling. It clears
                // deviceReadyStatus and reports CONNECTION_ERROR, so later events go back to the
                // not-ready branch.
                if (it.code == EventType.MPOS_DEVICE_EVENT_CONNECTION_LOST.getEventCode()) handleDeviceConnectionStatus(it)
            }
        } else {
            // Before readiness, events are not passed to process(). A DEVICE_READY event arriving
            // here stores the device data and sets deviceReadyStatus, which switches later events
            // to the branch above.
            resource?.let { handleDeviceConnectionStatus(it) }
        }
    }

    override fun onTransactionReversal() {
        // The display is marked complete before the reversal request is sent. The request carries
        // the same TransactionData object that earlier authorization requests used.
        PaymentDisplayProvider.display().isComplete = true
        callback.sendReversalRequest(transactionDetails)
        MPOSLog.log("E285-DEVICE", "Transaction Reversal - [${GsonHolder.gson.toJson(transactionDetails)}]")
    }

    override fun onCardContactlessDetected() {
        PaymentDisplayProvider.display().showContactlessCardType(transactionDetails.amount())
        MPOSLog.log("E285-DEVICE", "Contactless Card Detected: Card Type - [${transactionDetails.cardType}]")
    }

    override fun onTransactionFailure() {
        PaymentDisplayProvider.display().showCardRead(transactionDetails.mode())
        callback.onTransactionFailure(transactionDetails)
        MPOSLog.log("E285-DEVICE", "Transaction Failure: Result - [${transactionDetails.result()}]")
    }

    override fun onCardRemove() {
        PaymentDisplayProvider.display().showCardRemoval()
        MPOSLog.log("E285-DEVICE", "Card Removal - Result - [${transactionDetails.result()}]")
    }

    override fun onCardPinRead() {
        PaymentDisplayProvider.display().showProcessing(
            true,
            transactionDetails.blockFormat(),
            true,
            PrefsManager.getInstance().getInt("E285-DEVICE-DEVICE_POS_SELECTED_DUKPT_KEY")
        )
        MPOSLog.log("E285-DEVICE", "Card PIN Read: Block Format - [${transactionDetails.blockFormat()}]")
    }

    override fun onCardGetPin() {
        PaymentDisplayProvider.display().showPinPrompt()
        MPOSLog.log("E285-DEVICE", "Card Get PIN: - [${GsonHolder.gson.toJson(transactionDetails)}]")
    }

    override fun onSelectPaymentType() {
        PaymentDisplayProvider.display().isComplete = true
        MPOSLog.log("E285-DEVICE", "Select Payment Type: Result - [${transactionDetails.result()}]")
    }

    override fun onCardDetection(amount: Double?) {
        // The amount given here is what gets shown, not transactionDetails.amount().
        reportCardDetection(amount!!)
    }

    override fun onCardDetectionRetry(amount: Double?, retry: Int) {
        reportCardDetectionRetry(amount!!, retry)
    }

    override fun onTipSelection(amount: Double?, retry: Int) {
        reportTipSelection(amount!!, retry)
    }

    override fun onTransactionSuccess() {
        PaymentDisplayProvider.display().showCardRead(transactionDetails.mode())
        callback.onTransactionSuccess(transactionDetails)
        MPOSLog.log("E285-DEVICE", "Transaction Success: Result - [${transactionDetails.result()}]")
    }

    override fun onTransactionComplete() {
        PaymentDisplayProvider.display().isComplete = true
        MPOSLog.log("E285-DEVICE", "Transaction Complete: Result - [${transactionDetails.result()}]")
    }

    override fun onCardDataRead(posEntryMode: Int) {
        PaymentDisplayProvider.display().showCardType(posEntryMode)
        MPOSLog.log("E285-DEVICE", "Card Data Read - [${GsonHolder.gson.toJson(transactionDetails)}]")
    }

    override fun onCardContactlessContinueOnline(serverData: String) {
        PaymentDisplayProvider.display().showContactlessContinueOnline(serverData)
        MPOSLog.log("E285-DEVICE", "Card CTLS Continue Online - [${GsonHolder.gson.toJson(transactionDetails)}]")
    }

    override fun onCardContactDetected() {
        PaymentDisplayProvider.display().showContactCardType(transactionDetails.amount())
        MPOSLog.log("E285-DEVICE", "Contact Card Detected: Card Type - [${transactionDetails.cardType}]")
    }

    override fun onCardContactContinueOnline(serverData: String) {
        PaymentDisplayProvider.display().showContactContinueOnline(serverData)
        MPOSLog.log("E285-DEVICE", "Card Contact Continue Online - [${GsonHolder.gson.toJson(transactionDetails)}]")
    }

    override fun onCardMSRDetected(posEntryMode: Int) {
        PaymentDisplayProvider.display().showCardType(posEntryMode)
        MPOSLog.log("E285-DEVICE", "MSR Card Detected: Card Type - [${transactionDetails.cardType}]")
    }

    override fun onCardReadError() {
        PaymentDisplayProvider.display().showReadError()
        MPOSLog.log("E285-DEVICE", "Card Read Error: Result - [${transactionDetails.result()}]")
    }

    override fun onTransactionAuthorize() {
        PaymentDisplayProvider.display().showCardRead(transactionDetails.mode())
        // The authorization request carries transactionDetails, whose terminal id, serial, version
        // and key flags were filled in by the ready event.
        callback.sendTransactionRequest(transactionDetails)
        MPOSLog.log("E285-DEVICE", "Card Data Read - [${GsonHolder.gson.toJson(transactionDetails)}]")
    }

    override fun onMultipleCTLSCardDetected() {
        PaymentDisplayProvider.display().showCardRead(transactionDetails.mode())
        MPOSLog.log("E285-DEVICE", "Multiple CTLS Detected - Result - [${transactionDetails.result()}]")
    }

    fun getTerminalId(): String {
        // Returns the value set by the ready event: the firmwareVersion field after
        // TextSanitizer.stripWhitespace.
        return transactionDetails.terminalId
    }

    fun reportCardDetectionRetry(amount: Double, retry: Int) {
        PaymentDisplayProvider.display().showCardDetectionRetry(amount, retry)
        MPOSLog.log("E285-DEVICE", "Card Detection Retry: Result - [${transactionDetails.result()}]")
    }

    fun reportCardDetection(amount: Double) {
        PaymentDisplayProvider.display().showAmount(amount)
        MPOSLog.log("E285-DEVICE", "Card Detection: Amount - [${amount}]")
    }

    fun reportTipSelection(amount: Double, option: Int) {
        PaymentDisplayProvider.display().showCardDetectionRetry(transactionDetails.amount(), option)
        MPOSLog.log("E285-DEVICE", "Tip Selection: Tip Amount - [${transactionDetails.tipAmount}]")
    }

    /**
     * Dispatches on resource.code through three independent ifs, so a code matching none of them
     * does nothing. Connected only logs. Connection lost clears readiness and reports the error.
     * Ready copies device data into transactionDetails and reports the connection.
     */
    private fun handleDeviceConnectionStatus(resource: Resource<DeviceData<*>>) {
        val eventCode = resource.code
        if (eventCode == EventType.MPOS_DEVICE_EVENT_DEVICE_CONNECTED.getEventCode()) {
            resource.data?.let {
                (MPOSLog.log("E285-DEVICE", "Payment Device connected"));
            }
        }
        if (eventCode == EventType.MPOS_DEVICE_EVENT_CONNECTION_LOST.getEventCode()) {
            resource.data?.let {
                (MPOSLog.log("E285-DEVICE", "Payment Device connection Lost"));
            }
            deviceReadyStatus = false
            callback.onError(ErrorType.CONNECTION_ERROR, resource.message as String)
        }

        // A ready event must carry PedDeviceTransactionData; every cast below relies on it.
        if (eventCode == DeviceCode.DEVICE_EVENT_DEVICE_READY.getValue()) {
            resource.data?.let {
                MPOSLog.log("E285-DEVICE", "Payment Device Data - [${GsonHolder.gson.toJson(resource.data)}]")
            }

            // The reader's data keeps the serial (tag F2) as its firmware version and the SDI version as its
            // protocol version; its serialNumber is the card technology.
            if ((resource.data as PedDeviceTransactionData).firmwareVersion != null) {
                transactionDetails.setSerialNumber((resource.data as PedDeviceTransactionData).firmwareVersion)
                MPOSLog.log("E285-DEVICE", "Payment Device Serial No. - ${(resource.data as PedDeviceTransactionData).firmwareVersion}")
            }
            if ((resource.data as PedDeviceTransactionData).protocolVersion != null) {
                transactionDetails.setVersionNumber((resource.data as PedDeviceTransactionData).protocolVersion)
                MPOSLog.log("E285-DEVICE", "Payment Device Verion No. - ${(resource.data as PedDeviceTransactionData).protocolVersion}")
            }
            if ((resource.data as PedDeviceTransactionData).cryptoKeyInventory != null) {
                MPOSLog.log("E285-DEVICE", "Payment Device Key Status. - ${(resource.data as PedDeviceTransactionData).cryptoKeyInventory}")
                // The key inventory is parsed only when present. A ready event without one leaves
                // status, key flags and the stored preferences unchanged.
                setParams(resource.data as PedDeviceTransactionData)
            }

            MPOSLog.log("E285-DEVICE", "Payment Device Ready Status. - ${(resource.data as PedDeviceTransactionData).status}")
            // Reads the same firmwareVersion field that was stored above as the serial number. The
            // stripped value becomes both the terminal id and the argument to onConnected.
            val imsi: String = TextSanitizer.stripWhitespace(resource.data?.firmwareVersion)
            // The reader is known by its serial number.
            transactionDetails.terminalId = imsi
            callback.onConnected(imsi)
            // Set last, after onConnected, so that only events arriving afterwards reach
            // process().
            deviceReadyStatus = true
        }
    }

    /**
     * Copies status, the two numeric fields and the masked PAN into transactionDetails. It then
     * marks each listed DUKPT key set as injected (1) or missing (0) and saves serial, version and
     * the three flags to preferences.
     */
    private fun setParams(data: PedDeviceTransactionData) {
        transactionDetails.setStatus(data.status);
        if (data.terminalId != null && data.terminalId.length > 0) {
            transactionDetails.setAmount(data.terminalId.toDouble())
        }
        if (data.model != null && data.model.length > 0) {
            transactionDetails.setDisplayInputValue(data.model.toDouble())
        }
        if (data.obfuscatedPan != null && data.obfuscatedPan.length > 0) {
            transactionDetails.setObfuscatedPan(data.obfuscatedPan)
        }

        // The JSONObject constructor throws JSONException if the inventory is not valid JSON.
        // optJSONArray returns null when the key list is absent, and the check below turns that
        // into no flag changes.
        val dukptArray = JSONObject(data.cryptoKeyInventory).optJSONArray(MposKey.MPOS_KEY_DUKPT_KEYS.value)
        MPOSLog.log("E285-DEVICE", "Key Status: keys - $dukptArray")

        if (dukptArray != null && dukptArray.length() > 0) {
            for (i in 0 until dukptArray.length()) {
                val dukptObj = dukptArray.getJSONObject(i)
                // getInt, getJSONObject and getString throw when a field is missing, so one
                // malformed entry stops the loop and also skips the preference writes at the end.
                val keySet = dukptObj.getInt(MposKey.MPOS_KEY_DUKPT_KEY_SET.value)
                val dukptInfo = dukptObj.getJSONObject(MposKey.MPOS_KEY_DUKPT.value)
                val injectInfo = dukptInfo.getString(MposKey.MPOS_KEY_DUKPT_INJECTED.value)
                MPOSLog.log("E285-DEVICE", "Key Status: dukptInfo - $dukptInfo, injectInfo - $injectInfo")

                // Injected keys are flagged by their slot id, missing ones by their 1-based key set
                if (injectInfo.contentEquals(MposKey.MPOS_KEY_DUKPT_INJECTED_YES.value)) {
                    val slotId = dukptInfo.getInt(MposKey.MPOS_KEY_DUKPT_SLOT_ID.value)
                    // Example: an entry with key set 2 that reports injected in slot 0 sets
                    // keyIdOne to 1. The key set number is not consulted for injected keys.
                    when (slotId) {
                        0 -> transactionDetails.setKeyIdOne(1)
                        1 -> transactionDetails.setKeyIdTwo(1)
                        2 -> transactionDetails.setKeyIdThree(1)
                        else -> MPOSLog.log("E285-DEVICE", "Key Status: Slot-$slotId = $injectInfo")
                    }
                } else {
                    // Example: a non-injected entry with key set 3 sets keyIdThree to 0. Key set 4
                    // changes no flag and only logs Slot-3.
                    when (keySet) {
                        1 -> transactionDetails.setKeyIdOne(0)
                        2 -> transactionDetails.setKeyIdTwo(0)
                        3 -> transactionDetails.setKeyIdThree(0)
                        else -> MPOSLog.log("E285-DEVICE", "Key Status: Slot-${keySet - 1} = $injectInfo")
                    }
                }
            }
        }
        // Flags not touched by the loop keep their earlier values and are written as they stand. A
        // null serial or version is stored as an empty string.
        PrefsManager.getInstance().putString("E285-DEVICE-DEVICE_POS_SERIAL_NUMBER", transactionDetails.serialNumber ?: "")
        PrefsManager.getInstance().putString("E285-DEVICE-DEVICE_POS_VERSION_NUMBER", transactionDetails.versionNumber ?: "")
        PrefsManager.getInstance().putInt("E285-DEVICE-DEVICE_POS_DUKPT_KEY_ID_1", transactionDetails.keyIdOne)
        PrefsManager.getInstance().putInt("E285-DEVICE-DEVICE_POS_DUKPT_KEY_ID_2", transactionDetails.keyIdTwo)
        PrefsManager.getInstance().putInt("E285-DEVICE-DEVICE_POS_DUKPT_KEY_ID_3", transactionDetails.keyIdThree)
    }

}
