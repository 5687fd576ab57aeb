/*
 * Collects the values one card transaction produces on a device session, as a DeviceData
 * parameterized on BluetoothDevice. Tag-keyed response maps arrive in applyParams, which converts
 * each known tag's bytes, stores them through the setters and records the matching device command
 * with setReadEvent. Most setters also raise the inherited data state to 1, and the setters for
 * card technology, EMV result and kernel debug data recompute the POS entry mode from whatever
 * fields are stored at that moment. The inherited accessor names differ from what they return, so
 * callers depend on the mapping each override states. close clears the per-card values and sets
 * the event and result codes back to -1.
 */
package ped.transaction;

import android.bluetooth.BluetoothDevice;
import android.util.ArrayMap;

import device.data.DeviceData;
import app.sdi.model.DeviceCode;
import app.sdi.model.EntryMode;
import protocol.util.HexUtil;
import app.util.log.AppLog;
import app.card.codes.CodeMapper;

import java.util.Arrays;
import java.util.Map;

/**
 * Values are held by reference: every byte-array setter keeps the caller's array and the getters
 * return the stored array, so later writes on either side are visible to the other.
 */
public class PedDeviceTransactionData extends DeviceData<BluetoothDevice> {

    /**
     * Tag passed with every AppLog call in this class, from applyParams, setEmvResultCheck and
     * updatePosEntryMode.
     */
    private static final String logTag = "a";

    /**
     * Overwrites each element in place, keeping the array's identity and length; close relies on
     * this so the card crypto handle and EMV result go back to zeros rather than null, and
     * updatePosEntryMode can still read emvResult[0] afterwards.
     */
    private void fillArray(byte[] a, byte value) {
        for (int i = 0; i < a.length; i++) {
            a[i] = value;
        }
    }

    /**
     * The card data KSN comes from tag DFA124 and is returned by both getResponse and
     * getCardDataKsn; the message data KSN is stored only through sendAck.
     */
    private byte[] cardDataKsn;
    private byte[] msgDataKsn;

    /**
     * The message signature comes from tag DFA408 and is returned by getSignature; its KSN is
     * stored through sendNak.
     */
    private byte[] msgSignatureKsn;
    private byte[] msgSignature;

    /**
     * Encrypted card data comes from tag DFA125 and is returned by both getKey and
     * getEncryptedCardData; encrypted message data is stored through sendPacket.
     */
    private byte[] encryptedCardData;
    private byte[] encryptedMsgData;

    /**
     * Starts as three zero bytes so updatePosEntryMode can index byte 0 before any result arrives;
     * tag 9F34 replaces the whole array through setEmvResultCheck, and its byte 0 drives the
     * entry-mode choice.
     */
    private byte[] emvResult = new byte[3];
    /**
     * Encrypted PIN data comes from tag DFA40B and the PIN KSN from DFA405; getIv returns the
     * handle and getRawResponse the KSN.
     */
    private byte[] pinCryptoHandle;
    private byte[] encryptedPinData;
    private byte[] pinKsn;

    /**
     * Filled by the setup tags: 84 stores the DF name, FF03 the candidate list, DF62 the error
     * data, DF04 the selected AID name and DF68 the ATR.
     */
    private byte[] smartCardAtr;
    private byte[] smartCardDfName;
    private byte[] smartCardCandidateList;
    private byte[] smartCardEmvErrorData;
    private byte[] smartCardSelectedAidName;

    /**
     * Assigned only by writeData and by close, which sets it back to null; getEmvData returns it.
     */
    private byte[] emvData;

    /**
     * Each holds just the first byte of tag 9F11 or DF63; close sets both to 0.
     */
    private byte smartCardIssuerCodeTable;
    private byte smartCardDisplayTextIndex;

    /**
     * Text converted from tags 50, DF33, 9F12 and 5F2D; the PEF app name is also what
     * getErrorMessage returns.
     */
    private String smartCardAppLabel;
    private String smartCardAppName;
    private String smartCardPefAppName;
    private String smartCardPefLanguage;

    /**
     * Comes from tag DF42; its setter leaves the data state as it is.
     */
    private byte[] smartCardFileInfo;
    /**
     * Twelve-digit string replaced by setModel and returned by getTerminalId; close does not reset
     * it, so it carries over to the next transaction.
     */
    private String transactionAmount = "000000000100";
    private String transactionType="00";
    private String transactionCurrencyCode="0840";
    private String transactionCurrencyExponent="02";
    private String transactionDate="190716";
    private String transactionTime="140552";

    private String transactionProcessingOptions="0000200000";
    private String transactionBuildAppList="01";
    private String cardHolderName="";
    private String serviceCode="";
    private String obfuscatedPan="";
    private String transactionSequenceCounter="0000000001";
    private String transactionDf46Value="000000000000";

    private String transactionDf58Value="000000000000";
    private String transactionFinalAmount="00";
    private String transactionCustomerLanguage="00";
    private String transactionAmountConfirmation="00";
    private String transactionMerchantId="202020202020202020202020202020";

    /**
     * updatePosEntryMode switches on this through getSerialNumber; the default "0F" matches none
     * of its cases, so the entry mode stays -1 until tag DFA108 stores a value such as "04". close
     * does not reset it.
     */
    private String supportedCardTechnology="0F";
    private String cardTechnologyOptions="0000000000000000000000000000000F";
    private String pluginResponseData="";

