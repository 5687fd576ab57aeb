/*
 * Turns one device reply, given as a map of named byte arrays, into a Resource for the caller,
 * updating the shared DeviceData as it goes. load first answers certain events back to the device
 * and sets the read state. It then takes the two status bytes under "SW1_SW2" and walks a long
 * if-else chain over them. Each branch may set a device state and read event, may pass the
 * "EMV_TAG" bytes to writeData, and either builds a loading, success or error Resource or returns
 * null. Several branches also depend on the current and previous events already stored in
 * DeviceData, so those must be set before load is called.
 */
package app.gallelor;

import android.util.ArrayMap;

import com.quarera.mpos.payment.common.PaymentEnums;

import app.card.codes.ResponseBytes;
import app.sdi.model.DeviceCode;
import app.sdi.model.DeviceCommand;
import app.util.log.AppLog;
import device.data.DeviceData;
import j.c.e.h.loader.ResourceLoader;
import j.c.e.h.resource.Resource;
import protocol.util.HexUtil;

import java.util.Arrays;

/**
 * Duplicate suppression lives in the instance field mCount, so it only works across calls made on
 * the same handler object.
 */
public class DeviceResponseHandler extends ResourceLoader {
    /**
     * Log tag passed to every AppLog call in load.
     */
    private static final String TAG = "a";
    // Counts repeated transaction results; only the first one is reported
    private int mCount = 0;

    /**
     * Returns null in four cases: a missing or empty status, SW_640A, SW_9100, and a counted
     * transaction result arriving while mCount is already nonzero. Callers must handle null. data
     * is cast to ArrayMap before anything else runs, so any other type fails with
     * ClassCastException and nothing is sent or changed.
     */
    @Override
    public Resource load(Object data, DeviceData paymentData) {

        ArrayMap<String, byte[]> byteData = (ArrayMap<String, byte[]>) data;
        // Replies to the device before the status is examined. For the encrypted-message read
        // event it calls sendPacket and then sendAck with the response. For the signature read
        // event it calls sendNak with the raw response. Every other event sends nothing here.
        if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_ENCRYPTED_MESSAGE_DATA_READ.getValue()) {
            paymentData.sendPacket(paymentData.getKey());
            paymentData.sendAck(paymentData.getResponse());
        }else if(paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_MESSAGE_SIGNATURE_READ.getValue()) {
            paymentData.sendNak(paymentData.getRawResponse());
        }
        // The read state is written up front and many branches below overwrite it. Branches that
        // set no state, such as the errors and SW_640A, leave this value in place.
        paymentData.setDeviceState(DeviceCode.DEVICE_STATE_READ.getValue());
        // The status comes from the SW1_SW2 entry. A missing entry gives null and is handled the
        // same way as an empty array below.
        byte[] swBytes = byteData.get("SW1_SW2");
        // Hex text of the same entry is used only for logging; every comparison below uses the raw
        // bytes.
        String responseCode = HexUtil.bytesToHexUpper(byteData.get("SW1_SW2"));
        AppLog.log(TAG, "createDeviceResponse: responseCode " + responseCode);

        // With no status bytes, DEVICE_ERROR_DATA_READ becomes the read event and null is
        // returned, so no Resource reaches the caller.
        if (swBytes == null || (swBytes.length == 0)) {
            DeviceCode readCommandError = DeviceCode.DEVICE_ERROR_DATA_READ;
            paymentData.setReadEvent(readCommandError.getValue());
            AppLog.log(TAG, "readCommand: " + paymentData.getCurrentEvent() + "  readCommandError: " + readCommandError.getValue());
            return null;
        }

