/*
 * Builds the byte payloads of EMV commands for a device and decodes the framed responses it sends
 * back. Most public builders bind one parameter composer (contact, contactless, terminal, kernel,
 * key, payment, PIN or selector) to one of six shared command composers, then ask that composer
 * for one encoding, often after FieldEncoder turns parallel id and value string arrays into a map.
 * Builders that take a field command index look up the DeviceCommand constant at that index to
 * choose between the contact and contactless composer. parseResponse strips the frame header and
 * stores the status word and re-encoded TLV tags in fields that later getters read back.
 */
package app.sdi.protocol.sdi;

import android.util.ArrayMap;

import app.card.codes.ResponseBytes;
import app.card.commands.ApduTemplateEncoder;
import app.card.commands.ControlTemplateEncoder;
import app.card.commands.KernelConfigBuilder;
import app.card.commands.OptionCommands;
import app.card.commands.PaymentCommands;
import app.card.commands.PinTemplateEncoder;
import app.card.commands.ProfileCommands;
import app.card.commands.TagListEncoder;
import app.card.commands.TemplateTlvBuilder;
import app.codec.stream.AppWriter;
import app.codec.stream.KeyWriter;
import app.codec.stream.RecordWriter;
import app.codec.stream.SecureRecordWriter;
import app.codec.stream.SectionSerializer;
import app.codec.stream.TagWriter;
import app.sdi.model.DeviceCommand;
import app.ixtavel.FieldEncoder;
import app.util.log.AppLog;
import emv.tlv.TlvCodec;
import protocol.util.HexUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance owns a single object of each composer, and the binding made by setSection or
 * setDelegate stays in place after the call returns. Every builder therefore rebinds before it
 * encodes, and the bind and encode of one call must not be interleaved with another call on the
 * same instance.
 */
public class EmvCommandFacade {

    private static final String logTag = EmvCommandFacade.class.getSimpleName();

    // Command Composers
    private KeyWriter terminalCommands = null;
    /**
     * Bound to kernelState by readRecord and readTlvData, and to nothing else.
     */
    private TagWriter cryptoHelper = null;
    /**
     * Shared by most builders; its section is switched on each call among contactState, ctlsState,
     * cardDataState, accountState, paymentState and selectorState.
     */
    private SectionSerializer apduSender = null;
    /**
     * Every RSA builder and getCryptogram bind it to keyState.
     */
    private RecordWriter rsaHandler = null;
    /**
     * Bound to terminalState by the three processDataAuth builders.
     */
    private AppWriter dataAuthenticator = null;
    /**
     * Bound to contactState or ctlsState, depending on which DeviceCommand applyConfiguration or
     * configureTerminalData receives.
     */
    private SecureRecordWriter configHandler = null;

    // Parameter Composers
    private ApduTemplateEncoder terminalState = null;
    /**
     * Used only through cryptoHelper.
     */
    private ControlTemplateEncoder kernelState = null;
    private OptionCommands selectorState = null;
    private KernelConfigBuilder keyState = null;
    /**
     * The contactless side of every paired builder, and the section selectByTag uses for the BF10
     * group and for unmatched tags.
     */
    private TagListEncoder ctlsState = null;
    /**
     * The contact side of every paired builder, and the section selectByTag binds first.
     */
    private TemplateTlvBuilder contactState = null;
    private ProfileCommands paymentState = null;
    private PinTemplateEncoder accountState = null;
    private PaymentCommands cardDataState = null;

    /**
     * Holds the status word from the last parseResponse. It starts as a new two-byte array, and a
     * status-only response replaces it with the whole payload, which can be 0, 1 or 2 bytes long.
     */
    private byte[] lastStatusWord = new byte[2];

    // Response Parsers
    private TlvCodec tlvParser;


    /**
     * Holds the re-encoded TLV bytes of the last response that carried tags. It is null until such
     * a response arrives, and status-only responses leave it unchanged.
     */
    private byte[] lastEmvTags = null;