    /**
     * The display data value is replaced by setLabel from tag DFA013, read by getMerchantId, and
     * set back to twelve zeros by close.
     */
    private String transactionDisplayDataName="text";
    private String transactionDisplayDataValue = "000000000000";
    private String transactionDisplayInputTemplateId = "0E";
    private String transactionDisplayTimeout="001E";

    /**
     * The input name comes from DFA015 and survives close; the input value is written by tags
     * 746970, DFA016 and DFA020, returned by getModel and reset to twelve zeros by close.
     */
    private String displayInputName="";
    private String displayInputValue="000000000000";

    /**
     * Replaced by setVendor; in this class only toString reads it, and close does not reset it.
     */
    private String cryptoHostname="4144452D44554B505432";
    private String pinBlockFormat="03";
    /**
     * Replaced by tag DFA40E and returned by getCryptoKeyInventory; it keeps its value across
     * close.
     */
    private String cryptoKeyInventory="RSA";
    /**
     * Four zero bytes until tag DFA401 stores the reported handle; getChecksum returns it and
     * close zeros whichever array is held at that time.
     */
    private byte[] cardCryptoHandle = new byte[4];

    /**
     * Written by setTimeout and read by getTimeout; close returns it to 0.
     */
    private int paymentType;
    /**
     * Filled from tags 9F26, 9F06, 82 and 9F36 without touching the data state; aid and the
     * interchange profile also steer the contactless branch of updatePosEntryMode.
     */
    private byte[] applicationCryptogram;
    private byte[] aid;
    private byte[] applicationInterchangeProfile;
    private byte[] cvmResults;
    private byte[] terminalCapabilities;
    /**
     * -1 means no mode derived yet; updatePosEntryMode writes it, getErrorCode returns it and
     * close restores -1.
     */
    private int posEntryMode = -1;
    /**
     * Written by setRetryCount and read by both getRetryCount and getMaxPacketSize; close returns
     * it to 0.
     */
    private int kernelFlags = 0x00;
    /**
     * Written by setEncrypted and read through isOpen; in the technology "02" branch a true value
     * selects SWIPED_FALLBACK.
     */
    private boolean contactless = false;
    public byte[] getEmvData() { return emvData; }

    public byte[] getEmvResult() { return emvResult; }

    /**
     * Null until tag 9F33 arrives; updatePosEntryMode reads byte 1 of this array in its PIN
     * checks.
     */
    public byte[] getTerminalCapabilities() { return terminalCapabilities; }

    public String getCryptoKeyInventory() {
        return cryptoKeyInventory;
    }

    public String getObfuscatedPan() {
        return obfuscatedPan;
    }
    /**
     * Return the display input value
     *
     * @return display input value
     */
    @Override
    public String getModel() {
        return displayInputValue;
    }

    /**
     * Set the transaction amount
     *
     * @param model amount to set
     */
    @Override
    public void setModel(String model) {
        // Unlike most setters this leaves the data state unchanged.
        this.transactionAmount = model;
    }

    /**
     * Set the crypto hostname
     *
     * @param vendor hostname to set
     */
    @Override
    public void setVendor(String vendor) {
        // Raising the state here means getStatus reports 1 from now until close sets it to 0; the
        // other setters that call setDataState(1) follow the same rule.
        setDataState(1);
        this.cryptoHostname = vendor;
    }

    /**
     * Get the supported card technology
     *
     * @return supported card technology
     */
    @Override
    public String getSerialNumber() {
        // updatePosEntryMode switches on this method's result, so an override here changes which
        // entry-mode branch runs.
        return supportedCardTechnology;
    }

    /**
     * Check the fallback flag
     *
     * @return true if the flag is set
     */
    @Override
    public boolean isOpen() {
        // updatePosEntryMode calls this in the technology "02" case, so the flag only matters once
        // a recompute runs.
        return contactless;
    }

    /**
     * Reset the transaction data
     */
    @Override
    public void close() {
        // Kept across close, because nothing here touches them: transactionAmount,
        // supportedCardTechnology, cryptoHostname, cryptoKeyInventory, displayInputName and
        // pluginResponseData.
        displayInputValue = "000000000000";
        transactionDisplayDataValue = "000000000000";

        // Per-card byte arrays are dropped to null, so their getters return null until a new
        // response stores them again.
        encryptedCardData = null;
        encryptedMsgData = null;

        emvData = null;
        cardDataKsn = null;
        msgDataKsn = null;

        pinCryptoHandle = null;
        encryptedPinData = null;
        pinKsn = null;
        msgSignature = null;
        msgSignatureKsn = null;
        terminalCapabilities = null;

        smartCardAtr = null;
        smartCardCandidateList = null;
        smartCardEmvErrorData = null;
        smartCardFileInfo = null;
        smartCardSelectedAidName = null;

        smartCardIssuerCodeTable = 0;
        smartCardDisplayTextIndex = 0;

        smartCardAppLabel = null;
        smartCardAppName = null;
        smartCardPefAppName = null;
        smartCardPefLanguage = null;
        smartCardDfName = null;

        applicationCryptogram = null;
        aid = null;
        applicationInterchangeProfile = null;
        cvmResults = null;
        // These three go back to empty strings rather than null, matching their initial values.
        cardHolderName = "";
        serviceCode = "";
        obfuscatedPan = "";

        paymentType = 0;
        kernelFlags = 0;

        // getStatus reads 0 from here until a setter that marks the state runs again.
        setDataState(0);

        // Zeroing in place also clears an array that was handed to setCardCryptoHandle or
        // setEmvResultCheck, and keeps that array's length, for example a five-byte EMV result
        // stays five zero bytes.
        fillArray(cardCryptoHandle, (byte) 0x00);
        fillArray(emvResult, (byte) 0x00);

        // Together these return updatePosEntryMode and isOpen to their starting state, -1 and
        // false.
        posEntryMode = -1;
        contactless = false;

        setWriteEvent(-1);
        setReadEvent(-1);
        setNotifyEvent(-1);

        setResultCode(-1);
    }

