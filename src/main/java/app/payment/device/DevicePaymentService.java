/*
 * Drives a card payment terminal by turning each request (start, detect card, authorize, PIN
 * entry, key inventory, display, end) into an ordered batch of device commands. Each batch is a
 * LinkedHashMap from a command's ordinal to a map of tag values, or null when the command takes no
 * data. Most batches go to sendDeviceCommand; endTransaction, getEncryptedPin and getKeyInventory
 * use deviceManager.enqueueCommands instead. Both of these, and the listener, come from the base
 * class. enableService installs the event callback, which reacts to connection, detection-state
 * and result events by sending follow-up commands, and then passes every event on to the listener.
 */
package app.payment.device;

import static com.quarera.mpos.payment.common.PaymentConstants.PAYMENT_COMMANDS.*;
import static com.quarera.mpos.payment.common.PaymentEnums.*;
import static com.quarera.mpos.payment.config.PaymentTransactionTags.*;

import android.content.Context;
import android.util.ArrayMap;

import com.quarera.mpos.payment.service.PaymentServiceImpl;
import com.quarera.mpos.payment.service.listener.PaymentServiceListener;
import com.quarera.mpos.payment.util.PaymentUtil;

import app.device.DeviceApi;
import device.callback.DataCallback;
import device.data.DeviceData;
import app.sdi.model.DeviceCode;
import app.sdi.model.EntryMode;
import app.sdi.model.RouteType;
import protocol.util.HexUtil;
import j.c.e.h.resource.Resource;
import app.util.log.AppLog;
import app.mpos.config.CommunicationValue;
import app.card.codes.CodeMapper;
import emv.tlv.TlvCodec;
import app.payment.settings.PaymentSettings;
import app.payment.settings.types.SettingKey;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Adds command building and event handling on top of PaymentServiceImpl, which owns deviceManager,
 * deviceCallback and paymentServiceListener.
 */
public class DevicePaymentService extends PaymentServiceImpl {
    /**
     * Tag passed to every AppLog call in this class.
     */
    private static final String logTag = "a";