    /**
     * Returns the field itself, not a copy, so a caller that changes the array also changes what
     * later callers see.
     */
    public  byte[] getLastEmvTags() {
        return lastEmvTags;
    }

    /**
     * Creates every composer and the TLV codec at once, so any builder can be called directly
     * after construction.
     */
    public EmvCommandFacade() {
        List<String> emvahHwLog = new ArrayList<>();
        terminalState = new ApduTemplateEncoder();
        kernelState = new ControlTemplateEncoder();
        ctlsState = new TagListEncoder();
        contactState = new TemplateTlvBuilder();
        paymentState = new ProfileCommands();
        cardDataState = new PaymentCommands();
        selectorState = new OptionCommands();
        keyState = new KernelConfigBuilder();
        accountState = new PinTemplateEncoder();

        rsaHandler = new RecordWriter();
        cryptoHelper = new TagWriter();
        terminalCommands = new KeyWriter();
        apduSender = new SectionSerializer();
        dataAuthenticator = new AppWriter();
        configHandler = new SecureRecordWriter();

        tlvParser = new TlvCodec();
    }

    /**
     * Copies bytes 0 and 1 into a new array. The source must hold at least two bytes or an
     * ArrayIndexOutOfBoundsException is thrown. parseResponse calls it only when the payload is
     * longer than two bytes.
     */
    private byte[] firstTwoBytes(byte[] originalArray) {
        // Create a new array with a length of 2
        byte[] newArray = new byte[2];

        // Copy the first two bytes from the original array to the new array
        for (int i = 0; i < 2; i++) {
            newArray[i] = originalArray[i];
        }

        // Return the new array
        return newArray;
    }

    /**
     * Chooses the encoding by testing substrings of the tag's uppercase hex in a fixed order, and
     * the first match wins wherever it appears. For example, bytes AB F0 1C give "ABF01C", which
     * takes the BF01 branch. BF01 to BF07 and BF09 use contactState with writeTableData. BF10,
     * BF12 to BF19, BF7F and any unmatched tag, such as BF08 or BF11, switch to ctlsState with
     * writeDataRecords.
     */
    public  byte[] selectByTag(byte[] tag) {

        // contactState is the default here; each contactless branch rebinds the section before it
        // writes.
        apduSender.setSection(contactState);
        String tlvTemplate = HexUtil.bytesToHexUpper(tag);

        if (tlvTemplate.contains("BF01")){
            String[] strings = null;
            String[] strings2 = null;
            // Null id and value arrays are passed. Only the BF02, BF03, BF06 and BF07 branches
            // supply fixed pairs.
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeTableData(data);
        } else if (tlvTemplate.contains("BF02")){
            // Supplies one fixed pair, DF71 with value 01. The BF03 branch does the same with
            // DF72.
            String[] idTLV = {"DF71"};
            String[] valTLV = {"01"};
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(idTLV, valTLV);
            return apduSender.writeTableData(data);
        } else if (tlvTemplate.contains("BF03")){
            String[] idTLV = {"DF72"};
            String[] valTLV = {"01"};
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(idTLV, valTLV);
            return apduSender.writeTableData(data);
        } else if (tlvTemplate.contains("BF04")){
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeTableData(data);
        } else if (tlvTemplate.contains("BF05")) {
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeTableData(data);
        } else if (tlvTemplate.contains("BF06")) {
            // The arrays pair by index, so 9F1B gets 000003E8 and DF21 gets 0000000000. Both
            // arrays must keep the same length and order.
            String[] idTLV = {"9F1B","DF21"};
            String[] valTLV = {"000003E8","0000000000"};
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(idTLV, valTLV);
            return apduSender.writeTableData(data);
        } else if (tlvTemplate.contains("BF07")) {
            // Sends the same 9F1B value as BF06, but pairs it with DF7D set to 00 instead of DF21,
            // and lists the ids in the opposite order.
            String[] idTLV = {"DF7D","9F1B"};
            String[] valTLV = {"00","000003E8"};
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(idTLV, valTLV);
            return apduSender.writeTableData(data);
        } else if (tlvTemplate.contains("BF09")) {
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeTableData(data);
        } else if (tlvTemplate.contains("BF10")) {
            // From this branch on, the contactless section is bound and writeDataRecords replaces
            // writeTableData.
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        } else if (tlvTemplate.contains("BF12")) {
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        } else if (tlvTemplate.contains("BF13")) {
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        } else if (tlvTemplate.contains("BF14")) {
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        } else if (tlvTemplate.contains("BF15")) {
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        } else if (tlvTemplate.contains("BF16")) {
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        } else if (tlvTemplate.contains("BF17")) {
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        } else if (tlvTemplate.contains("BF18")) {
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        } else if (tlvTemplate.contains("BF19")) {
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        } else if (tlvTemplate.contains("BF7F")) {
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        } else {
            apduSender.setSection(ctlsState);
            String[] strings = null;
            String[] strings2 = null;
            HashMap<String, byte[]> data = FieldEncoder.buildHexByteMap(strings, strings2);
            return apduSender.writeDataRecords(data);
        }
    }