    /**
     * Set parameters in the transaction data object
     *
     * @param dataMap map to set
     */
    @Override
    public void applyParams(ArrayMap<String, Object> dataMap) {
        // A null map is ignored; otherwise each entry is handled on its own in the map's iteration
        // order, and all entries use the shared state of this object.
        if (dataMap!=null) {
            // Holds one case's converted text and is cleared after use; componentName, by
            // contrast, lives across entries of the same call.
            String tempValue = null;
            // name of the last reported component, paired with the following version tag
            String componentName = null;
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Entries with a null key or value are skipped, and both sides are evaluated
                // because the operator is the non-short-circuit &. Every handled value must be a
                // byte[]: any other type throws ClassCastException and leaves the later entries
                // unprocessed.
                if(key != null & value != null) {
                    // Each recognized tag stores its value and then records its device command
                    // with setReadEvent, so with several tags in one map the read event ends as
                    // the command of the last recognized tag iterated; DF64 and unknown tags leave
                    // it alone.
                    switch (key) {
                        case ("50"):
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            setAppLabel(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue());
                            break;
                        case ("82"):
                            setApplicationInterchangeProfile((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CTLS_TRANSACTION_OFFLINE.getValue());
                            // The interchange profile is logged in uppercase hex after being
                            // stored.
                            AppLog.log(logTag, "App Interchange Profile: " + HexUtil.bytesToHexUpper((byte[]) value));
                            break;
                        case ("84"):
                            setSmartCardDfName((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue());
                            break;
                        case ("F2"):
                            // The final byte of the value is left out of the conversion and every
                            // hyphen is then removed, so text converted as "1-2-3" is stored as
                            // firmware version "123"; an empty array gives a negative length here.
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length - 1);
                            tempValue = tempValue.replace("-", "");
                            setFirmwareVersion(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_READ_SERIAL_NUMBER.getValue());
                            break;
                        case ("5F20"):
                            // Stored in hex form through bytesToHexUpper, not converted to text
                            // like tag 50.
                            tempValue = HexUtil.bytesToHexUpper((byte[]) value);
                            setCardHolderName(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_OFFLINE.getValue());
                            break;
                        case ("5F2D"):
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            setPefLanguage(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue());
                            break;
                        case ("5F30"):
                            tempValue = HexUtil.bytesToHexUpper((byte[]) value);
                            setServiceCode(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_OFFLINE.getValue());
                            break;
                        case ("9F06"):
                            setAid((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_OFFLINE.getValue());
                            break;
                        case ("9F11"):
                            // Only the first byte is kept; an empty array throws
                            // ArrayIndexOutOfBoundsException.
                            setSmartCardIssuerCodeTable(((byte[]) value)[0]);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue());
                            break;
                        case ("9F12"):
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            setPefAppName(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue());
                            break;
                        case ("9F26"):
                            setApplicationCryptogram((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_OFFLINE.getValue());
                            break;
                        case ("9F33"):
                            // Storing capabilities does not recompute the entry mode, so if 9F34
                            // is iterated before 9F33 the PIN checks in updatePosEntryMode run
                            // against the previous capabilities.
                            setTerminalCapabilities((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_OFFLINE.getValue());
                            break;
                        case ("9F34"):
                            // setEmvResultCheck recomputes the entry mode at once, using whatever
                            // technology, capabilities, AID and interchange profile are stored at
                            // this point.
                            setEmvResultCheck((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_OFFLINE.getValue());
                            break;
                        case ("9F36"):
                            setCvmResults((byte[])value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_OFFLINE.getValue());
                            break;
                        case ("DF04"):
                            setSmartCardSelectedAidName((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue());
                            break;

                        case ("DF1A"):
                            tempValue = HexUtil.bytesToHexUpper((byte[]) value);
                            setObfuscatedPan(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_OFFLINE.getValue());
                            break;

                        case ("DF33"):
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            setAppName(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue());
                            break;
                        case ("DF42"):
                            setSmartCardFileInfo((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CTLS_TRANSACTION_OFFLINE.getValue());
                            break;
                        case ("DF62"):
                            setSmartCardEmvErrorData((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue());
                            break;
                        case ("DF63"):
                            // Same first-byte rule as 9F11: an empty array throws.
                            setSmartCardDisplayTextIndex(((byte[]) value)[0]);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue());
                            break;
                        case ("DF64"):
                            // The debug bytes are not stored; the tag only triggers an entry-mode
                            // recompute and a log line.
                            setKernelDebugData((byte[]) value);
                            AppLog.log(logTag, "Kernel Debug: " + HexUtil.bytesToHexUpper((byte[])value));
                            break;
                        case ("DF68"):
                            setSmartCardAtr((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_SMART_CARD_ACTIVATE.getValue());
                            break;
                        case ("FF03"):
                            setSmartCardCandidateList((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue());
                            break;

                        // Tags 746970, DFA016 and DFA020 all write the display input value, so
                        // when a map holds more than one, the one iterated last wins; they differ
                        // only in the read event recorded.
                        case ("746970"):
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            setDisplayInputValue(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_HANDLE_SECURE_INPUT.getValue());
                            break;

                        case ("DFA00E"):
                            // Kept in componentName so a DFA00F version later in the same call can
                            // be paired with it; a map holds one value per key, so each call pairs
                            // at most one name with one version.
                            componentName = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            AppLog.log(logTag, "ComponentName: tempValue = " + componentName);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_READ_SOFTWARE_VERSION_NUMBER.getValue());
                            break;

                        case ("DFA00F"):
                            // A version is used only when a name was seen earlier in this call;
                            // for example the name "XSDIY" with version "1.2" sets the protocol
                            // version to "1.2", while a name without "SDI" only logs the pair. A
                            // version with no earlier name is dropped, but the read event is still
                            // recorded.
                            if(componentName != null) {
                                tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                                AppLog.log(logTag, "ComponentName: tempValue = " + componentName + " ComponentVersion: " + tempValue);
                                if(componentName.contains("SDI")) {
                                    setProtocolVersion(tempValue);
                                }
                                tempValue = null;
                            }
                            else {
                                tempValue = null;
                            }
                            setReadEvent(DeviceCode.DEVICE_COMMAND_READ_SOFTWARE_VERSION_NUMBER.getValue());

                            break;
                        case ("DFA013"):
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            // setLabel replaces the display data value that getMerchantId returns.
                            setLabel(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_HANDLE_DISPLAY.getValue());
                            break;

                        case ("DFA015"):
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            setDisplayInputName(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_HANDLE_SECURE_INPUT.getValue());
                            break;

                        case ("DFA016"):
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            setDisplayInputValue(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_HANDLE_SECURE_INPUT.getValue());
                            break;

                        case ("DFA020"):
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            setDisplayInputValue(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_HANDLE_HTML_DIALOG.getValue());
                            break;

                        case ("DFA101"):
                            tempValue = HexUtil.bytesToHexUpper((byte[]) value);
                            // Stored in hex form and read in this class only by toString.
                            setPluginResponseData(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_CARD_DETECTION.getValue());
                            break;
                        case ("DFA108"):
                            tempValue = HexUtil.bytesToHexUpper((byte[]) value);
                            // setSupportedCardTechnology recomputes the entry mode; a one-byte
                            // value converted to "01", "02", "04" or "08" selects a branch, and
                            // any other text leaves the mode unchanged.
                            setSupportedCardTechnology(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_CARD_DETECTION.getValue());
                            break;

                        case ("DFA124"):
                            setCardDataKsn((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_ENCRYPTED_TRANSACTION_DATA_READ.getValue());
                            break;

                        case ("DFA125"):
                            setEncryptedCardData((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_ENCRYPTED_TRANSACTION_DATA_READ.getValue());
                            break;
                        case ("DFA401"):
                            // Replaces the four-byte default array with the reported one, which
                            // close later zeros in place.
                            setCardCryptoHandle((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_CRYPTO_OPEN.getValue());
                            break;
                        case ("DFA405"):
                            setPinKsn((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_ENCRYPTED_PIN_READ.getValue());
                            break;

                        case ("DFA408"):
                            setMsgSignature((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_MESSAGE_SIGNATURE_READ.getValue());
                            break;
                        case ("DFA40B"):
                            setEncryptedPinData((byte[]) value);
                            setReadEvent(DeviceCode.DEVICE_COMMAND_ENCRYPTED_PIN_READ.getValue());
                            break;
                        case ("DFA40E"):
                            tempValue = HexUtil.bytesToString((byte[]) value, 0, ((byte[]) value).length);
                            setCryptoKeyInventory(tempValue);
                            tempValue = null;
                            setReadEvent(DeviceCode.DEVICE_COMMAND_CRYTO_KEY_INVENTORY.getValue());
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Marks no data state and does not recompute the entry mode; the new capabilities take effect
     * on the next recompute.
     */
    public void setTerminalCapabilities(byte[] terminalCapabilities) {
        this.terminalCapabilities = terminalCapabilities;
    }

    /**
     * Retrieve the PIN KSN
     *
     * @return PIN KSN
     */
    @Override
    public byte[] getRawResponse() {
        return pinKsn;
    }

    /**
     * Set the fallback flag
     *
     * @param encrypted - flag value
     */
    @Override
    public void setEncrypted(boolean encrypted) {
        // Does not recompute the entry mode, so the fallback choice for technology "02" changes
        // only when updatePosEntryMode next runs.
        this.contactless = encrypted;
    }

    /**
     *
     * @return application cryptogram
     */
    @Override
    public byte[] getHeader() {
        // Returns the bytes stored from tag 9F26.
        return applicationCryptogram;
    }

    @Override
    public byte[] getTrailer() {
        // Returns the AID from tag 9F06, the same array updatePosEntryMode compares with
        // CodeMapper.HEADER.
        return aid;
    }

    @Override
    public byte[] getPayload() {
        // Returns the bytes stored from tag 9F36 through setCvmResults.
        return cvmResults;
    }

    /**
     * Returns the encrypted card data
     */
    @Override
    public byte[] getKey() {
        return encryptedCardData;
    }

    /**
     * Returns the PIN crypto handle
     */
    @Override
    public byte[] getIv() {
        return pinCryptoHandle;
    }

    /**
     * Returns the card data KSN
     */
    @Override
    public byte[] getResponse() {
        return cardDataKsn;
    }

    /**
     * Returns the message signature
     */
    @Override
    public byte[] getSignature() {
        return msgSignature;
    }

    /**
     * Returns the kernel flags, the value setRetryCount stores
     */
    @Override
    public int getMaxPacketSize() {
        return kernelFlags;
    }

    /**
     * Returns the data state: 1 once a value was stored, 0 after close
     */
    @Override
    public int getStatus() {
        return getDataState();
    }

    @Override
    public byte[] getCardDataKsn() {
        // Same array that getResponse returns.
        return cardDataKsn;
    }

    @Override
    public byte[] getEncryptedCardData() {
        // Same array that getKey returns.
        return encryptedCardData;
    }

    @Override
    public byte[] getEncryptedPinData() {
        // Stored from tag DFA40B.
        return encryptedPinData;
    }

    @Override
    public byte[] getSmartCardFileInfo() {
        // Stored from tag DF42.
        return smartCardFileInfo;
    }

    /**
     * Set the EMV data
     *
     * @param data EMV data to set
     */
    @Override
    public void writeData(byte[] data) {
        // The state is marked before the reference is kept, and close later sets emvData back to
        // null.
        setDataState(1);
        this.emvData = data;
    }

    /**
     * Set the encrypted message data
     *
     * @param dataToSend - the encrypted message data
     */
    @Override
    public void sendPacket(byte[] dataToSend) {
        // sendPacket, sendAck and sendNak only keep the given array: they mark no data state and
        // send nothing themselves.
        this.encryptedMsgData = dataToSend;
    }

    /**
     * Set the message data KSN
     *
     * @param ksn - ksn value
     */
    @Override
    public void sendAck(byte[] ksn) {
        this.msgDataKsn = ksn;
    }

    /**
     * Set the message signature KSN
     *
     * @param ksn - ksn value
     */
    @Override
    public void sendNak(byte[] ksn) {
        this.msgSignatureKsn = ksn;
    }

    /**
     * Set the payment type
     *
     * @param timeoutValue - payment type
     */
    @Override
    public void setTimeout(int timeoutValue) {
        // Marks the data state, then keeps the value that getTimeout returns.
        setDataState(1);
        this.paymentType = timeoutValue;
    }

    /**
     * Return the kernel flags
     *
     * @return kernel flags
     */
    @Override
    public int getRetryCount() {
        // Same value getMaxPacketSize returns.
        return kernelFlags;
    }

    /**
     * Set the kernel flags
     *
     * @param customerId - kernel flags value
     */
    @Override
    public void setRetryCount(int customerId) {
        // Marks no data state; close returns the flags to 0.
        this.kernelFlags = customerId;
    }

    /**
     * Set display data value
     *
     * @param label
     */
    @Override
    public void setLabel(String label) {
        setDataState(1);
        // Reached from tag DFA013 in applyParams; close resets the value to twelve zeros.
        this.transactionDisplayDataValue = label;
    }

    /**
     * Return the card crypto handle, or four zero bytes when none is set
     *
     * @return card crypto handle
     */
    @Override
    public byte[] getChecksum() {

        // close zeros the held array rather than nulling it, so this fallback applies only after
        // an explicit setCardCryptoHandle(null).
        if (cardCryptoHandle != null)
            return cardCryptoHandle;
        else
            return HexUtil.hexToBytes("00000000");
    }

    /**
     * Get the payment type
     *
     * @return payment type
     */
    @Override
    public int getTimeout() {
        return paymentType;
    }

    /**
     * Set the app label
     *
     */
    public void setAppLabel(String appLabel) {
        // Reached from tag 50 after its bytes are converted to text.
        setDataState(1);
        this.smartCardAppLabel = appLabel;
    }

    public void setAppName(String appName) {
        setDataState(1);
        this.smartCardAppName = appName;
    }

    /**
     * Reached from tag FF03.
     */
    public void setSmartCardCandidateList(byte[] smartCardCandidateList) {
        setDataState(1);
        this.smartCardCandidateList = smartCardCandidateList;
    }

    /**
     * Reached from tag 84.
     */
    public void setSmartCardDfName(byte[] smartCardDfName) {
        setDataState(1);
        this.smartCardDfName = smartCardDfName;
    }

    /**
     * Reached from tag DF63 with its first byte only.
     */
    public void setSmartCardDisplayTextIndex(byte smartCardDisplayTextIndex) {
        setDataState(1);
        this.smartCardDisplayTextIndex = smartCardDisplayTextIndex;
    }

    /**
     * Reached from tag DF62; unlike most setters this leaves the data state unchanged.
     */
    public void setSmartCardEmvErrorData(byte[] smartCardEmvErrorData) {
        this.smartCardEmvErrorData = smartCardEmvErrorData;
    }

    /**
     * Reached from tag 9F11 with its first byte only.
     */
    public void setSmartCardIssuerCodeTable(byte smartCardIssuerCodeTable) {
        setDataState(1);
        this.smartCardIssuerCodeTable = smartCardIssuerCodeTable;
    }

    /**
     * Reached from tag 9F12; getErrorMessage returns this value.
     */
    public void setPefAppName(String smartCardPefAppName) {
        setDataState(1);
        this.smartCardPefAppName = smartCardPefAppName;
    }

    /**
     * Reached from tag 5F2D.
     */
    public void setPefLanguage(String smartCardPefLanguage) {
        setDataState(1);
        this.smartCardPefLanguage = smartCardPefLanguage;
    }

    /**
     * Reached from tag DF04.
     */
    public void setSmartCardSelectedAidName(byte[] smartCardSelectedAidName) {
        setDataState(1);
        this.smartCardSelectedAidName = smartCardSelectedAidName;
    }

    /**
     * Reached from tag DF42 and leaves the data state unchanged.
     */
    public void setSmartCardFileInfo(byte[] smartCardFileInfo) {
        this.smartCardFileInfo = smartCardFileInfo;
    }

    /**
     * Reached from tag 5F20 with hex text; close sets it back to an empty string.
     */
    public void setCardHolderName (String cardHolderName) {
        setDataState(1);
        this.cardHolderName = cardHolderName;
    }

    /**
     * Reached from tag DFA40E; the value survives close.
     */
    public void setCryptoKeyInventory (String cryptoKeyInventory){
        setDataState(1);
        this.cryptoKeyInventory = cryptoKeyInventory;
    }

    /**
     * Reached from tag DFA015; close leaves this value in place.
     */
    public void setDisplayInputName(String displayInputName) {
        setDataState(1);
        this.displayInputName = displayInputName;
    }

    /**
     * Shared by tags 746970, DFA016 and DFA020, so the latest of them wins.
     */
    public void setDisplayInputValue(String displayInputValue) {
        setDataState(1);
        this.displayInputValue = displayInputValue;
    }

    public void setObfuscatedPan(String obfuscatedPan) {
        setDataState(1);
        this.obfuscatedPan = obfuscatedPan;
    }

    /**
     * Reached from tag DFA101 with hex text; the value survives close.
     */
    public void setPluginResponseData(String pluginResponseData) {
        setDataState(1);
        this.pluginResponseData = pluginResponseData;
    }

    /**
     * Reached from tag 5F30 with hex text.
     */
    public void setServiceCode(String serviceCode) {
        setDataState(1);
        this.serviceCode = serviceCode;
    }

    public void setSupportedCardTechnology(String supportedCardTechnology) {
        setDataState(1);
        // The value must be stored before the recompute, since updatePosEntryMode reads it back
        // through getSerialNumber.
        this.supportedCardTechnology = supportedCardTechnology;
        updatePosEntryMode();
    }

    /**
     * Set the emvResult field value
     *
     * @param emvResultCheck emvResult value to set
     */
    public void setEmvResultCheck(byte[] emvResultCheck) {
        // Keeps the caller's array, marks no data state, and recomputes right away; an empty array
        // makes the "01" and "04" branches throw when they read byte 0.
        this.emvResult = emvResultCheck;
        updatePosEntryMode();
        AppLog.log(logTag, " setEmvResult: " + HexUtil.bytesToHexUpper(emvResultCheck));
    }

    @Override
    public String getMerchantId() {
        // Returns the display data value written by setLabel, twelve zeros after close.
        return transactionDisplayDataValue;
    }

    @Override
    public String getTerminalId() {
        // Returns the amount written by setModel.
        return transactionAmount;
    }

    /**
     * Return the POS entry mode
     *
     * @return POS entry mode
     */
    @Override
    public int getErrorCode() {
        // Stays -1 until a recompute meets technology "01", "02", "04" or "08", and after close.
        return posEntryMode;
    }

    @Override
    public String getErrorMessage() {
        // Returns the PEF app name from tag 9F12, null after close.
        return smartCardPefAppName;
    }

    @Override
    public String toString() {
        // Byte arrays print through Arrays.toString, so null shows as "null" and each byte as a
        // signed decimal, e.g. 0x9F as -97; the output includes encrypted data, KSNs and
        // cardholder fields, and leaves out the cryptogram, AID, interchange profile, CVM results,
        // capabilities, kernel flags and fallback flag.
        return "PEDDeviceTransactionData{" +
                "encryptedCardData=" + Arrays.toString(encryptedCardData) +
                ", encryptedMsgData=" + Arrays.toString(encryptedMsgData) +
                ", emvResult=" + Arrays.toString(emvResult) +
                ", cardDataKSN=" + Arrays.toString(cardDataKsn) +
                ", msgDataKSN=" + Arrays.toString(msgDataKsn) +
                ", pinCryptoHandle=" + Arrays.toString(pinCryptoHandle) +
                ", encryptedPinData=" + Arrays.toString(encryptedPinData) +
                ", pinKSN=" + Arrays.toString(pinKsn) +
                ", msgSignature=" + Arrays.toString(msgSignature) +
                ", msgSignatureKSN=" + Arrays.toString(msgSignatureKsn) +
                ", smartCardATR=" + Arrays.toString(smartCardAtr) +
                ", smartCardDFName=" + Arrays.toString(smartCardDfName) +
                ", smartCardCandidateList=" + Arrays.toString(smartCardCandidateList) +
                ", smartCardEMVErrorData=" + Arrays.toString(smartCardEmvErrorData) +
                ", smartCardSelectedAIDName=" + Arrays.toString(smartCardSelectedAidName) +
                ", emvData=" + Arrays.toString(emvData) +
                ", smartCardIssuerCodeTable=" + smartCardIssuerCodeTable +
                ", smartCardDisplayTextIndex=" + smartCardDisplayTextIndex +
                ", smartCardAppLabel='" + smartCardAppLabel + '\'' +
                ", smartCardAppName='" + smartCardAppName + '\'' +
                ", smartCardPefAppName='" + smartCardPefAppName + '\'' +
                ", smartCardPefLanguage='" + smartCardPefLanguage + '\'' +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", transactionType='" + transactionType + '\'' +
                ", transactionCurrencyCode='" + transactionCurrencyCode + '\'' +
                ", transactionCurrencyExponent='" + transactionCurrencyExponent + '\'' +
                ", transactionDate='" + transactionDate + '\'' +
                ", transactionTime='" + transactionTime + '\'' +
                ", transactionProcessingOptions='" + transactionProcessingOptions + '\'' +
                ", transactionBuildAppList='" + transactionBuildAppList + '\'' +
                ", transactionCardHolderName='" + cardHolderName + '\'' +
                ", transactionServiceCode='" + serviceCode + '\'' +
                ", transactionObfuscatedPAN='" + obfuscatedPan + '\'' +
                ", transactionSequenceCounter='" + transactionSequenceCounter + '\'' +
                ", transactiondf46Value='" + transactionDf46Value + '\'' +
                ", transactiondf58Value='" + transactionDf58Value + '\'' +
                ", transactionFinalAmount='" + transactionFinalAmount + '\'' +
                ", transactionCustomerLanguage='" + transactionCustomerLanguage + '\'' +
                ", transactionAmountConfirmation='" + transactionAmountConfirmation + '\'' +
                ", transactionMerchantId='" + transactionMerchantId + '\'' +
                ", transactionSupportedCardTechnology='" + supportedCardTechnology + '\'' +
                ", transactionCardTechnologyOptions='" + cardTechnologyOptions + '\'' +
                ", transactionPluginResponseData='" + pluginResponseData + '\'' +
                ", transactionDisplayDataName='" + transactionDisplayDataName + '\'' +
                ", transactionDisplayDataValue='" + transactionDisplayDataValue + '\'' +
                ", transactionDisplayInputTemplateId='" + transactionDisplayInputTemplateId + '\'' +
                ", transactionDisplayTimeout='" + transactionDisplayTimeout + '\'' +
                ", transactionDisplayInputName='" + displayInputName + '\'' +
                ", transactionDisplayInputValue='" + displayInputValue + '\'' +
                ", transactionCryptoHostname='" + cryptoHostname + '\'' +
                ", transactionPinBlockFormat='" + pinBlockFormat + '\'' +
                ", transactionCryptoKeyInventory='" + cryptoKeyInventory + '\'' +
                ", cardCryptoHandle=" + Arrays.toString(cardCryptoHandle) +
                ", paymentType=" + paymentType +
                ", posEntryMode=" + posEntryMode +
                '}';
    }

    /**
     * Reached from tag DFA125.
     */
    public void setEncryptedCardData(byte[] encryptedCardData) {
        setDataState(1);
        this.encryptedCardData = encryptedCardData;
    }

    /**
     * Reached from tag DFA40B.
     */
    public void setEncryptedPinData(byte[] encryptedPinData) {
        setDataState(1);
        this.encryptedPinData = encryptedPinData;
    }

    /**
     * Reached from tag DFA401; this replaces the reference, so close then zeros the caller's array
     * in place.
     */
    public void setCardCryptoHandle(byte[] cardCryptoHandle) {
        setDataState(1);
        this.cardCryptoHandle = cardCryptoHandle;
    }

    /**
     * Reached from tag DFA124.
     */
    public void setCardDataKsn(byte[] cardDataKsn) {
        setDataState(1);
        this.cardDataKsn = cardDataKsn;
    }

    /**
     * Reached from tag DFA408.
     */
    public void setMsgSignature(byte[] msgSignature) {
        setDataState(1);
        this.msgSignature = msgSignature;
    }

    /**
     * Reached from tag DFA405.
     */
    public void setPinKsn(byte[] pinKsn) {
        setDataState(1);
        this.pinKsn = pinKsn;
    }

    /**
     * Reached from tag DF68.
     */
    public void setSmartCardAtr(byte[] smartCardAtr) {
        setDataState(1);
        this.smartCardAtr = smartCardAtr;
    }

    /**
     * This and the next three setters mark no data state, so a response holding only these tags
     * leaves getStatus unchanged.
     */
    public void setApplicationCryptogram(byte[] applicationCryptogram) {
        this.applicationCryptogram = applicationCryptogram;
    }

    public void setAid(byte[] aid) {
        this.aid = aid;
    }

    public void setApplicationInterchangeProfile(byte[] applicationInterchangeProfile) {
        this.applicationInterchangeProfile = applicationInterchangeProfile;
    }

    public void setCvmResults(byte[] cvmResults) {
        this.cvmResults = cvmResults;
    }

    /**
     * The argument is ignored: the call only reruns updatePosEntryMode with the fields stored so
     * far.
     */
    public void setKernelDebugData(byte[] kernelDebugData) {
        updatePosEntryMode();
    }

    // Derives the POS entry mode from the card technology, the EMV result and the card data
    public void updatePosEntryMode() {
        switch (getSerialNumber()) {
            case "01":
                // 0x1E and 0x1F are tested first because they also carry the 0x01 or 0x04 bit;
                // 0x1E is 0001 1110, so without this test it would map to offline PIN. The 0x40
                // bit (apply the next rule on failure) is masked off, so 0x5E is a signature too.
                // Examples: 0x05 gives offline PIN, 0x02 with capabilities byte 1 = 0x60 gives
                // online PIN, and 0x02 with byte 1 = 0x20 gives plain contact chip.
                if (((getEmvResult()[0] & 0x3F) != 0x1E) && ((getEmvResult()[0] & 0x3F) != 0x1F)) {
                    if (((getEmvResult()[0] & 0x01) == 1) || ((getEmvResult()[0] & 0x04) == 4)) {
                        posEntryMode = EntryMode.CONTACT_CHIP_PIN_OFFLINE.getCode();
                    } else if (((getEmvResult()[0] & 0x02) == 2) ) {
                        // Byte 1 of the terminal capabilities is read whenever bit 0x02 is set, so
                        // a null or one-byte array throws here; the same holds for the contactless
                        // online-PIN check below.
                        if ((getTerminalCapabilities()[1] & 0x40) == 0x40) {
                            posEntryMode = EntryMode.CONTACT_CHIP_PIN_ONLINE.getCode();

                        } else {
                            posEntryMode = EntryMode.EMV_CONTACT_CHIP.getCode();
                        }
                    } else {
                        // No PIN bit set, for example 0x00 or 0x08, gives plain contact chip.
                        posEntryMode = EntryMode.EMV_CONTACT_CHIP.getCode();
                    }
                } else {
                    posEntryMode = EntryMode.EMV_CONTACT_CHIP.getCode();
                }
                break;
            case "02":
                // The fallback flag from setEncrypted decides between a fallback swipe and a
                // normal swipe.
                if(isOpen()) {
                    posEntryMode = EntryMode.SWIPED_FALLBACK.getCode();
                } else {
                    posEntryMode = EntryMode.MSR_EMV_TERMINAL.getCode();
                }
                break;
            case "04":
                // Byte 0 is compared exactly here, unlike the masked tests of case "01", so a
                // value such as 0x05 or 0x45 skips both PIN tests and reaches the final else.
                if (((getEmvResult()[0] == 0x01) || (getEmvResult()[0] == 0x04) || (getEmvResult()[0] == 0x41) || (getEmvResult()[0] == 0x44))) {
                    // A null aid does not match a non-null CodeMapper.HEADER, so it gives
                    // EMV_CONTACTLESS; when the AID matches, byte 1 of the interchange profile
                    // must exist.
                    if (Arrays.equals(aid, CodeMapper.HEADER)) {
                        // With the matching AID, profile byte 1 of 0x80 gives EMV_CONTACTLESS and
                        // 0x00 gives CONTACTLESS_MSD_EMV_TERMINAL.
                        if ((applicationInterchangeProfile[1] & 0x80) == 0x80) {
                            posEntryMode = EntryMode.EMV_CONTACTLESS.getCode();
                        } else {
                            posEntryMode = EntryMode.CONTACTLESS_MSD_EMV_TERMINAL.getCode();
                        }
                    } else {
                        posEntryMode = EntryMode.EMV_CONTACTLESS.getCode();
                    }
                } else if (((getEmvResult()[0] == 0x42) || (getEmvResult()[0] == 0x02))) {
                    // For 0x02 or 0x42, capabilities byte 1 of 0x40 gives contactless online PIN
                    // and 0x00 gives plain contactless.
                    if ((getTerminalCapabilities()[1] & 0x40) == 0x40) {
                        posEntryMode = EntryMode.CONTACTLESS_CHIP_PIN_ONLINE.getCode();
                    } else {
                        posEntryMode = EntryMode.EMV_CONTACTLESS.getCode();
                    }
                } else {
                    // same as above
                    if (Arrays.equals(aid, CodeMapper.HEADER)) {
                        if ((applicationInterchangeProfile[1] & 0x80) == 0x80) {
                            posEntryMode = EntryMode.EMV_CONTACTLESS.getCode();
                        } else {
                            posEntryMode = EntryMode.CONTACTLESS_MSD_EMV_TERMINAL.getCode();
                        }
                    } else {
                        posEntryMode = EntryMode.EMV_CONTACTLESS.getCode();
                    }
                }
                break;
            case "08":
                // Technology "08" maps to this mode unconditionally, without reading the EMV
                // result.
                posEntryMode = EntryMode.SWIPED_NON_EMV_TERMINAL_0.getCode();
                break;
            default:
                // leaves the current mode unchanged
        }
        // Logged on every recompute, including calls from the default branch that leave the mode
        // unchanged.
        AppLog.log(logTag, "setPosEntryMode: Mode = " + posEntryMode);
    }
}