    /**
     * Handles device events once enableService has installed it as deviceCallback. Each event is
     * handled inside a Runnable posted through MainThreadExecutor, so the device commands it
     * triggers and the listener call run from that executor rather than from the caller of
     * onResult.
     */
    private DataCallback<DeviceData> eventCallback = new DataCallback<DeviceData>() {
        @Override
        public void onResult(final Resource<DeviceData> resource) {
            new MainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AppLog.log(logTag, "DeviceCallback.onDeviceEvent = " + resource.message);
                    // Successful events are acted on only for the device type matching
                    // DEVICE_SOLRALIO_ENGAGE_E285_SDI; successful events from any other device
                    // type skip straight to the listener call at the end.
                    if (resource.status == Resource.Status.SUCCESS && resource.data != null && (resource.data).getDeviceType() == DeviceCode.DEVICE_SOLRALIO_ENGAGE_E285_SDI.getValue()) {
                        if (resource.code == PAYMENT_DEVICE_EVENT_BLUETOOTH_DEVICE_VFI_CONNECT.getTag()) {
                            // A Bluetooth connect event attaches the device only when its name
                            // contains the configured display-name substring; other names are
                            // ignored but still reported to the listener.
                            if (resource.data.getDeviceName().contains(CommunicationValue.VALUE_DEVICE_DISPLAY_NAME_SUB_STRING_E285.getValue())) {
                                deviceManager.attachDevice(resource.data.getDevice());
                            }
                        }
                        // After a connected event, the wait comes first and then the framework
                        // batch from enableFramework(false), with no abort placed ahead of it.
                        // That batch ends with CARD_DETECT_ENABLE, whose result event starts the
                        // read chain below.
                        if (resource.code == PAYMENT_DEVICE_EVENT_DEVICE_CONNECTED.getTag()) {
                            // wait before enabling the payment frameworks on the newly connected device
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException ex) {
                                AppLog.logThrowable(logTag, ex.getMessage(), ex);
                            }
                            sendDeviceCommand(enableFramework(false));
                        }
                    } else if (resource.status == Resource.Status.LOADING && resource.data != null) {
                        // LOADING events with data can re-arm card detection based on the device
                        // state. The terminal id from the event is passed as
                        // sendCardDetectionCommand's first argument, together with a technology
                        // code and a route code. The last two states both use "07" and differ only
                        // in route, and the mobile route adds a new contactless setup.
                        if (resource.data.getDeviceState() == DeviceCode.DEVICE_STATE_FALLBACK_TO_CT.getValue()) {
                            sendCardDetectionCommand(resource.data.getTerminalId(), "03", RouteType.FALLBACK.getCode());
                        } else if (resource.data.getDeviceState() == DeviceCode.DEVICE_STATE_FALLBACK_TO_MSR.getValue()) {
                            sendCardDetectionCommand(resource.data.getTerminalId(), "02", RouteType.FALLBACK.getCode());
                        } else if (resource.data.getDeviceState() == DeviceCode.DEVICE_STATE_WAITING_FOR_CTLS_RETAP.getValue()) {
                            sendCardDetectionCommand(resource.data.getTerminalId(), "07", RouteType.DEFAULT.getCode());
                        } else if (resource.data.getDeviceState() == DeviceCode.DEVICE_STATE_WAITING_FOR_MOBILE_CTLS_RETAP.getValue()) {
                            sendCardDetectionCommand(resource.data.getTerminalId(), "07", RouteType.MOBILE_CTLS.getCode());
                        }
                        // These three checks form a chain in which each result event starts the
                        // next request. Card-detect-enable is followed by the serial number, then
                        // the software version, then the key inventory with ped 1, which opens the
                        // DUKPT host name. The checks are separate ifs, so a state match above and
                        // a chain step can both fire for the same event.
                        if (resource.code == PAYMENT_DEVICE_EVENT_CARD_DETECT_ENABLE.getTag()) {
                            readSerialNumber();
                        }
                        if (resource.code == PAYMENT_DEVICE_EVENT_READ_SERIAL_NUMBER.getTag()) {
                            readSoftwareVersion();
                        }
                        if (resource.code == PAYMENT_DEVICE_EVENT_READ_SOFTWARE_VERSION.getTag()) {
                            getKeyInventory(1);
                        }
                    }
                    // Runs for every event, handled or not, and always after any commands above
                    // have been issued.
                    paymentServiceListener.onPaymentDeviceEvent(resource);
                }
            });
        }
    };

    /**
     * Adds no state of its own; the callback is attached later, in enableService.
     */
    public DevicePaymentService(DeviceApi deviceApi, PaymentServiceListener paymentServiceListener) {
        super(deviceApi, paymentServiceListener);
    }

    /**
     * Builds one batch that re-arms card detection, and always puts CARD_DETECTION last so it runs
     * after any setup. retryAttempt holds a RouteType code. For MOBILE_CTLS, the batch ends the
     * contactless transaction, sets up a new one, shows the tap-again text, then detects. For
     * other routes, a HANDLE_CARD_REQUEST entry precedes detection. Example: FALLBACK with "02"
     * gives HANDLE_CARD_REQUEST (technology "02", display request "01"), then CARD_DETECTION with
     * technology "02".
     */
    private void sendCardDetectionCommand(String totalAmount, String technologyType, int retryAttempt) {
        AppLog.log(logTag, "cardDetection: Total Amount: " + totalAmount + " technologyType = " + technologyType + " Retry Attempt = " + retryAttempt);
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            ArrayMap<Integer, Object> dataMap1 = new ArrayMap();
            // In this branch dataMap1 stays empty and is not added, so no HANDLE_CARD_REQUEST
            // entry is sent.
            if (retryAttempt == RouteType.MOBILE_CTLS.getCode()) {
                // A null value means the command carries no tag data; inserting it first makes the
                // end run before the new setup.
                devicePayLoadMap.put(EMV_CTLS_END_TRANSACTION.ordinal(), null);
                ArrayMap<Integer, Object> dataMap2 = new ArrayMap();
                dataMap2.put(SDI_TLV_TRANSACTION_TYPE.getTag(), "00");
                dataMap2.put(SDI_TLV_TRANSACTION_AMOUNT.getTag(), totalAmount);
                dataMap2.put(SDI_TLV_TRANSACTION_CURRENCY_CODE.getTag(), "0840");
                dataMap2.put(SDI_TLV_TRANSACTION_CURRENCY_EXP.getTag(), "02");
                // Date and time are each formatted from a separate System.currentTimeMillis call,
                // in the Asia/Calcutta time zone.
                dataMap2.put(SDI_TLV_TRANSACTION_DATE.getTag(), PaymentUtil.getTransactionDateFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
                dataMap2.put(SDI_TLV_TRANSACTION_TIME.getTag(), PaymentUtil.getTransactionTimeFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
                dataMap2.put(SDI_TLV_TRANSACTION_AMOUNT_CONFIRMATION.getTag(), "00");
                dataMap2.put(SDI_TLV_TRANSACTION_PROCESSING_OPTIONS.getTag(), "0120000000");
                dataMap2.put(SDI_TLV_TRANSACTION_SEQUENCE_NUMBER.getTag(), "00000001");
                devicePayLoadMap.put(EMV_CTLS_TRANSACTION_SETUP.ordinal(), dataMap2);
                ArrayMap<Integer, Object> dataMap3 = new ArrayMap();
                dataMap3.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
                dataMap3.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "text");
                dataMap3.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), "\nTAP AGAIN \nSEE PHONE \nFOR INSTRUCTIONS");
                devicePayLoadMap.put(HANDLE_DISPLAY.ordinal(), dataMap3);
            } else {
                // The detection technology sent in the card request matches the one in the
                // CARD_DETECTION entry below, since both come from technologyType.
                dataMap1.put(SDI_TLV_CARD_DETECTION_TECHNOLOGY_SUPPORT.getTag(), technologyType);
                // Only FALLBACK selects display request "01"; DEFAULT and any other code use "00".
                if (retryAttempt == RouteType.FALLBACK.getCode()) {
                    dataMap1.put(SDI_TLV_DISPLAY_HANDLE_CARD_REQUEST.getTag(), "01");
                } else {
                    dataMap1.put(SDI_TLV_DISPLAY_HANDLE_CARD_REQUEST.getTag(), "00");
                }
                dataMap1.put(SDI_TLV_TRANSACTION_AMOUNT.getTag(), totalAmount);
                dataMap1.put(SDI_TLV_TRANSACTION_CURRENCY_CODE.getTag(), "0840");
                devicePayLoadMap.put(HANDLE_CARD_REQUEST.ordinal(), dataMap1);
            }
            // Added last on both paths. If a later change re-puts a command already in the map,
            // its value is replaced but it keeps its first position, because LinkedHashMap order
            // is set by first insertion.
            ArrayMap<Integer, Object> dataMap = new ArrayMap();
            dataMap.put(SDI_TLV_CARD_DETECTION_TECHNOLOGY_SUPPORT.getTag(), technologyType);
            dataMap.put(SDI_TLV_CARD_DETECT_CANCEL.getTag(), "01");
            dataMap.put(SDI_TLV_CARD_DETECT_TECHNOLOGY_OPTIONS.getTag(), "00000000000007D00000000000000000");
            devicePayLoadMap.put(CARD_DETECTION.ordinal(), dataMap);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Sends a single command by ordinal with no data. Its result event then triggers
     * readSoftwareVersion from the callback.
     */
    private void readSerialNumber() {
        AppLog.log(logTag, "getPaymentDeviceSerialNumber");
        deviceManager.sendCommand(READ_SERIAL_NUMBER.ordinal());
    }

    /**
     * Its result event triggers getKeyInventory(1) from the callback.
     */
    private void readSoftwareVersion() {
        AppLog.log(logTag, "getPaymentDeviceVersionNumber");
        deviceManager.sendCommand(READ_SOFTWARE_VERSION_NUMBER.ordinal());
    }

    /**
     * Shows the refund text first, then sets up a contactless transaction. It matches
     * startTransaction's setup except that the transaction type is "20" instead of "00", and it
     * has no HTML amount dialog. The sequence number is fixed at "00000001".
     */
    public void startRefundTransaction(double amount) {
        AppLog.log(logTag, "startTransaction: fareAmount = " + amount);
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            ArrayMap<Integer, Object> dataMap3 = new ArrayMap();
            dataMap3.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
            dataMap3.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "text");
            dataMap3.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), "\n    Refund\n    In Progress");
            devicePayLoadMap.put(HANDLE_DISPLAY.ordinal(), dataMap3);

            ArrayMap<Integer, Object> dataMap1 = new ArrayMap();
            dataMap1.put(SDI_TLV_TRANSACTION_TYPE.getTag(), "20");
            // The padded amount format is used for transaction data, while the display dialog in
            // startTransaction uses HexUtil.formatAmount.
            dataMap1.put(SDI_TLV_TRANSACTION_AMOUNT.getTag(), HexUtil.formatAmountPadded(amount));
            dataMap1.put(SDI_TLV_TRANSACTION_CURRENCY_CODE.getTag(), "0840");
            dataMap1.put(SDI_TLV_TRANSACTION_CURRENCY_EXP.getTag(), "02");
            dataMap1.put(SDI_TLV_TRANSACTION_DATE.getTag(), PaymentUtil.getTransactionDateFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
            dataMap1.put(SDI_TLV_TRANSACTION_TIME.getTag(), PaymentUtil.getTransactionTimeFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
            dataMap1.put(SDI_TLV_TRANSACTION_AMOUNT_CONFIRMATION.getTag(), "00");
            dataMap1.put(SDI_TLV_TRANSACTION_PROCESSING_OPTIONS.getTag(), "0120000000");
            dataMap1.put(SDI_TLV_TRANSACTION_SEQUENCE_NUMBER.getTag(), "00000001");
            devicePayLoadMap.put(EMV_CTLS_TRANSACTION_SETUP.ordinal(), dataMap1);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Sends three commands in order: a text display, an HTML dialog showing the amount, and the
     * contactless transaction setup. Because of the map's insertion order, the dialog is issued
     * before the setup. Exceptions are logged and swallowed.
     */
    public void startTransaction(double amount) {
        AppLog.log(logTag, "startTransaction: fareAmount = " + amount);
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            ArrayMap<Integer, Object> dataMap1 = new ArrayMap();
            dataMap1.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
            dataMap1.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "text");
            dataMap1.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), "\n    Transaction\n    In Progress");
            devicePayLoadMap.put(HANDLE_DISPLAY.ordinal(), dataMap1);

            ArrayMap<Integer, Object> dataMap2 = new ArrayMap();
            dataMap2.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
            dataMap2.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "amount");
            // The dialog uses HexUtil.formatAmount, while the setup below uses formatAmountPadded
            // for the same amount, so the two fields can be formatted differently.
            dataMap2.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), HexUtil.formatAmount(amount));
            dataMap2.put(SDI_TLV_DISPLAY_TEXT_LANGUAGE.getTag(), "01");
            dataMap2.put(SDI_TLV_DISPLAY_TIMEOUT_SECONDS.getTag(), "005A");
            dataMap2.put(SDI_TLV_DISPLAY_HTML_FILE_NAME.getTag(), "tip.html");
            dataMap2.put(SDI_TLV_DISPLAY_BEEP_ON_DISPLAY.getTag(), "01");
            devicePayLoadMap.put(HANDLE_HTML_DIALOG.ordinal(), dataMap2);

            ArrayMap<Integer, Object> dataMap3 = new ArrayMap();
            // Transaction type "00" marks this as the sale setup; startRefundTransaction sends
            // "20" in the same field.
            dataMap3.put(SDI_TLV_TRANSACTION_TYPE.getTag(), "00");
            dataMap3.put(SDI_TLV_TRANSACTION_AMOUNT.getTag(), HexUtil.formatAmountPadded(amount));
            dataMap3.put(SDI_TLV_TRANSACTION_CURRENCY_CODE.getTag(), "0840");
            dataMap3.put(SDI_TLV_TRANSACTION_CURRENCY_EXP.getTag(), "02");
            dataMap3.put(SDI_TLV_TRANSACTION_DATE.getTag(), PaymentUtil.getTransactionDateFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
            dataMap3.put(SDI_TLV_TRANSACTION_TIME.getTag(), PaymentUtil.getTransactionTimeFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
            dataMap3.put(SDI_TLV_TRANSACTION_AMOUNT_CONFIRMATION.getTag(), "00");
            dataMap3.put(SDI_TLV_TRANSACTION_PROCESSING_OPTIONS.getTag(), "0120000000");
            dataMap3.put(SDI_TLV_TRANSACTION_SEQUENCE_NUMBER.getTag(), "00000001");
            devicePayLoadMap.put(EMV_CTLS_TRANSACTION_SETUP.ordinal(), dataMap3);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Clears eventCallback only when the base class reports the disable succeeded, and returns
     * that same result. On failure the callback is kept and false is returned.
     */
    @Override
    public boolean disableService() {
        boolean completed = false;
        if (super.disableService()) {
            eventCallback = null;
            completed = true;
        }
        return completed;
    }

    /**
     * Installs this class's event handler as deviceCallback and then delegates.
     */
    @Override
    public void enableService(Context context, String url) {
        // The field is assigned before the base enable runs, so the handler is already in place
        // during it.
        this.deviceCallback = eventCallback;
        super.enableService(context, url);
    }

    /**
     * Turns the host authorization response (JSON) into the tag values for the contact online
     * command and sends them. Success goes to the online result, the 8A value or a mapped
     * ActionCode goes to the auth response, tags 91, 72 and 71 are re-wrapped as TLV, and
     * ApprovalCode is hex-encoded. A JSON parse error or bad hex is logged and nothing is sent.
     */
    public void authorizeContactCardTransaction(String cardDataJsonString) {
        AppLog.log(logTag, "authorizeContactCardTransaction: cardAuthorizeDataJsonString = " + cardDataJsonString);
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            JSONObject respObj = new JSONObject(cardDataJsonString);
            ArrayMap<Integer, Object> dataMap2 = new ArrayMap();
            // Any non-empty Success string, whatever its text, gives online result "01"; a missing
            // or empty Success gives "00".
            if (respObj.has("Success") && !respObj.getString("Success").isEmpty()) {
                dataMap2.put(SDI_TLV_TRANSACTION_ONLINE_RESULT.getTag(), "01");
            } else {
                dataMap2.put(SDI_TLV_TRANSACTION_ONLINE_RESULT.getTag(), "00");
            }
            TlvCodec ixtaVel = new TlvCodec();
            // Each step here needs emv to be present and non-empty and the decode to return a
            // non-null map; otherwise the auth response is filled in by the check after this
            // block.
            if (respObj.has("emv") && !respObj.getString("emv").isEmpty()) {
                ArrayMap<String, Object> result = ixtaVel.decode(HexUtil.hexToBytes(respObj.getString("emv")));
                if (result != null) {
                    // When 8A is in the decoded EMV data, its raw bytes are sent as uppercase hex
                    // and ActionCode is ignored.
                    if (result.containsKey("8A")) {
                        dataMap2.put(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag(), HexUtil.bytesToHexUpper((byte[]) result.get("8A")));
                    } else {
                        // ActionCode counts only when it is longer than two characters: "000" is
                        // mapped through CodeMapper, while "00" or an empty value falls back to
                        // mapCode(null). The result is then hex-encoded.
                        if (respObj.has("ActionCode") && !respObj.getString("ActionCode").isEmpty() && respObj.getString("ActionCode").length() > 2) {
                            dataMap2.put(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag(), HexUtil.stringToHex(CodeMapper.mapCode(respObj.getString("ActionCode"))));
                        } else {
                            dataMap2.put(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag(), HexUtil.stringToHex(CodeMapper.mapCode(null)));
                        }
                    }
                    // each value is sent as tag + one-byte length + value
                    if (result.containsKey("91")) {
                        // Re-wraps the value as tag, one length byte, then value. For example, 8
                        // bytes give "91" + "08" + 16 hex digits. Only the low eight bits of the
                        // length survive the byte cast, so 300 bytes would be written as "2C".
                        byte[] hexString = (byte[]) result.get("91");
                        String tagLen = "91" + HexUtil.bytesToHexUpper(new byte[]{(byte) hexString.length});
                        tagLen = tagLen + HexUtil.bytesToHexUpper(hexString);
                        dataMap2.put(SDI_TLV_TRANSACTION_AUTH_DATA.getTag(), tagLen);
                    }
                    if (result.containsKey("72")) {
                        byte[] hexString = (byte[]) result.get("72");
                        String tagLen = "72" + HexUtil.bytesToHexUpper(new byte[]{(byte) hexString.length});
                        tagLen = tagLen + HexUtil.bytesToHexUpper(hexString);
                        dataMap2.put(SDI_TLV_TRANSACTION_AUTH_SCRIPT_UNCRITICAL_DATA.getTag(), tagLen);
                    }
                    if (result.containsKey("71")) {
                        byte[] hexString = (byte[]) result.get("71");
                        String tagLen = "71" + HexUtil.bytesToHexUpper(new byte[]{(byte) hexString.length});
                        tagLen = tagLen + HexUtil.bytesToHexUpper(hexString);
                        dataMap2.put(SDI_TLV_TRANSACTION_AUTH_SCRIPT_CRITICAL_DATA.getTag(), tagLen);
                    }
                }
            }
            // Covers the cases where emv was absent, empty or decoded to null, so the auth
            // response is always set before sending, using the same ActionCode rule as above.
            if (!dataMap2.containsKey(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag())) {
                if (respObj.has("ActionCode") && !respObj.getString("ActionCode").isEmpty() && respObj.getString("ActionCode").length() > 2) {
                    dataMap2.put(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag(), HexUtil.stringToHex(CodeMapper.mapCode(respObj.getString("ActionCode"))));
                } else {
                    dataMap2.put(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag(), HexUtil.stringToHex(CodeMapper.mapCode(null)));
                }
            }
            // The approval code is sent as the hex of its characters, not parsed as hex.
            if (respObj.has("ApprovalCode") && !respObj.getString("ApprovalCode").isEmpty()) {
                dataMap2.put(SDI_TLV_TRANSACTION_AUTH_CODE.getTag(), HexUtil.stringToHex(respObj.getString("ApprovalCode")));
            }

            // The whole response goes out as a single contact online command.
            devicePayLoadMap.put(EMV_CT_TRANSACTION_ONLINE.ordinal(), dataMap2);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Same mapping as authorizeContactCardTransaction, with the same Success, 8A, ActionCode, TLV
     * re-wrap and ApprovalCode rules. The only difference is that the result is sent as the
     * contactless online command.
     */
    public void authorizeContactlessCardTransaction(String cardDataJsonString) {
        AppLog.log(logTag, "authorizeContactlessCardTransaction: cardAuthorizeDataJsonString = " + cardDataJsonString);
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            JSONObject respObj = new JSONObject(cardDataJsonString);
            ArrayMap<Integer, Object> dataMap2 = new ArrayMap();
            // Any non-empty Success text gives "01"; otherwise "00".
            if (respObj.has("Success") && !respObj.getString("Success").isEmpty()) {
                dataMap2.put(SDI_TLV_TRANSACTION_ONLINE_RESULT.getTag(), "01");
            } else {
                dataMap2.put(SDI_TLV_TRANSACTION_ONLINE_RESULT.getTag(), "00");
            }
            TlvCodec ixtaVel = new TlvCodec();
            if (respObj.has("emv") && !respObj.getString("emv").isEmpty()) {
                ArrayMap<String, Object> result = ixtaVel.decode(HexUtil.hexToBytes(respObj.getString("emv")));
                if (result != null) {
                    if (result.containsKey("8A")) {
                        dataMap2.put(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag(), HexUtil.bytesToHexUpper((byte[]) result.get("8A")));
                    } else {
                        // ActionCode must be longer than two characters to be mapped; otherwise
                        // mapCode(null) supplies the response.
                        if (respObj.has("ActionCode") && !respObj.getString("ActionCode").isEmpty() && respObj.getString("ActionCode").length() > 2) {
                            dataMap2.put(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag(), HexUtil.stringToHex(CodeMapper.mapCode(respObj.getString("ActionCode"))));
                        } else {
                            dataMap2.put(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag(), HexUtil.stringToHex(CodeMapper.mapCode(null)));
                        }
                    }
                    // each value is sent as tag + one-byte length + value
                    if (result.containsKey("91")) {
                        // Tag, one length byte (low eight bits of the length), then the value
                        // bytes, all as uppercase hex.
                        byte[] hexString = (byte[]) result.get("91");
                        String tagLen = "91" + HexUtil.bytesToHexUpper(new byte[]{(byte) hexString.length});
                        tagLen = tagLen + HexUtil.bytesToHexUpper(hexString);
                        dataMap2.put(SDI_TLV_TRANSACTION_AUTH_DATA.getTag(), tagLen);
                    }
                    if (result.containsKey("72")) {
                        byte[] hexString = (byte[]) result.get("72");
                        String tagLen = "72" + HexUtil.bytesToHexUpper(new byte[]{(byte) hexString.length});
                        tagLen = tagLen + HexUtil.bytesToHexUpper(hexString);
                        dataMap2.put(SDI_TLV_TRANSACTION_AUTH_SCRIPT_UNCRITICAL_DATA.getTag(), tagLen);
                    }
                    if (result.containsKey("71")) {
                        byte[] hexString = (byte[]) result.get("71");
                        String tagLen = "71" + HexUtil.bytesToHexUpper(new byte[]{(byte) hexString.length});
                        tagLen = tagLen + HexUtil.bytesToHexUpper(hexString);
                        dataMap2.put(SDI_TLV_TRANSACTION_AUTH_SCRIPT_CRITICAL_DATA.getTag(), tagLen);
                    }
                }
            }
            // Fills the auth response when no EMV data produced it, so the field is never missing.
            if (!dataMap2.containsKey(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag())) {
                if (respObj.has("ActionCode") && !respObj.getString("ActionCode").isEmpty() && respObj.getString("ActionCode").length() > 2) {
                    dataMap2.put(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag(), HexUtil.stringToHex(CodeMapper.mapCode(respObj.getString("ActionCode"))));
                } else {
                    dataMap2.put(SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag(), HexUtil.stringToHex(CodeMapper.mapCode(null)));
                }
            }
            if (respObj.has("ApprovalCode") && !respObj.getString("ApprovalCode").isEmpty()) {
                dataMap2.put(SDI_TLV_TRANSACTION_AUTH_CODE.getTag(), HexUtil.stringToHex(respObj.getString("ApprovalCode")));
            }

            // Sent as the contactless online command rather than the contact one.
            devicePayLoadMap.put(EMV_CTLS_TRANSACTION_ONLINE.ordinal(), dataMap2);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Issues the abort in its own call first, then a separate batch showing the cancelled text.
     * There is no try block here, so an exception from either send reaches the caller.
     */
    public void cancelTransaction() {
        sendDeviceCommand(SYSTEM_ABORT);
        LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
        ArrayMap<Integer, Object> dataMap3 = new ArrayMap();
        dataMap3.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
        dataMap3.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "text");
        dataMap3.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), "\n    Transaction\n     Cancelled");
        devicePayLoadMap.put(HANDLE_DISPLAY.ordinal(), dataMap3);
        sendDeviceCommand(devicePayLoadMap);
    }

    /**
     * Sets up a contactless transaction, shows the insert-chip text, then starts detection with
     * technology "0F". requestCardDetection uses "07" for the same detection command.
     */
    public void startCardDetection(double amount) {
        AppLog.log(logTag, "cardDetection");
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            ArrayMap<Integer, Object> dataMap1 = new ArrayMap();
            dataMap1.put(SDI_TLV_TRANSACTION_TYPE.getTag(), "00");
            dataMap1.put(SDI_TLV_TRANSACTION_AMOUNT.getTag(), HexUtil.formatAmountPadded(amount));
            dataMap1.put(SDI_TLV_TRANSACTION_CURRENCY_CODE.getTag(), "0840");
            dataMap1.put(SDI_TLV_TRANSACTION_CURRENCY_EXP.getTag(), "02");
            dataMap1.put(SDI_TLV_TRANSACTION_DATE.getTag(), PaymentUtil.getTransactionDateFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
            dataMap1.put(SDI_TLV_TRANSACTION_TIME.getTag(), PaymentUtil.getTransactionTimeFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
            dataMap1.put(SDI_TLV_TRANSACTION_AMOUNT_CONFIRMATION.getTag(), "00");
            dataMap1.put(SDI_TLV_TRANSACTION_PROCESSING_OPTIONS.getTag(), "0120000000");
            dataMap1.put(SDI_TLV_TRANSACTION_SEQUENCE_NUMBER.getTag(), "00000001");
            devicePayLoadMap.put(EMV_CTLS_TRANSACTION_SETUP.ordinal(), dataMap1);

            ArrayMap<Integer, Object> dataMap3 = new ArrayMap();
            dataMap3.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
            dataMap3.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "text");
            dataMap3.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), "\n    Please Insert\n     Chip Card");
            devicePayLoadMap.put(HANDLE_DISPLAY.ordinal(), dataMap3);

            ArrayMap<Integer, Object> dataMap2 = new ArrayMap();
            dataMap2.put(SDI_TLV_CARD_DETECTION_TECHNOLOGY_SUPPORT.getTag(), "0F");
            dataMap2.put(SDI_TLV_CARD_DETECT_CANCEL.getTag(), "01");
            dataMap2.put(SDI_TLV_CARD_DETECT_TECHNOLOGY_OPTIONS.getTag(), "00000000000007D00000000000000000");
            devicePayLoadMap.put(CARD_DETECTION.ordinal(), dataMap2);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Arms card detection for the given amount. retryAttempt holds a RouteType code: RETRY adds a
     * contactless setup ahead of the card request and uses display request "02", FALLBACK uses
     * "01", and any other code uses "00" with no setup. CARD_DETECTION is always the last command.
     */
    public void requestCardDetection(double amount, int retryAttempt) {
        AppLog.log(logTag, "cardDetection: Total Amount: " + amount);
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            // Only RETRY gets a fresh transaction setup in this batch; FALLBACK and other routes
            // go straight to the card request.
            if (retryAttempt == RouteType.RETRY.getCode()) {
                ArrayMap<Integer, Object> dataMap4 = new ArrayMap();
                dataMap4.put(SDI_TLV_TRANSACTION_TYPE.getTag(), "00");
                dataMap4.put(SDI_TLV_TRANSACTION_AMOUNT.getTag(), HexUtil.formatAmountPadded(amount));
                dataMap4.put(SDI_TLV_TRANSACTION_CURRENCY_CODE.getTag(), "0840");
                dataMap4.put(SDI_TLV_TRANSACTION_CURRENCY_EXP.getTag(), "02");
                dataMap4.put(SDI_TLV_TRANSACTION_DATE.getTag(), PaymentUtil.getTransactionDateFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
                dataMap4.put(SDI_TLV_TRANSACTION_TIME.getTag(), PaymentUtil.getTransactionTimeFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
                dataMap4.put(SDI_TLV_TRANSACTION_AMOUNT_CONFIRMATION.getTag(), "00");
                dataMap4.put(SDI_TLV_TRANSACTION_PROCESSING_OPTIONS.getTag(), "0120000000");
                dataMap4.put(SDI_TLV_TRANSACTION_SEQUENCE_NUMBER.getTag(), "00000001");
                devicePayLoadMap.put(EMV_CTLS_TRANSACTION_SETUP.ordinal(), dataMap4);
            }
            ArrayMap<Integer, Object> dataMap1 = new ArrayMap();
            dataMap1.put(SDI_TLV_CARD_DETECTION_TECHNOLOGY_SUPPORT.getTag(), "07");
            if (retryAttempt == RouteType.RETRY.getCode()) {
                dataMap1.put(SDI_TLV_DISPLAY_HANDLE_CARD_REQUEST.getTag(), "02");
            } else if (retryAttempt == RouteType.FALLBACK.getCode()) {
                dataMap1.put(SDI_TLV_DISPLAY_HANDLE_CARD_REQUEST.getTag(), "01");
            } else {
                dataMap1.put(SDI_TLV_DISPLAY_HANDLE_CARD_REQUEST.getTag(), "00");
            }
            dataMap1.put(SDI_TLV_TRANSACTION_AMOUNT.getTag(), HexUtil.formatAmountPadded(amount));
            dataMap1.put(SDI_TLV_TRANSACTION_CURRENCY_CODE.getTag(), "0840");
            devicePayLoadMap.put(HANDLE_CARD_REQUEST.ordinal(), dataMap1);

            ArrayMap<Integer, Object> dataMap2 = new ArrayMap();
            dataMap2.put(SDI_TLV_CARD_DETECTION_TECHNOLOGY_SUPPORT.getTag(), "07");
            dataMap2.put(SDI_TLV_CARD_DETECT_CANCEL.getTag(), "01");
            dataMap2.put(SDI_TLV_CARD_DETECT_TECHNOLOGY_OPTIONS.getTag(), "00000000000007D00000000000000000");
            devicePayLoadMap.put(CARD_DETECTION.ordinal(), dataMap2);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Activates the smart card, sets up a contact transaction with the application list build
     * flag, then runs the contact offline step, all in that order within one batch.
     */
    public void contactCardTransaction(double amount) {
        AppLog.log(logTag, "contactCardTransaction: fareAmount = " + amount);
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            // The activate entry carries no data and is inserted first so the card is powered
            // before setup.
            devicePayLoadMap.put(SMART_CARD_ACTIVATE.ordinal(), null);
            ArrayMap<Integer, Object> dataMap3 = new ArrayMap();
            dataMap3.put(SDI_TLV_TRANSACTION_TYPE.getTag(), "00");
            dataMap3.put(SDI_TLV_TRANSACTION_AMOUNT.getTag(), HexUtil.formatAmountPadded(amount));
            dataMap3.put(SDI_TLV_TRANSACTION_CURRENCY_CODE.getTag(), "0840");
            dataMap3.put(SDI_TLV_TRANSACTION_CURRENCY_EXP.getTag(), "02");
            dataMap3.put(SDI_TLV_TRANSACTION_DATE.getTag(), PaymentUtil.getTransactionDateFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
            dataMap3.put(SDI_TLV_TRANSACTION_TIME.getTag(), PaymentUtil.getTransactionTimeFormatted(System.currentTimeMillis(), "Asia/Calcutta"));
            dataMap3.put(SDI_TLV_TRANSACTION_BUILD_APP_LIST.getTag(), "01");
            // The contact setup uses processing options "0100000000", which differ from the
            // contactless setups elsewhere ("0120000000") and from the offline step below.
            dataMap3.put(SDI_TLV_TRANSACTION_PROCESSING_OPTIONS.getTag(), "0100000000");
            devicePayLoadMap.put(EMV_CT_TRANSACTION_SETUP.ordinal(), dataMap3);

            ArrayMap<Integer, Object> dataMap = new ArrayMap();
            dataMap.put(SDI_TLV_TRANSACTION_SEQUENCE_NUMBER.getTag(), "00000001");
            dataMap.put(SDI_TLV_TRANSACTION_DF46.getTag(), "000000000000");
            dataMap.put(SDI_TLV_TRANSACTION_DF58.getTag(), "000000000000");
            dataMap.put(SDI_TLV_TRANSACTION_AMOUNT_CONFIRMATION.getTag(), "00");
            dataMap.put(SDI_TLV_TRANSACTION_CUSTOMER_LANGUAGE.getTag(), "01");
            dataMap.put(SDI_TLV_TRANSACTION_FINAL_AMOUNT_CONFIRMATION.getTag(), "00");
            dataMap.put(SDI_TLV_TRANSACTION_PROCESSING_OPTIONS.getTag(), "01240C0000");
            // The offline step carries the sequence number and amount confirmation, not the setup
            // above. The DF46 and DF58 tags are sent as fixed strings.
            devicePayLoadMap.put(EMV_CT_TRANSACTION_OFFLINE.ordinal(), dataMap);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Shows the contactless-detected text, then runs the contactless offline step with only the
     * padded amount. Transaction type, currency and date are not repeated here.
     */
    public void contactlessCardTransaction(double amount) {
        AppLog.log(logTag, "contactlessCardTransaction");
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            ArrayMap<Integer, Object> dataMap2 = new ArrayMap();
            dataMap2.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
            dataMap2.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "text");
            dataMap2.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), "\n  Contactless Card\n     Detected");
            devicePayLoadMap.put(HANDLE_DISPLAY.ordinal(), dataMap2);
            ArrayMap<Integer, Object> dataMap = new ArrayMap();
            dataMap.put(SDI_TLV_TRANSACTION_AMOUNT.getTag(), HexUtil.formatAmountPadded(amount));
            devicePayLoadMap.put(EMV_CTLS_TRANSACTION_OFFLINE.ordinal(), dataMap);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Shows displayMessage as-is on the device. Unlike most senders here it has no try block, so
     * exceptions reach the caller.
     */
    public void displayText(String displayMessage) {
        AppLog.log(logTag, "displayText");
        LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
        ArrayMap<Integer, Object> dataMap3 = new ArrayMap();
        dataMap3.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
        dataMap3.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "text");
        dataMap3.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), displayMessage);
        devicePayLoadMap.put(HANDLE_DISPLAY.ordinal(), dataMap3);
        sendDeviceCommand(devicePayLoadMap);
    }

    /**
     * Builds and returns the start-up batch without sending it; the connect handler in the
     * callback passes it to sendDeviceCommand.
     */
    public LinkedHashMap<Integer, ArrayMap> enableFramework(boolean cancel) {
        AppLog.log(logTag, "enableFramework");
        LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
        // With cancel true, the abort is inserted first so it runs before any enable or init
        // command.
        if (cancel) {
            devicePayLoadMap.put(SYSTEM_ABORT.ordinal(), null);
        }
        // The order is PED enable, PED disable, contact and contactless framework init, then card
        // detect enable. The card-detect-enable result drives the serial, version and key
        // inventory chain in the callback.
        devicePayLoadMap.put(PED_ENABLE.ordinal(), null);
        devicePayLoadMap.put(PED_DISABLE.ordinal(), null);
        devicePayLoadMap.put(EMV_CT_FRAMEWORK_INIT.ordinal(), null);
        devicePayLoadMap.put(EMV_CTLS_FRAMEWORK_INIT.ordinal(), null);
        devicePayLoadMap.put(CARD_DETECT_ENABLE.ordinal(), null);
        return devicePayLoadMap;
    }

    /**
     * Queues the end-of-transaction batch through enqueueCommands instead of sendDeviceCommand.
     */
    public void endTransaction(boolean transaction) {
        AppLog.log(logTag, "endTransaction");
        LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
        // With transaction true, both the contact and the contactless transactions are ended,
        // whichever was used.
        if (transaction) {
            devicePayLoadMap.put(EMV_CT_END_TRANSACTION.ordinal(), null);
            devicePayLoadMap.put(EMV_CTLS_END_TRANSACTION.ordinal(), null);
        }
        // The idle screen entry is added on both paths, after any end commands.
        devicePayLoadMap.put(DISPLAY_IDLE_SCREEN.ordinal(), null);
        deviceManager.enqueueCommands(devicePayLoadMap);
    }

    /**
     * Queues a PIN read. It can show a processing text, open a crypto session on the DUKPT host
     * when pinPad is true, select a key set, read the PIN with accountNumber, then close the
     * session when pinPad is true. The crypto handle values "0", "1" and "2" sent with the key
     * set, PIN read and close steps are fixed strings.
     */
    public void getEncryptedPin(boolean pinPad, String accountNumber, boolean idle, int pedDukptFlag) {
        AppLog.log(logTag, "getPaymentDeviceEncryptedPin: enableCrypto =" + pinPad + "displayEnable" + idle + "SlotId = " + pedDukptFlag);
        LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
        // idle only controls whether the processing text is shown first; it does not affect the
        // crypto steps.
        if (idle) {
            ArrayMap<Integer, Object> dataMap1 = new ArrayMap();
            dataMap1.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
            dataMap1.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "text");
            dataMap1.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), "\n    Processing Payment\n    Please Wait...");
            devicePayLoadMap.put(HANDLE_DISPLAY.ordinal(), dataMap1);
        }
        // Open and close are added only together, both guarded by pinPad. Without pinPad, the key
        // set and PIN read are sent with no open or close in this batch.
        if (pinPad) {
            ArrayMap<Integer, Object> dataMap2 = new ArrayMap<>();
            dataMap2.put(SDI_TLV_CRYPTO_HOST_NAME.getTag(), (String) PaymentSettings.getInstance().getSetting(SettingKey.HOST_NAME_DUKPT));
            devicePayLoadMap.put(CRYPTO_OPEN.ordinal(), dataMap2);
        }
        // Maps 0 to "00000001" and 1 to "00000002"; every other value, including 2 or a negative
        // number, gives "00000003".
        String pedDukptFlagValue = pedDukptFlag == 0 ? "00000001" : pedDukptFlag == 1 ? "00000002" : "00000003";
        ArrayMap<Integer, Object> dataMap3 = new ArrayMap<>();
        dataMap3.put(SDI_TLV_CRYPTO_HANDLE.getTag(), "0");
        dataMap3.put(SDI_TLV_CRYPTO_KEY_SET.getTag(), pedDukptFlagValue);
        devicePayLoadMap.put(CRYPTO_KEY_SET.ordinal(), dataMap3);
        ArrayMap<Integer, Object> dataMap = new ArrayMap<>();
        dataMap.put(SDI_TLV_CRYPTO_HANDLE.getTag(), "1");
        dataMap.put(SDI_TLV_CRYPTO_PIN_BLOCK.getTag(), accountNumber);
        devicePayLoadMap.put(ENCRYPTED_PIN_READ.ordinal(), dataMap);
        if (pinPad) {
            ArrayMap<Integer, Object> dataMap4 = new ArrayMap<>();
            dataMap4.put(SDI_TLV_CRYPTO_HANDLE.getTag(), "2");
            devicePayLoadMap.put(CRYPTO_CLOSE.ordinal(), dataMap4);
        }
        deviceManager.enqueueCommands(devicePayLoadMap);
    }

    /**
     * Opens a crypto session, requests the key inventory with handle "1", then closes with handle
     * "2", and queues the batch. The callback calls it with 1 after the software version is read.
     */
    public void getKeyInventory(int ped) {
        AppLog.log(logTag, "getPaymentDeviceKeyInventoryhost =" + ped);
        LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
        ArrayMap<Integer, Object> dataMap1 = new ArrayMap();
        // Only 0 selects the RSA host name setting; any other value uses the DUKPT host name. Both
        // are read from PaymentSettings and cast to String.
        if (ped == 0) {
            dataMap1.put(SDI_TLV_CRYPTO_HOST_NAME.getTag(), (String) PaymentSettings.getInstance().getSetting(SettingKey.HOST_NAME_RSA));
        } else {
            dataMap1.put(SDI_TLV_CRYPTO_HOST_NAME.getTag(), (String) PaymentSettings.getInstance().getSetting(SettingKey.HOST_NAME_DUKPT));
        }
        devicePayLoadMap.put(CRYPTO_OPEN.ordinal(), dataMap1);
        ArrayMap<Integer, Object> dataMap3 = new ArrayMap<>();
        dataMap3.put(SDI_TLV_CRYPTO_HANDLE.getTag(), "1");
        // Uses the CRYTO_KEY_INVENTORY command as it is spelled there.
        devicePayLoadMap.put(CRYTO_KEY_INVENTORY.ordinal(), dataMap3);
        ArrayMap<Integer, Object> dataMap2 = new ArrayMap<>();
        dataMap2.put(SDI_TLV_CRYPTO_HANDLE.getTag(), "2");
        devicePayLoadMap.put(CRYPTO_CLOSE.ordinal(), dataMap2);
        deviceManager.enqueueCommands(devicePayLoadMap);
    }

    /**
     * Returns, without sending, a batch holding only the PIN entry command with a fixed
     * touch-coordinate string.
     */
    public LinkedHashMap<Integer, ArrayMap> getPedPin() {
        AppLog.log(logTag, "getPedPin");
        LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
        ArrayMap<Integer, Object> dataMap = new ArrayMap<>();
        dataMap.put(SDI_TLV_PED_TOUCH_COORDINATES.getTag(), "0001000000E200F03100F7000000E200F03201ED000000E200F0330001010400E200F03400F7010400E200F03501ED010400E200F0360001020800E200F03700F7020800E200F03801ED020800E200F03900F7030C00E200F0300001041000E200F01B00F7041000E200F00801ED041000E200F00D");
        devicePayLoadMap.put(ENTRY_PIN.ordinal(), dataMap);
        return devicePayLoadMap;
    }

    /**
     * Copies the batch from getPedPin into a new map and sends it; any failure is logged and
     * swallowed.
     */
    public void pedPinEntry() {
        AppLog.log(logTag, "pedPinEntry");
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            devicePayLoadMap.putAll(getPedPin());
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Opens a crypto session on the fixed host name "RSA", not on the host name setting that
     * getKeyInventory uses. It then reads encrypted data for the chosen tag list and closes the
     * session. There is no try block, so exceptions reach the caller.
     */
    public void readEncryptedCardData(int cardData) {
        AppLog.log(logTag, "readEncryptedCardData");
        LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
        ArrayMap<Integer, Object> dataMap3 = new ArrayMap<>();
        dataMap3.put(SDI_TLV_CRYPTO_HOST_NAME.getTag(), "RSA");
        devicePayLoadMap.put(CRYPTO_OPEN.ordinal(), dataMap3);
        ArrayMap<Integer, Object> dataMap = new ArrayMap<>();
        dataMap.put(SDI_TLV_CRYPTO_HANDLE.getTag(), "1");
        // Only the contactless MSD entry mode requests "DF5D00"; every other cardData value
        // requests "5700". The data options "000260" are the same on both paths.
        if (cardData == EntryMode.CONTACTLESS_MSD_EMV_TERMINAL.getCode()) {
            dataMap.put(SDI_TLV_PED_REQUESTED_TAGLIST_TAG.getTag(), "DF5D00");
            dataMap.put(SDI_TLV_PED_DATA_OPTIONS_TAG.getTag(), "000260");
        } else {
            dataMap.put(SDI_TLV_PED_REQUESTED_TAGLIST_TAG.getTag(), "5700");
            dataMap.put(SDI_TLV_PED_DATA_OPTIONS_TAG.getTag(), "000260");
        }
        devicePayLoadMap.put(ENCRYPTED_TRANSACTION_DATA_READ.ordinal(), dataMap);
        ArrayMap<Integer, Object> dataMap2 = new ArrayMap<>();
        dataMap2.put(SDI_TLV_CRYPTO_HANDLE.getTag(), "2");
        devicePayLoadMap.put(CRYPTO_CLOSE.ordinal(), dataMap2);
        sendDeviceCommand(devicePayLoadMap);
    }

    /**
     * Shows the remove-card text, then waits for contact card removal with timeout value "0078".
     * Both go in one batch, so the text is issued before the removal wait.
     */
    public void removeContactCard() {
        AppLog.log(logTag, "removeContactCard:");
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            ArrayMap<Integer, Object> dataMap3 = new ArrayMap();
            dataMap3.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
            dataMap3.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "text");
            dataMap3.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), "\n  Remove Chip Card");
            devicePayLoadMap.put(HANDLE_DISPLAY.ordinal(), dataMap3);
            ArrayMap<Integer, Object> dataMap2 = new ArrayMap();
            dataMap2.put(SDI_TLV_DISPLAY_TIMEOUT_SECONDS.getTag(), "0078");
            devicePayLoadMap.put(CT_CARD_REMOVAL.ordinal(), dataMap2);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }

    /**
     * Deactivates the card and ends the contact transaction first, then shows the reader-error
     * text and waits for removal with the same timeout value as removeContactCard.
     */
    public void removeContactCardAndRetry() {
        AppLog.log(logTag, "removeContactCardAndRetry:");
        try {
            LinkedHashMap<Integer, ArrayMap> devicePayLoadMap = new LinkedHashMap();
            // Inserted ahead of the display and removal entries so the card is powered down and
            // the transaction closed before the prompt.
            devicePayLoadMap.put(SMART_CARD_DEACTIVATE.ordinal(), null);
            devicePayLoadMap.put(EMV_CT_END_TRANSACTION.ordinal(), null);
            ArrayMap<Integer, Object> dataMap3 = new ArrayMap();
            dataMap3.put(SDI_TLV_DISPLAY_DATA.getTag(), null);
            dataMap3.put(SDI_TLV_DISPLAY_DATA_NAME.getTag(), "text");
            dataMap3.put(SDI_TLV_DISPLAY_DATA_VALUE.getTag(), "\n  Card Reader Error\n     Remove and Re-insert Card");
            devicePayLoadMap.put(HANDLE_DISPLAY.ordinal(), dataMap3);
            ArrayMap<Integer, Object> dataMap2 = new ArrayMap();
            dataMap2.put(SDI_TLV_DISPLAY_TIMEOUT_SECONDS.getTag(), "0078");
            devicePayLoadMap.put(CT_CARD_REMOVAL.ordinal(), dataMap2);
            sendDeviceCommand(devicePayLoadMap);
        } catch (Exception Ex) {
            AppLog.logThrowable(logTag, Ex.getMessage(), Ex);
        }
    }
}