    /**
     * The four RSA builders all bind keyState. They differ only in which RecordWriter encoding
     * runs (first, second, third or fourth) and in how the map is built.
     */
    public  byte[] rsaEncryptData(boolean intent, String[] idsTLV, String[] valsTLV) {
        rsaHandler.setDelegate(keyState);
        return rsaHandler.encodeFirst(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
    }

    /**
     * Unlike rsaEncryptData and rsaDecryptData, this method and rsaRecoverData build their map
     * with FieldEncoder.buildByteMap rather than buildHexByteMap.
     */
    public  byte[] rsaVerifyData(boolean intent, String[] valsTLV, String[] sTLV) {
        rsaHandler.setDelegate(keyState);
        return rsaHandler.encodeSecond(intent, FieldEncoder.buildByteMap(valsTLV, sTLV));
    }

    public  byte[] rsaRecoverData(boolean intent, String[] valsTLV, String[] xTLV) {
        rsaHandler.setDelegate(keyState);
        return rsaHandler.encodeThird(intent, FieldEncoder.buildByteMap(valsTLV, xTLV));
    }

    public  byte[] rsaDecryptData(boolean intent, String[] valsTLV, String[] xTLV) {
        rsaHandler.setDelegate(keyState);
        return rsaHandler.encodeFourth(intent, FieldEncoder.buildHexByteMap(valsTLV, xTLV));
    }

    // Domain Functions
    public  ArrayMap<String, byte[]> parseResponse(int fieldCommandIndex, byte[] responseData, HashMap<byte[], Object> otherData) {
        // Returns parsed tags keyed by name, plus a SW1_SW2 entry and, when tags exist, an EMV_TAG
        // entry. It also updates lastStatusWord and, when tags exist, lastEmvTags.
        byte[] sdiBytes;
        ArrayMap<String, byte[]> emvTags;

        // The payload length is read at offset 2, or at offset 3 when the first byte is 0x06, and
        // the payload starts right after those two length bytes. For example, a frame beginning
        // 0x06 has its length in bytes 3 and 4 and its payload from byte 5. Other frames have the
        // length in bytes 2 and 3 and the payload from byte 4.
        int sdiBytesLengthIndex = 2;
        if (responseData[0] == (byte) 0x06 ) {
            sdiBytesLengthIndex = 3;
        }
        int sdiBytesLength = HexUtil.readUnsignedShort(responseData, sdiBytesLengthIndex);

        // Get sdiBytes from response data
        sdiBytes = new byte[sdiBytesLength];
        emvTags = new ArrayMap<>();
        // The frame must hold the length field plus as many bytes as that field states, or
        // System.arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(responseData, sdiBytesLengthIndex + 2, sdiBytes, 0, sdiBytesLength);
        // A payload of two bytes or fewer holds only a status word.
        if (sdiBytesLength > 2) { // EMV Tags field exists
            int emvTagsLengthIndex = 2;
            // Verify SW1SW2 status check is success or not
            lastStatusWord = firstTwoBytes(sdiBytes);

            // When the status word equals SW_9101, two more bytes sit between it and the tags, so
            // the tags start at offset 4 instead of 2. Example: a 10-byte payload gives 8 tag
            // bytes normally and 6 when SW_9101 matches.
            if (Arrays.equals(lastStatusWord, ResponseBytes.SW_9101)) {
                emvTagsLengthIndex = 4;
            }
            int emvTagsLength = sdiBytesLength - emvTagsLengthIndex;
            byte[] emvTagsField = new byte[emvTagsLength];
            System.arraycopy(sdiBytes, emvTagsLengthIndex, emvTagsField, 0, emvTagsLength);
            // Get EMV Tags
            emvTags = tlvParser.parseTlv(emvTagsField);
            lastEmvTags = HexUtil.hexToBytes(tlvParser.encode(emvTags));
            // Both extra keys are added after lastEmvTags is computed, so they are not part of
            // those bytes. A parsed tag whose key equals one of these names is overwritten.
            emvTags.put("SW1_SW2", lastStatusWord);
            emvTags.put("EMV_TAG", lastEmvTags);
        } else { // EMV Tags field not exists -> store SW1SW2 data as new emvTags
            // The whole payload, 0 to 2 bytes, becomes the status word, and lastEmvTags keeps its
            // earlier value.
            lastStatusWord = sdiBytes;
            emvTags.put("SW1_SW2", sdiBytes);
        }
        // Both branches put SW1_SW2, so at least one entry is always logged.
        if (!emvTags.isEmpty()) {
            for (Map.Entry<String, byte[]> emvTagKey : emvTags.entrySet()) {
                AppLog.log(logTag, "parseResponse: " +
                        "emvTagKey = " + emvTagKey.getKey() +
                        "emvTagValue = " + emvTagKey.getValue());
            }
        }
        return emvTags;
    } // End of parseResponse()

    /**
     * Pairs kernelState with the TagWriter and takes its second encoding. readTlvData uses the
     * same pairing with the first encoding and an id/value map.
     */
    public byte[] readRecord(boolean intent) {
        cryptoHelper.setDelegate(kernelState);
        return cryptoHelper.encodeSecond(intent);
    } // End of readRecord()

    /**
     * The four terminal getters bind terminalState to the KeyWriter. This method returns
     * encodeSecond, getTerminalStatus returns encodeFirst, getTransactionData returns encodeThird,
     * and getTransactionDataByTag returns encodeName for the given string.
     */
    public  byte[] getTerminalInfo() {
        terminalCommands.setDelegate(terminalState);
        return terminalCommands.encodeSecond();
    } // End of getTerminalInfo()

    public  byte[] getTerminalStatus() {
        terminalCommands.setDelegate(terminalState);
        return terminalCommands.encodeFirst();
    } // End of getTerminalStatus()

    /**
     * Shares cardDataState with sendCardCommand, sendTextCommand, sendCardCommandS and
     * sendCardCommandU. Each of these calls a different writer on the SectionSerializer.
     */
    public  byte[] sendSignedCommand(boolean intent, String[] idsTLV, String[] valsTLV) {
        apduSender.setSection(cardDataState);
        return apduSender.serializeBlocks(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
    }

    /**
     * The four account getters and sendStatusCommand bind accountState and call the writeIndex
     * methods. The getters pass no input.
     */
    public  byte[] getOfflineRecord() {
        apduSender.setSection(accountState);
        return apduSender.writeIndexFooter();
    } // End of getOfflineRecord()

    public  byte[] getOnlineRecord() {
        apduSender.setSection(accountState);
        return apduSender.writeIndexEnd();
    } // End of getOnlineRecord()

    public  byte[] getAuthData() {
        apduSender.setSection(accountState);
        return apduSender.writeIndexHead();
    } // End of getAuthData()

    public  byte[] getIssuerData() {
        apduSender.setSection(accountState);
        return apduSender.writeIndexTail();
    } // End of getIssuerData()

    /**
     * ttlvs goes to the writer as raw bytes; no FieldEncoder map is built.
     */
    public  byte[] sendStatusCommand(boolean intent, byte[] ttlvs) {
        apduSender.setSection(accountState);
        return apduSender.writeIndexBody(intent, ttlvs);
    } // End of sendStatusCommand()

    /**
     * The three processDataAuth builders pass the caller's map through unchanged. Its keys are
     * byte arrays, which HashMap compares by identity, not by content.
     */
    public  byte[] processDataAuth(boolean intent, HashMap<byte[], Object> otlvs) {
        dataAuthenticator.setDelegate(terminalState);
        return dataAuthenticator.encodeFirst(intent, otlvs);
    }

    public  byte[] processDataAuthB(boolean intent, HashMap<byte[], Object> otlvs) {
        dataAuthenticator.setDelegate(terminalState);
        return dataAuthenticator.encodeSecond(intent, otlvs);
    }

    public  byte[] processDataAuthExtra(boolean intent, HashMap<byte[], Object> otlvs) {
        dataAuthenticator.setDelegate(terminalState);
        return dataAuthenticator.encodeThird(intent, otlvs);
    }

    public  byte[] getTransactionData() {
        terminalCommands.setDelegate(terminalState);
        return terminalCommands.encodeThird();
    }

    public  byte[] getTransactionDataByTag(String strTLV) {
        terminalCommands.setDelegate(terminalState);
        return terminalCommands.encodeName(strTLV);
    }

    /**
     * The four paymentState builders use the writeStrings methods. getResponseCode and getPanData
     * take no input, and the PIN builders pass intent and an id/value map.
     */
    public  byte[] getResponseCode() {
        apduSender.setSection(paymentState);
        return apduSender.writeStringsHead();
    }

    public  byte[] getPanData() {
        apduSender.setSection(paymentState);
        return apduSender.writeStringsTail();
    }

    public  byte[] sendPinCommand(boolean intent, String[] idsTLV, String[] valsTLV) {
        apduSender.setSection(paymentState);
        return apduSender.writeStringsBody(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
    }

    public  byte[] sendPinCheck(boolean intent, String[] idsTLV, String[] valsTLV) {
        apduSender.setSection(paymentState);
        return apduSender.writeStringsFooter(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
    }

    /**
     * Sends the raw ttlvs bytes instead of a map.
     */
    public  byte[] sendCardCommand(boolean intent, byte[] ttlvs) {
        apduSender.setSection(cardDataState);
        return apduSender.writeBlocksHead(intent, ttlvs);
    }

    /**
     * Passes the single string through with no FieldEncoder step.
     */
    public  byte[] sendTextCommand(boolean intent, String strTLV) {
        apduSender.setSection(cardDataState);
        return apduSender.writeBlocksName(intent, strTLV);
    }

    /**
     * Binds keyState like the RSA builders, but takes no input and uses encodeBase.
     */
    public  byte[] getCryptogram() {
        rsaHandler.setDelegate(keyState);
        return rsaHandler.encodeBase();
    }

    /**
     * The index is an ordinal into DeviceCommand.values(). An index outside that range throws
     * ArrayIndexOutOfBoundsException, and any constant other than the two handled cases returns
     * null. The contact case uses encodeFirst and the contactless case uses encodeThird.
     */
    public byte[] applyConfiguration(boolean intent, int fieldCommandIndex, String[] idsTLV, String[] valsTLV) {
        byte[] commandData = null;
        switch (DeviceCommand.values()[fieldCommandIndex]) {
            case EMV_CT_APPLY_CONFIGURATION:
                configHandler.setDelegate(contactState);
                commandData = configHandler.encodeFirst(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
                break;
            case EMV_CTLS_APPLY_CONFIGURATION:
                configHandler.setDelegate(ctlsState);
                commandData = configHandler.encodeThird(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
                break;
        }
        return commandData;
    }

    /**
     * Five builders bind selectorState and use the writeChunk methods: this one, sendAppCommandX,
     * sendAppCommandY, sendCardCommandT and sendCardCommandV.
     */
    public  byte[] getTerminalRecord() {
        apduSender.setSection(selectorState);
        return apduSender.writeChunkHead();
    }

    /**
     * Dispatches like applyConfiguration, with encodeSecond for contact and encodeFourth for
     * contactless. Between them, the two methods use all four SecureRecordWriter encodings.
     */
    public  byte[] configureTerminalData(boolean intent, int fieldCommandIndex, String[] idsTLV, String[] valsTLV) {
        byte[] commandData = null;
        switch (DeviceCommand.values()[fieldCommandIndex]) {
            case EMV_CT_CONFIGURE_TERMINAL_DATA:
                configHandler.setDelegate(contactState);
                commandData = configHandler.encodeSecond(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
                break;
            case EMV_CTLS_CONFIGURE_TERMINAL_DATA:
                configHandler.setDelegate(ctlsState);
                commandData = configHandler.encodeFourth(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
                break;
        }
        return commandData;
    }

    /**
     * This method, exitFramework and initFramework take no data. Each sends the contact constant
     * to a writeTables call on contactState and the contactless constant to a writeData call on
     * ctlsState, and returns null for any other constant.
     */
    public  byte[] endTransaction(int fieldCommandIndex) {
        byte[] commandData = null;
        switch (DeviceCommand.values()[fieldCommandIndex]) {
            case EMV_CT_END_TRANSACTION:
                apduSender.setSection(contactState);
                commandData = apduSender.writeTablesHead();
                break;
            case EMV_CTLS_END_TRANSACTION:
                apduSender.setSection(ctlsState);
                commandData = apduSender.writeDataHead();
                break;
        }
        return commandData;
    }

    public  byte[] exitFramework(int fieldCommandIndex) {
        byte[] commandData = null;
        switch (DeviceCommand.values()[fieldCommandIndex]) {
            case EMV_CT_FRAMEWORK_EXIT:
                apduSender.setSection(contactState);
                commandData = apduSender.writeTablesTail();
                break;
            case EMV_CTLS_FRAMEWORK_EXIT:
                apduSender.setSection(ctlsState);
                commandData = apduSender.writeDataTail();
                break;
        }
        return commandData;
    }

    public  byte[] initFramework(int fieldCommandIndex) {
        byte[] commandData = null;
        switch (DeviceCommand.values()[fieldCommandIndex]) {
            case EMV_CT_FRAMEWORK_INIT:
                apduSender.setSection(contactState);
                commandData = apduSender.writeTablesBody();
                break;
            case EMV_CTLS_FRAMEWORK_INIT:
                apduSender.setSection(ctlsState);
                commandData = apduSender.writeDataFooter();
                break;
        }
        return commandData;
    }

    /**
     * transactionOffline, transactionOnline and transactionSetup split contact and contactless in
     * the same way. Each also passes intent and an id/value map built from the parallel arrays.
     */
    public  byte[] transactionOffline(boolean intent, int fieldCommandIndex, String[] idsTLV, String[] valsTLV) {
        byte[] commandData = null;
        switch (DeviceCommand.values()[fieldCommandIndex]) {
            case EMV_CT_TRANSACTION_OFFLINE:
                apduSender.setSection(contactState);
                commandData = apduSender.writeTablesSection(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
                break;
            case EMV_CTLS_TRANSACTION_OFFLINE:
                apduSender.setSection(ctlsState);
                commandData = apduSender.writeDataBlock(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
                break;
        }
        return commandData;
    }

    public  byte[] transactionOnline(boolean intent, int fieldCommandIndex, String[] idsTLV, String[] valsTLV) {
        byte[] commandData = null;
        switch (DeviceCommand.values()[fieldCommandIndex]) {
            case EMV_CT_TRANSACTION_ONLINE:
                apduSender.setSection(contactState);
                commandData = apduSender.writeTableFooter(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
                break;
            case EMV_CTLS_TRANSACTION_ONLINE:
                apduSender.setSection(ctlsState);
                commandData = apduSender.writeDataIndex(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
                break;
        }
        return commandData;
    }

    public  byte[] transactionSetup(boolean intent, int fieldCommandIndex, String[] idsTLV, String[] valsTLV) {
        byte[] commandData = null;
        switch (DeviceCommand.values()[fieldCommandIndex]) {
            case EMV_CT_TRANSACTION_SETUP:
                apduSender.setSection(contactState);
                commandData = apduSender.writeTableIndex(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
                break;
            case EMV_CTLS_TRANSACTION_SETUP:
                apduSender.setSection(ctlsState);
                commandData = apduSender.writeDataEnd(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
                break;
        }
        return commandData;
    }

    public  byte[] sendAppCommandX(boolean intent, String[] idsTLV, String[] valsTLV) {
        apduSender.setSection(selectorState);
        return apduSender.writeChunkBody(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
    }

    public  byte[] sendAppCommandY(boolean intent, String[] idsTLV, String[] valsTLV) {
        apduSender.setSection(selectorState);
        return apduSender.writeChunkIndex(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
    }

    /**
     * Binds cardDataState, unlike sendCardCommandT and sendCardCommandV, which bind selectorState.
     */
    public  byte[] sendCardCommandS(boolean intent, String[] idsTLV, String[] valsTLV) {
        apduSender.setSection(cardDataState);
        return apduSender.writeBlockRecords(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
    }

    public  byte[] sendCardCommandT(boolean intent, String[] idsTLV, String[] valsTLV) {
        apduSender.setSection(selectorState);
        return apduSender.writeChunkFooter(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
    }

    /**
     * Passes ttlvs as raw bytes, like sendCardCommand, but calls writeBlocksBody.
     */
    public  byte[] sendCardCommandU(boolean intent, byte[] ttlvs) {
        apduSender.setSection(cardDataState);
        return apduSender.writeBlocksBody(intent, ttlvs);
    }

    public  byte[] sendCardCommandV(boolean intent, String[] idsTLV, String[] valsTLV) {
        apduSender.setSection(selectorState);
        return apduSender.serializeChunks(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
    }

    /**
     * Reads the same frame header as parseResponse and returns the payload as it is, with the
     * status word still in front. It updates neither lastStatusWord nor lastEmvTags.
     */
    public byte[] getPacketPayload(byte[] packetData) {
        // Get SDI Bytes field and Always last index (as well as status word)
        byte[] sdiBytes;
        int sdiBytesLengthIndex = 2;
        if (packetData[0] == (byte) 0x06 ) {
            sdiBytesLengthIndex = 3;
        }
        // As in parseResponse, the frame must hold the stated number of payload bytes, or the copy
        // throws.
        int sdiBytesLength = HexUtil.readUnsignedShort(packetData, sdiBytesLengthIndex);
        sdiBytes = new byte[sdiBytesLength];
        System.arraycopy(packetData, sdiBytesLengthIndex + 2, sdiBytes, 0, sdiBytesLength);

        AppLog.log(logTag, "getPacketPayload: " +
                "sdiBytesLength = " + sdiBytesLength);
        return sdiBytes;
    }

    // End of Domain Functions

    /**
     * A transaction callback is answered with the callback payload as it is: it already holds the
     * whole SDI payload, so no composer is bound.
     */
    public byte[] buildCallback(byte[] callback) {
        return callback;
    }

    /**
     * Pairs kernelState with the TagWriter's first encoding and a map built from the parallel id
     * and value arrays.
     */
    public byte[] readTlvData(boolean intent, String[] idsTLV, String[] valsTLV) {
        cryptoHelper.setDelegate(kernelState);
        return cryptoHelper.encodeFirst(intent, FieldEncoder.buildHexByteMap(idsTLV, valsTLV));
    }

    /**
     * Reflects only the most recent parseResponse call; getPacketPayload does not change it.
     */
    public byte[] getLastStatusWord() {
        return lastStatusWord;
    }

} // [E] EmvCommandFacade.java