        // Every branch that does not return early assigns this, so a null result always comes from
        // one of the early returns.
        Resource resource = null;
        // SW_9000 clears mCount, so the next counted transaction result is reported again. It then
        // picks a message and event from the current event, and for some commands also the
        // previous one.
        if (Arrays.equals(swBytes, ResponseBytes.SW_9000)) {
            mCount = 0;
            // A merchant id longer than 255 characters sets the timeout to 1 here. The same length
            // test sets 2 under SW_6405 and 1 under SW_6600 for display commands.
            if(paymentData.getMerchantId().length() > 255){
                paymentData.setTimeout(1);
            }
            // For card detection, a serial number equal to "02" (any case) takes the EMV MSR path;
            // any other value reports a smart card with the smart-card-detect event.
            if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_CARD_DETECTION.getValue()) {
               
                if (paymentData.getSerialNumber().equalsIgnoreCase("02")) {
                    // Without a 5F30 entry, the EMV MSR result is a plain success with the state
                    // left at read.
                    if (byteData.containsKey("5F30")) {
                        byte[] serviceCode = byteData.get("5F30");
                        // Only the first byte of 5F30 is examined, as two hex digits. An empty
                        // 5F30 array throws ArrayIndexOutOfBoundsException here.
                        String serviceCodeHex = HexUtil.byteToHex(serviceCode[0]);
                        // A first byte of 0x32 or 0x36 while isOpen() is false sets the EMV MSR
                        // detected state and returns loading. Example: 5F30 = {0x36, ...} with
                        // isOpen false gives loading; the same byte with isOpen true, or a byte of
                        // 0x31, gives success.
                        if ((serviceCodeHex.equalsIgnoreCase("32") || serviceCodeHex.equalsIgnoreCase("36")) && !paymentData.isOpen()) {
                            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_TRANSACTION_EMV_MSR_CARD_DETECTED.getValue());
                            resource = Resource.createLoading(paymentData, "EMV MSR Card Detected",
                                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());

                        } else {
                            resource = Resource.createSuccess(paymentData, "EMV MSR Card Detected",
                                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
                        }
                    } else {
                        resource = Resource.createSuccess(paymentData, "EMV MSR Card Detected",
                                DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
                    }
                } else {
                 
                    resource = Resource.createSuccess(paymentData, "Smart Card Detected",
                            DeviceCode.DEVICE_EVENT_SMART_CARD_DETECT.getValue());
                }
            } else if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_START.getValue()) {

                // Upload start and transfer both return loading; finalize returns success with the
                // finish event.
                resource = Resource.createLoading(paymentData, "Software Uploaded Started",
                        DeviceCode.DEVICE_EVENT_SOFTWARE_UPLOAD_START.getValue());

            } else if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_TRANSFER.getValue()) {

                resource = Resource.createLoading(paymentData, "Software Uploaded In Progress",
                        DeviceCode.DEVICE_EVENT_SOFTWARE_UPLOAD_TRANSFER.getValue());

            } else if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_FINALIZE.getValue()) {

                resource = Resource.createSuccess(paymentData, "Software Uploaded Finished",
                        DeviceCode.DEVICE_EVENT_SOFTWARE_UPLOAD_FINISH.getValue());

            } else if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_CARD_DETECT_ENABLE.getValue()
                    && paymentData.getPreviousEvent() == DeviceCode.DEVICE_COMMAND_EMV_CTLS_FRAMEWORK_INIT.getValue()) {
        
                // Matched only when the previous event was the EMV CTLS framework init. Card
                // detect enable after any other command falls through to the generic success at
                // the end of this branch.
                resource = Resource.createLoading(paymentData, "Card Detect Enable",
                        DeviceCode.DEVICE_EVENT_CARD_DETECT_ENABLE.getValue());

            } else if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_READ_SERIAL_NUMBER.getValue()) {
         
                // Serial number and software version reads both return loading with their own read
                // events; no value is appended to the message here.
                resource = Resource.createLoading(paymentData, "Serial Number of Device: ",
                        DeviceCode.DEVICE_EVENT_READ_SERIAL_NUMBER.getValue());

            } else if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_CRYPTO_CLOSE.getValue()
                    && paymentData.getPreviousEvent() == DeviceCode.DEVICE_COMMAND_CRYTO_KEY_INVENTORY.getValue()) {
      
                // Crypto close counts as a key inventory result only when the previous event was
                // the key inventory command. It sets the key inventory state and reports device
                // ready.
                paymentData.setDeviceState(DeviceCode.DEVICE_STATE_READ_KEY_INVENTORY.getValue());
                resource = Resource.createSuccess(paymentData, "Key Inventory Status",
                        DeviceCode.DEVICE_EVENT_DEVICE_READY.getValue());

            } else if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_READ_SOFTWARE_VERSION_NUMBER.getValue()) {
            
                resource = Resource.createLoading(paymentData, "Version Number of Device: ",
                        DeviceCode.DEVICE_EVENT_READ_SOFTWARE_VERSION.getValue());
            } else if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_SYSTEM_POWER.getValue()) {
                
                // System power sets the reboot state and reports success with the reboot event.
                paymentData.setDeviceState(DeviceCode.DEVICE_STATE_REBOOT.getValue());
                resource = Resource.createSuccess(paymentData, "Device Rebooting, Please Wait...",
                        DeviceCode.DEVICE_EVENT_REBOOT.getValue());
            } else if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_HANDLE_DISPLAY.getValue()
                    && paymentData.getPreviousEvent() == DeviceCode.DEVICE_COMMAND_SYSTEM_ABORT.getValue()) {
                // A display command that follows a system abort is reported as a user cancel, both
                // here and under SW_6405.
                resource = Resource.createError("Operation Cancelled by User", DeviceCode.DEVICE_ERROR_TRANSACTION_CANCELLED.getValue(),
                        DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
            }
   
            else {
                // Any other command acknowledged with SW_9000, including card detect enable or
                // crypto close without the expected previous event, yields generic data available
                // with the read event.
                resource = Resource.createSuccess(paymentData, "Device Byte Data Available",
                        DeviceCode.DEVICE_EVENT_READ.getValue());
            }

        }else if (Arrays.equals(swBytes, ResponseBytes.SW_640A)) {
            // SW_640A returns null without touching the read event, so only the read state set
            // above remains.
            return null;
        }else if (Arrays.equals(swBytes, ResponseBytes.SW_90E2)) {
            // mCount is shared by every counted result (SW_90E2, SW_90DD/SW_90FA, SW_90FB, SW_90D7, SW_90E7/SW_90F4/SW_90CA,
            // SW_90E4, SW_90F8, SW_90E3). After any one of them, every later counted result is dropped
            // until a SW_9000 resets it; for example, SW_90E2 then SW_90E3 reports only SW_90E2.
            mCount = mCount+1;
            if(mCount > 1){
                return null;
            }
            // EMV_TAG may be absent, in which case writeData receives null. The data is written
            // before the online-transaction read event is set.
            paymentData.writeData(byteData.get("EMV_TAG"));
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_PERFORM_ONLINE_TRANSACTION.getValue());
            resource = Resource.createSuccess(paymentData, "Device Byte Data Available",
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_9401)) {
            // SW_9401, SW_90E9 and SW_90F0 each return an error with the transaction-cancelled
            // code and leave the read event as it was.
            resource = Resource.createError("Smart Card Removed", DeviceCode.DEVICE_ERROR_TRANSACTION_CANCELLED.getValue(),
                    DeviceCode.DEVICE_READ_EVENT_SMART_CARD_REMOVED.getValue());
             } else if (Arrays.equals(swBytes, ResponseBytes.SW_90E9)) {
            resource = Resource.createError("Pin Entry Cancelled", DeviceCode.DEVICE_ERROR_TRANSACTION_CANCELLED.getValue(),
                    DeviceCode.DEVICE_READ_EVENT_ABORT_PIN_ENTRY.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90F0)) {
            resource = Resource.createError("Transaction Declined\n Please use a different Card", DeviceCode.DEVICE_ERROR_TRANSACTION_CANCELLED.getValue(),
                    DeviceCode.DEVICE_EVENT_EMV_ADK_APP_BLOCKED.getValue());      
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_9E01)) {
            // SW_9E01 and SW_9101 are exact matches. Each sets its own callback read event and
            // returns loading.
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_NOTIFY_CALLBACK.getValue());
            resource = Resource.createLoading(paymentData, "Awaiting response for Callback",
                    DeviceCode.DEVICE_READ_EVENT_NOTIFY_CALLBACK.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_9101)) {
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_TRANSACTION_CALLBACK.getValue());
            resource = Resource.createLoading(paymentData, "Awaiting response for Callback",
                    DeviceCode.DEVICE_READ_EVENT_TRANSACTION_CALLBACK.getValue());

        }else if (swBytes[0] == (byte) 0x9F) {
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_STATUS_CALLBACK.getValue());

            resource = Resource.createLoading(paymentData, "Awaiting response for Callback",
                    DeviceCode.DEVICE_READ_EVENT_STATUS_CALLBACK.getValue());
        } else if (swBytes[0] == (byte) 0x9D) {
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_NAVIGATOR_CALLBACK.getValue());

            resource = Resource.createLoading(paymentData, "Awaiting response for Callback",
                    DeviceCode.DEVICE_READ_EVENT_NAVIGATOR_CALLBACK.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_6405)) {
            // In the abort-after-display case the result is an error. Otherwise a user cancel is
            // returned as a success carrying the user-cancelled read event, not as an error.
            if (paymentData.getCurrentEvent() == DeviceCode.DEVICE_COMMAND_HANDLE_DISPLAY.getValue()
                    && paymentData.getPreviousEvent() == DeviceCode.DEVICE_COMMAND_SYSTEM_ABORT.getValue()) {
                resource = Resource.createError("Operation Cancelled by User", DeviceCode.DEVICE_ERROR_TRANSACTION_CANCELLED.getValue(),
                        DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
            } else {
                        // The timeout set here is 2, unlike the 1 set under SW_9000 and SW_6600.
                        if(paymentData.getMerchantId().length() > 255){
                            paymentData.setTimeout(2);
                        }

                paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_USER_CANCELLED.getValue());
                resource = Resource.createSuccess(paymentData, "Operation Cancelled by User",
                        DeviceCode.DEVICE_EVENT_READ.getValue());
            }


         } else if (Arrays.equals(swBytes, ResponseBytes.SW_6500)) {
            // An aborted command is returned as a success; the abort shows only in the
            // execution-aborted read event.
            AppLog.log(TAG, "Command Execution Aborted: " + responseCode);
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_EXECUTION_ABORTED.getValue());
            resource = Resource.createSuccess(paymentData, "Command Execution Aborted",
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_6600) ) {
            AppLog.log(TAG, "Command Execution Timeout: " + responseCode);
            // This test compares the current event with the DeviceCommand ordinal of
            // HANDLE_DISPLAY, not a DeviceCode value as elsewhere, and also needs a merchant id
            // longer than 255 characters.
            if(paymentData.getCurrentEvent() == DeviceCommand.HANDLE_DISPLAY.ordinal() && paymentData.getMerchantId().length() > 255)
            {
                paymentData.setTimeout(1);
            }
            if (paymentData.getCurrentEvent() == DeviceCommand.HANDLE_SECURE_INPUT.ordinal()) {
                // For secure input, the label is replaced by twelve zero characters before the
                // timeout error is built.
                paymentData.setLabel("000000000000");
            }
            // The only error code in load taken from PaymentEnums rather than DeviceCode.
            resource = Resource.createError("\nUnable to Detect Card\n Transaction Cancelled", PaymentEnums.PAYMENT_ERROR_DEVICE_RESPONSE_TIMEOUT.getTag(),
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90D9)|| Arrays.equals(swBytes, ResponseBytes.SW_90E1)) {
            // SW_90D9 and SW_90E1 set the failure state and the execution-aborted read event but
            // return loading, not error, with the transaction event.
            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_TRANSACTION_FAILURE.getValue());
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_EXECUTION_ABORTED.getValue());
            // SW_90D9 and SW_90E1 are not counted, so repeats are reported each time and leave mCount
            // unchanged.
            paymentData.writeData(byteData.get("EMV_TAG"));
            resource = Resource.createLoading(paymentData, "Transaction Aborted\n Please use a different Card",
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90DD)|| Arrays.equals(swBytes, ResponseBytes.SW_90FA)) {
            // Counted result. The first occurrence after a SW_9000 raises mCount from 0 to 1 and
            // sets the CTLS re-tap state. A second occurrence raises it to 2 and returns null with
            // no state change and no writeData.
            mCount = mCount+1;
            if(mCount > 1){
                return null;
            }
            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_WAITING_FOR_CTLS_RETAP.getValue());
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
            paymentData.writeData(byteData.get("EMV_TAG"));
            resource = Resource.createLoading(paymentData, "Device Byte Data Available",
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90FB)) {
            // Same counting rule as above; the only difference is the mobile CTLS re-tap state.
            mCount = mCount+1;
            if(mCount > 1){
                return null;
            }
            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_WAITING_FOR_MOBILE_CTLS_RETAP.getValue());
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
            paymentData.writeData(byteData.get("EMV_TAG"));
            resource = Resource.createLoading(paymentData, "Device Byte Data Available",
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
        }else if (Arrays.equals(swBytes, ResponseBytes.SW_90D7)) {

            mCount = mCount+1;
            if(mCount > 1){
                return null;
            }
            // Fallback to contact is also reached through SW_90FD, but that status is not counted.
            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_FALLBACK_TO_CT.getValue());
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
            paymentData.writeData(byteData.get("EMV_TAG"));
            resource = Resource.createLoading(paymentData, "Device Byte Data Available",
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90E7)
                || Arrays.equals(swBytes, ResponseBytes.SW_90F4)
                || Arrays.equals(swBytes, ResponseBytes.SW_90CA)) {

            mCount = mCount+1;
            if(mCount > 1){
                return null;
            }
            // For serial number "04", the retry count first becomes getMaxPacketSize()+1. If that
            // size exceeds 1, the state becomes fallback to contact and the retry count is reset
            // to 0. Otherwise the count stays at size+1 with the CTLS read-error state. Example:
            // size 3 sets 4, then 0 with fallback; size 1 keeps 2 with the error state.
            if (paymentData.getSerialNumber().equalsIgnoreCase("04")) {

                paymentData.setRetryCount(paymentData.getMaxPacketSize()+1);

                if (paymentData.getMaxPacketSize() > 1) {
                    paymentData.setDeviceState(DeviceCode.DEVICE_STATE_FALLBACK_TO_CT.getValue());
                    paymentData.setRetryCount(0);
                }else {
                    paymentData.setDeviceState(DeviceCode.DEVICE_STATE_TRANSACTION_CTLS_CARD_READ_ERROR.getValue());
                }
                paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
                paymentData.writeData(byteData.get("EMV_TAG"));
                resource = Resource.createLoading(paymentData, "Device Byte Data Available",
                        DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());

            } else if (paymentData.getSerialNumber().equalsIgnoreCase("01")) {
                // Same arithmetic for serial number "01", but the fallback goes to MSR and also
                // calls setEncrypted(true). A size of 1 or less leaves the chip read-error state.
                paymentData.setRetryCount(paymentData.getMaxPacketSize()+1);
                if (paymentData.getMaxPacketSize() > 1) {
                    paymentData.setDeviceState(DeviceCode.DEVICE_STATE_FALLBACK_TO_MSR.getValue());
                    paymentData.setEncrypted(true);
                    paymentData.setRetryCount(0);
                }else {
                    paymentData.setDeviceState(DeviceCode.DEVICE_STATE_TRANSACTION_CHIP_CARD_READ_ERROR.getValue());
                }
                paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
                paymentData.writeData(byteData.get("EMV_TAG"));
                resource = Resource.createLoading(paymentData, "Device Byte Data Available",
                        DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
            } else {
                // Any other serial number sets the failure state with the MSR-transaction read
                // event, and the result is still counted.
                paymentData.setDeviceState(DeviceCode.DEVICE_STATE_TRANSACTION_FAILURE.getValue());
                paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_MSR_TRANSACTION_PERFORMED.getValue());
                paymentData.writeData(byteData.get("EMV_TAG"));
                resource = Resource.createLoading(paymentData, "Transaction Aborted\n Please use a different Card",
                        DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
            }
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90FD)) {
            // SW_90FD is not counted either; it is reported on every repeat.
            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_FALLBACK_TO_CT.getValue());
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
            paymentData.writeData(byteData.get("EMV_TAG"));
            resource = Resource.createLoading(paymentData, "Device Byte Data Available",
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90E4)) {

            // A counted decline: the failure state is set but loading is returned, so the decline
            // message travels with the transaction event.
            mCount = mCount+1;
            if(mCount > 1){
                return null;
            }
            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_TRANSACTION_FAILURE.getValue());
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
            paymentData.writeData(byteData.get("EMV_TAG"));
            resource = Resource.createLoading(paymentData, "Transaction Declined\n Please use a different Card",
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());

        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90F8)) {

            mCount = mCount+1;
            if(mCount > 1){
                return null;
            }
            // A counted referral result that sets the card referral state.
            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_CARD_REFERRAL.getValue());
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
            paymentData.writeData(byteData.get("EMV_TAG"));
            resource = Resource.createLoading(paymentData, "Device Byte Data Available",
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());

        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90E3)) {

            mCount = mCount+1;
            if(mCount > 1){
                return null;
            }
            // The only counted result returned as success. If another counted result arrived since
            // the last SW_9000, this success is dropped and null is returned.
            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_TRANSACTION_SUCCESS.getValue());
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
            paymentData.writeData(byteData.get("EMV_TAG"));
            resource = Resource.createSuccess(paymentData, "Device Byte Data Available",
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
        } else  if ((swBytes[1] & (byte) 0xF0) == (byte) 0xF0
                && !Arrays.equals(swBytes, ResponseBytes.SW_64FD)
                && !Arrays.equals(swBytes, ResponseBytes.SW_64FE)
                && !Arrays.equals(swBytes, ResponseBytes.SW_94F3)) {
            // Second status byte in the range 0xF0..0xFF
            if (Arrays.equals(swBytes, ResponseBytes.SW_90F9)) {
                // This block is entered when the second byte masked with 0xF0 equals 0xF0 and the
                // status is not SW_64FD, SW_64FE or SW_94F3. For
                // example, 0xF3 is -13 as a signed byte, and -13 & -16 = -16 = (byte) 0xF0. The
                // test reads index 1, so a one-byte status that passes every earlier comparison
                // throws ArrayIndexOutOfBoundsException there.
                paymentData.setDeviceState(DeviceCode.DEVICE_STATE_TRANSACTION_2_CTLS_CARDS.getValue());
                paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
                paymentData.writeData(byteData.get("EMV_TAG"));
                resource = Resource.createLoading(paymentData, "Device Byte Data Available",
                        DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
            } else {
                // Other statuses in this range write EMV_TAG, then return success with the read
                // event, unlike SW_90F9, which returns loading with the transaction event. Exact
                // matches placed earlier in the chain take priority over this range test.
                paymentData.writeData(byteData.get("EMV_TAG"));
                paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_CT_CTLS_TRANSACTION_PERFORMED.getValue());
                resource = Resource.createSuccess(paymentData, "Device Byte Data Available",
                        DeviceCode.DEVICE_EVENT_READ.getValue());
            }
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90EA)){
            // SW_90EA and SW_90CD both set the failure state without writing EMV_TAG. They differ
            // only in read event (EMV aborted or cancelled) and message.
            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_TRANSACTION_FAILURE.getValue());
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_EMV_EXECUTION_ABORTED.getValue());
            resource = Resource.createLoading(paymentData, "Transaction Aborted\n Please use a different Card",
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_90CD)) {
            paymentData.setDeviceState(DeviceCode.DEVICE_STATE_TRANSACTION_FAILURE.getValue());
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_EMV_EXECUTION_CANCELLED.getValue());
            resource = Resource.createLoading(paymentData, "Device Byte Data Available",
                    DeviceCode.DEVICE_EVENT_TRANSACTION.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_6D00)) {
            // The protocol errors that follow all use DEVICE_ERROR_DATA_READ as both read event
            // and error code. SW_64FD, SW_64FE and SW_94F3 reach their branches only because the
            // range test above excludes them.
            AppLog.log(TAG, "Illegal Instruction");
            DeviceCode readCommandError = DeviceCode.DEVICE_ERROR_DATA_READ;
            paymentData.setReadEvent(readCommandError.getValue());
            resource = Resource.createError("Illegal Instruction", readCommandError.getValue(),
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_6E00)) {
            AppLog.log(TAG, "Illegal Class");
            DeviceCode readCommandError = DeviceCode.DEVICE_ERROR_DATA_READ;
            paymentData.setReadEvent(readCommandError.getValue());
            resource = Resource.createError("Illegal Class", readCommandError.getValue(),
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_64FD)) {
            AppLog.log(TAG, "Illegal Logic or Command");
            DeviceCode readCommandError = DeviceCode.DEVICE_ERROR_DATA_READ;
            paymentData.setReadEvent(readCommandError.getValue());
            resource = Resource.createError("Illegal Logic or Command", readCommandError.getValue(),
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_6400)) {
            AppLog.log(TAG, "Error during Execution");
            // SW_6400 uses the command-execution error code and, unlike its neighbours, leaves the
            // read event unchanged.
            resource = Resource.createError("Error during Execution", DeviceCode.DEVICE_ERROR_COMMAND_EXECUTION.getValue(),
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_9100)) {
            // SW_9100 returns null like SW_640A, with no read event set.
            return null;
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_6700)) {
            AppLog.log(TAG, "Illegal Message Length");
            DeviceCode readCommandError = DeviceCode.DEVICE_ERROR_DATA_READ;
            paymentData.setReadEvent(readCommandError.getValue());
            resource = Resource.createError("Illegal Message Length", readCommandError.getValue(),
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_64FE)) {
            AppLog.log(TAG, "Illegal Parameter");
            DeviceCode readCommandError = DeviceCode.DEVICE_ERROR_DATA_READ;
            paymentData.setReadEvent(readCommandError.getValue());
            resource = Resource.createError("Illegal Parameter", readCommandError.getValue(),
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_6200)) {
            AppLog.log(TAG, "Tag Invalid");
            DeviceCode readCommandError = DeviceCode.DEVICE_ERROR_DATA_READ;
            paymentData.setReadEvent(readCommandError.getValue());
            resource = Resource.createError("Tag Invalid", readCommandError.getValue(),
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        } else if (Arrays.equals(swBytes, ResponseBytes.SW_6300)) {
            AppLog.log(TAG, "Tag Length Invalid");
            DeviceCode readCommandError = DeviceCode.DEVICE_ERROR_DATA_READ;
            paymentData.setReadEvent(readCommandError.getValue());
            resource = Resource.createError("Tag Length Invalid", readCommandError.getValue(),
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        }  else if (Arrays.equals(swBytes, ResponseBytes.SW_94F3)) {
            AppLog.log(TAG, "Error in TLV Data");
            DeviceCode readCommandError = DeviceCode.DEVICE_ERROR_DATA_READ;
            paymentData.setReadEvent(readCommandError.getValue());
            resource = Resource.createError("Error in TLV Data", readCommandError.getValue(),
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        }
        else {
            // A status matched nowhere above is returned as success, not error, with the
            // EMV-cancelled read event. A status whose first byte is 0x9F or 0x9D never gets here.
            paymentData.setReadEvent(DeviceCode.DEVICE_READ_EVENT_EMV_EXECUTION_CANCELLED.getValue());
            resource = Resource.createSuccess(paymentData, "Illegal or no Response",
                    DeviceCode.DEVICE_EVENT_READ.getValue());
        }
        return resource;
    }

}
