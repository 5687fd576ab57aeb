/*
 * Turns keyed request maps into framed device commands, and checks or unwraps framed replies,
 * across three stacked layers: transport-type-A, multiplex and SDI application. For outgoing data,
 * buildEvent maps each integer key to a hex EMV tag string or to an upload parameter. It then
 * picks one of three builders, and each builder asks the EmvCommandFacade for an application
 * payload and wraps it twice through encodeFrame: first as a FrameCodec frame, then as a
 * PacketCodec packet. For incoming data, validate and buildCommand pick the codec that matches a
 * layer id, and parse hands application-layer bytes to the facade. The three codec fields are
 * created once per handler and shared by every method, so all commands from one instance go
 * through the same facade object.
 */
package app.sdi.protocol;

import android.util.ArrayMap;

import app.sdi.api.Protocol;
import protocol.util.HexUtil;
import device.data.DeviceData;
import app.sdi.model.DeviceCommand;
import app.card.frame.FrameCodec;
import app.card.packet.PacketCodec;
import app.sdi.protocol.sdi.EmvCommandFacade;
import app.card.codes.CommandBytes;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static app.sdi.model.DeviceCode.DEVICE_COMMAND_LOGIN;
import static app.sdi.model.DeviceCode.DEVICE_COMMAND_READ_SERIAL_NUMBER;
import static app.sdi.model.DeviceCode.DEVICE_COMMAND_REQINFO;
import static app.sdi.model.DeviceCode.DEVICE_COMMAND_SOFTWARE_TRANSACTION_CALLBACK;
import static app.sdi.model.DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_FINALIZE;
import static app.sdi.model.DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_START;
import static app.sdi.model.DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_TRANSFER;
import static app.sdi.model.DeviceCode.DEVICE_COMMAND_TRANSACTION;
import static app.sdi.model.DeviceCode.DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL;
import static app.sdi.model.DeviceCode.DEVICE_SOLRALIO_SDI_APPLICATION_PROTOCOL;
import static app.sdi.model.DeviceCode.DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL;
import static app.card.codes.CommandBytes.UPLOAD_FILENAME_TAG;
import static app.card.codes.CommandBytes.UPLOAD_PACKET_NUMBER_TAG;
import static app.card.codes.CommandBytes.UPLOAD_RECORD_DATA_TAG;
import static com.quarera.mpos.payment.config.PaymentTransactionTags.*;

/**
 * Dispatches on integer layer ids taken from DeviceCode. An unrecognised id makes parse return
 * null, buildCommand and encodeFrame return an empty array, and validate return false, rather than
 * throwing.
 */
public class SdiProtocolHandler implements Protocol {

    /**
     * Transport-type-A layer: builds inner frames, splits long payloads into frames, verifies
     * frames and extracts their payload.
     */
    private FrameCodec codec              = new FrameCodec();
    /**
     * Multiplex layer: encode wraps a finished inner frame, and verifyChecksum and extractPayload
     * handle received outer packets. The two character arguments are used as given.
     */
    private PacketCodec outer_packet_33 = new PacketCodec('d','2');
    /**
     * Builds every application-level payload this class sends and parses application-level
     * replies. The same instance serves every command.
     */
    private EmvCommandFacade rembus       = new EmvCommandFacade();

    /**
     * Builds one command for the DeviceCommand whose ordinal is i. In every case the facade
     * payload becomes a transport frame, and that frame becomes the multiplex payload. The facade
     * flag is true when either tag or val is non-null, so a non-null tag array alone still selects
     * the filled variant. An ordinal with no case leaves the result null.
     */
    private byte[] buildSdiCommand(int id,int i, String []tag, String []val){
        byte[] command = null;
        // values() is indexed by ordinal, so the case reached depends on the declaration order of
        // DeviceCommand; reordering that enum changes which command a given i builds. An i outside
        // the range throws ArrayIndexOutOfBoundsException.
        switch (DeviceCommand.values()[i]){

            case READ_SERIAL_NUMBER:
                // Order matters: the transport frame is built first and passed whole as the
                // multiplex payload, and swapping the two calls would nest the layers the wrong
                // way round. This command takes no caller data.
                byte [] input33 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getTerminalInfo());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1,input33);
                break;

            // The contactless and contact variants share one body. i is forwarded, so the facade
            // receives which of the two variants was requested.
            case EMV_CTLS_APPLY_CONFIGURATION:
            case EMV_CT_APPLY_CONFIGURATION:{
                // The else branch runs only when tag and val are both null, and passes false with
                // those null arrays.
                if(tag != null || val != null) {
                    byte [] input50 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.applyConfiguration(true,i,tag,val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1,input50);
                }else {
                    //empty
                    byte [] input50 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.applyConfiguration(false,i,tag,val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1,input50);
                }
            }
            break;

            // Same two-branch shape as the configuration case, again forwarding i so each variant
            // reaches transactionOffline.
            case EMV_CTLS_TRANSACTION_OFFLINE:
            case EMV_CT_TRANSACTION_OFFLINE:{
                if(tag != null || val != null) {
                    byte [] input18 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.transactionOffline(true, i, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input18);
                }else {
                    byte [] input18 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.transactionOffline(false, i, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input18);
                }
            }
            break;

            // Example: a request map holding only the online-result entry with value "01" gives
            // tag {"DF50"} and val {"01"}, so the true branch runs.
            case EMV_CTLS_TRANSACTION_ONLINE:
            case EMV_CT_TRANSACTION_ONLINE:{
                if(tag != null || val != null) {
                    byte [] input12 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.transactionOnline(true,i,tag,val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1,input12);
                }else {
                    //empty
                    byte [] input12 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.transactionOnline(false,i,tag,val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1,input12);
                }
            }
            break;

            // tag and val arrive as the parallel arrays built in buildEvent: one slot per map
            // entry, with null slots for entries that produced no tag or an empty value.
            case EMV_CT_TRANSACTION_SETUP:
            case EMV_CTLS_TRANSACTION_SETUP:{
                if(tag != null || val != null) {
                    byte [] input31 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.transactionSetup(true,i,tag,val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1,input31);
                }else {
                    //empty
                    byte [] input31 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.transactionSetup(false,i,tag,val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1,input31);
                }
            }
            break;

            // This command ignores any tag and val passed in; its payload is built without caller
            // data.
            case CARD_DETECT_ENABLE:{
                byte [] input16 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getResponseCode());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input16);

            }
            break;

            // Like the previous case, this one ignores tag and val.
            case CARD_DETECT_DISABLE:{
                byte [] input17 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getPanData());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input17);
            }
            break;

            // Receives the same flag and arrays as the EMV cases, but without i.
            case CARD_DETECTION:{
                if(tag != null || val != null) {
                    byte [] input16 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendPinCommand(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input16);
                }else {
                    byte [] input16 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendPinCommand(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input16);
                }
            }
            break;

            // Same flag-plus-arrays shape, sent through sendPinCheck.
            case CT_CARD_REMOVAL:{
                if(tag != null || val != null) {
                    byte [] input57 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendPinCheck(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input57);
                }else {
                    byte [] input57 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendPinCheck(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input57);
                }
            }
            break;

            // Takes no caller data, so any tag or val is ignored.
            case SMART_CARD_ENABLE:{
                byte [] input26 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getAuthData());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input26);
            }
            break;

            // Only val[0] is used here, decoded from hex into bytes, and tag is otherwise ignored.
            // When tag is non-null, val must also be non-null and non-empty, or the index throws.
            // The else branch hands the facade null bytes.
            case SMART_CARD_DETECT:{
                if(tag != null || val != null) {
                    byte [] input60 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendStatusCommand(true, HexUtil.hexToBytes(val[0])));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input60);
                }else {
                    byte [] input60 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendStatusCommand(false, null));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input60);
                }
            }
            break;

            // This case and the next three take no caller data; each wraps a facade payload built
            // without arguments.
            case SMART_CARD_ACTIVATE:{
                byte [] input60 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getOfflineRecord());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input60);
            }
            break;

            case SMART_CARD_DEACTIVATE:{
                byte [] input44 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getOnlineRecord());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input44);
            }
            break;

            case SMART_CARD_DISABLE:{
                byte [] input45 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getIssuerData());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input45);
            }
            break;

            // Unbraced cases declare their locals in the switch block's shared scope, so such
            // names (input33, input46, input14 and so on) must stay unique among unbraced cases.
            // Braced cases can reuse names such as input60.
            case CLEAR_CARD_DATA:
                byte [] input46 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getTerminalRecord());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input46);
                break;

            // From here through ENCRYPTED_PIN_READ, each case follows the same pattern: the flag
            // plus both arrays go to one facade method, with no i.
            case HANDLE_DISPLAY:{
                if(tag != null || val != null) {
                    byte [] input26 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.rsaVerifyData(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input26);
                }else {
                    //empty
                    byte [] input26 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.rsaVerifyData(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input26);
                }
            }
            break;

            // Same flag-plus-arrays shape, sent through rsaEncryptData.
            case HANDLE_SECURE_INPUT:{
                if(tag != null || val != null) {
                    byte [] input42 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.rsaEncryptData(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input42);
                }else {
                    //empty
                    byte [] input42 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.rsaEncryptData(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input42);
                }
            }
            break;

            // Same flag-plus-arrays shape, sent through rsaDecryptData.
            case HANDLE_CARD_REQUEST:{
                if(tag != null || val != null) {
                    byte [] input29 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.rsaDecryptData(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input29);
                }else {
                    //empty
                    byte [] input29 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.rsaDecryptData(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input29);
                }
            }
            break;

            // Same flag-plus-arrays shape, sent through rsaRecoverData.
            case HANDLE_HTML_DIALOG:{
                if(tag != null || val != null) {
                    byte [] input48 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.rsaRecoverData(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input48);
                }else {
                    //empty
                    byte [] input48 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.rsaRecoverData(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input48);
                }
            }
            break;

            // Same flag-plus-arrays shape, sent through sendCardCommandS.
            case ENCRYPTED_PIN_READ:{
                if(tag != null || val != null) {
                    byte [] input38 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendCardCommandS(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input38);
                }else {
                    //empty
                    byte [] input38 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendCardCommandS(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input38);
                }
            }
            break;

            // PED_ENABLE and PED_DISABLE share readRecord and differ only in the literal true or
            // false; neither reads tag or val.
            case PED_ENABLE:{
                byte [] input60 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.readRecord(true));
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input60);
            }
            break;

            case PED_DISABLE:{
                byte [] input61 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.readRecord(false));
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input61);
            }
            break;

            // Same flag-plus-arrays shape, sent through readTlvData.
            case ENTRY_PIN:{
                if(tag != null || val != null) {
                    byte [] input39 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.readTlvData(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input39);
                }else {
                    //empty
                    byte [] input39 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.readTlvData(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input39);
                }
            }
            break;

            // Same flag-plus-arrays shape, sent through sendCardCommandT.
            case ENCRYPTED_MESSAGE_DATA_READ:{
                if(tag != null || val != null) {
                    byte [] input40 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendCardCommandT(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input40);
                }else {
                    //empty
                    byte [] input40 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendCardCommandT(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input40);
                }
            }
            break;

            // val[0] is passed as a plain string without hex decoding, unlike the hex-decoded
            // cases around it. The same non-empty val precondition applies whenever tag is
            // non-null.
            case CRYPTO_OPEN:{
                if(tag != null || val != null) {
                    byte [] input68 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendTextCommand(true, val[0]));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input68);
                }else {
                    byte [] input68 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendTextCommand(false, null));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input68);
                }
            }
            break;

            // val[0] is hex-decoded into bytes as in SMART_CARD_DETECT; the else branch passes
            // null bytes.
            case CRYPTO_CLOSE:{
                if(tag != null || val != null) {
                    byte [] input69 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendCardCommand(true, HexUtil.hexToBytes(val[0])));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input69);
                }else {
                    byte [] input69 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendCardCommand(false, null));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input69);
                }
            }
            break;

            // No braces here, but the locals sit inside the if and else blocks, so they don't
            // enter the switch's shared scope.
            case CRYPTO_KEY_SET:
                if(tag != null || val != null) {
                    byte [] input13 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendSignedCommand(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input13);
                }else {
                    byte [] input13 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendSignedCommand(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input13);
                }
                break;

            // val[0] is hex-decoded into bytes; the else branch passes null.
            case CRYTO_KEY_INVENTORY:{
                if(tag != null || val != null) {
                    byte [] input36 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendCardCommandU(true,HexUtil.hexToBytes(val[0])));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input36);
                }else {
                    byte [] input36 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendCardCommandU(false,null));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input36);
                }
            }
            break;

            // No caller data; the payload comes from getCryptogram.
            case DISPLAY_IDLE_SCREEN:
                byte [] input14 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getCryptogram());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input14);
                break;

            // Reads val[0] with no flag check, so this command needs a non-null, non-empty val.
            // val[0] holds the value of the first entry in the request map's iteration order, and
            // is null if that entry produced no tag or an empty value.
            case SYSTEM_POWER:
                byte [] input15 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getTransactionDataByTag(val[0]));
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input15);
                break;

            // Same flag-plus-arrays shape, sent through sendAppCommandX.
            case FETCH_TRX_TAGS:{
                if(tag != null || val != null) {
                    byte [] input27 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendAppCommandX(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input27);
                }else {
                    byte [] input27 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendAppCommandX(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input27);
                }
            }
            break;

            // No caller data; the payload comes from getTransactionData.
            case SYSTEM_ABORT:
                byte [] input67 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getTransactionData());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input67);
                break;

            // Same flag-plus-arrays shape, sent through sendAppCommandY.
            case ENCRYPTED_TRANSACTION_DATA_READ:{
                if(tag != null || val != null) {
                    byte [] input41 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendAppCommandY(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input41);
                }else {
                    byte [] input41 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendAppCommandY(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input41);
                }
            }
            break;

            // Same flag-plus-arrays shape, sent through sendCardCommandV.
            case MESSAGE_SIGNATURE_READ:{
                if(tag != null || val != null) {
                    byte [] input37 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendCardCommandV(true, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input37);
                }else {
                    byte [] input37 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.sendCardCommandV(false, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input37);
                }
            }
            break;

            // Only i is forwarded, to tell the contact and contactless variants apart; tag and val
            // are ignored.
            case EMV_CT_END_TRANSACTION:
            case EMV_CTLS_END_TRANSACTION:{
                byte [] input27 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.endTransaction(i));
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input27);
            }
            break;

            // i and both arrays are forwarded. For example, terminal-type and country-code entries
            // give tag {"9F35","9F1A"}, in the map's iteration order.
            case EMV_CTLS_CONFIGURE_TERMINAL_DATA:
            case EMV_CT_CONFIGURE_TERMINAL_DATA:
                if(tag != null || val != null) {
                    byte [] input64 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.configureTerminalData(true,i, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input64);
                }else {
                    byte [] input64 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.configureTerminalData(false,i, tag, val));
                    command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input64);
                }
                break;

            // Only i is forwarded; no tag data is used.
            case EMV_CTLS_FRAMEWORK_INIT:
            case EMV_CT_FRAMEWORK_INIT:
                byte [] input2 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.initFramework(i));
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input2);
                break;

            // Only i is forwarded, as in the init case.
            case EMV_CTLS_FRAMEWORK_EXIT:
            case EMV_CT_FRAMEWORK_EXIT:
                byte [] input5 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.exitFramework(i));
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input5);
                break;

            // No caller data; the payload comes from getTerminalStatus.
            case READ_SOFTWARE_VERSION_NUMBER:
                byte [] input54 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.getTerminalStatus());
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input54);
                break;

        }

        // null when the ordinal matched no case.
        return command;
    }

    /**
     * Handles only the TRANSACTION_CALLBACK ordinal; any other i returns null. The wrapping
     * matches wrap(), so both paths produce the same bytes for the same callback.
     */
    private byte[] buildTransactionCallback(int i, byte[] callback){
        byte[] command = null;
        switch (DeviceCommand.values()[i]){

            case TRANSACTION_CALLBACK:
                byte [] input3 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.buildCallback(callback));
                command = encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input3);
                break;

        }

        return command;
    }

    /**
     * Returns an ordered list of multiplex packets for the three software-upload ordinals. Any
     * other ordinal returns an empty list, which buildEvent turns into a null result. A null o
     * produces one empty-request packet.
     */
    private ArrayList<byte[]> buildUploadPackets(int protocol, int i, HashMap<byte[], Object> o) {
        int index = 0;
        ArrayList<byte[]> array = new ArrayList<>();
        switch (DeviceCommand.values()[i]){
            case SOFTWARE_UPLOAD_START: {
                // With no parameters, exactly one packet is built and placed at index 0.
                if(o == null) {
                    //send empty packet
                    byte [] input49 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1, rembus.processDataAuth(false, o));
                    array.add(0,encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input49));
                }else {
                    //split to packets
                    ArrayList<byte[]> tmp = splitPackets(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(), rembus.processDataAuth(true, o),4095);
                    for (byte [] packet : tmp){
                        // index keeps the pieces in split order: three pieces go to positions 0, 1
                        // and 2.
                        array.add(index,encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1,packet));
                        index++;
                    }
                }
                break;
            }
            case SOFTWARE_UPLOAD_TRANSFER:{
                if(o == null) {
                    //send empty packet
                    byte [] input50 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1, rembus.processDataAuthB(false,o));
                    array.add(0,encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input50));
                }else {
                    //one packet per record, numbered from 1 for each key
                    for (byte[] key: o.keySet()) {
                        // Each value is cast to a list. A null list or a null key skips that key.
                        ArrayList<?> records = (ArrayList<?>) o.get(key);
                        if(records != null && key != null) {
                            // indx restarts for every key, so each key's records are numbered from
                            // 1 again.
                            short indx = 0;
                            for (Object record: records) {
                                // Each record gets a fresh two-entry map: the original key with
                                // this one record, plus the packet number.
                                HashMap<byte[], Object> param = new HashMap<>();
                                param.put(key,record);
                                // The pre-increment makes the first number 1. ByteBuffer is
                                // big-endian by default, so record 3 becomes the bytes 00 03. Past
                                // 32767 records the short wraps to a negative value.
                                param.put(CommandBytes.UPLOAD_PACKET_NUMBER_TAG, ByteBuffer.allocate(2).putShort(++indx).array());
                                byte [] input51 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1, rembus.processDataAuthB(true, param));
                                // Inserting at indx-1 instead of appending puts each key's packets
                                // before those of keys handled earlier. Key A with two records
                                // gives [A1,A2]; then key B with two records gives [B1,B2,A1,A2].
                                // A wrapped negative indx makes add throw
                                // IndexOutOfBoundsException.
                                array.add(indx-1,encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1,input51));
                            }
                        }
                    }
                }
                break;
            }
            // Same shape as SOFTWARE_UPLOAD_START, built through processDataAuthExtra.
            case SOFTWARE_UPLOAD_FINALIZE:{
                if(o == null) {
                    //send empty packet
                    byte [] input52 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1, rembus.processDataAuthExtra(false, o));
                    array.add(0,encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input52));
                }else {
                    //split to packets
                    ArrayList<byte[]> tmp = splitPackets(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),rembus.processDataAuthExtra(true, o),4095);
                    for (byte [] packet : tmp){
                        array.add(index,encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1,packet));
                        index++;
                    }
                }
                break;
            }
        }
        // Empty when the ordinal matched no case or the splitter returned no pieces.
        return array;
    }

    /**
     * Only the transport-type-A layer can split. Any other layer id gets an empty list, and the
     * callers then add no packets.
     */
    private ArrayList<byte[]> splitPackets(int protocol, byte[] input, int size) {
        if(protocol == DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue())
            return codec.splitFrames(input,size);
        return new ArrayList<>();
    }

    /**
     * Only SDI application bytes reach the facade, with command and output passed through
     * unchanged; every other layer id returns null.
     */
    @Override
    public Object parse(int protocol,int command, byte[] input, HashMap<byte[], Object> output) {
        if(protocol == DEVICE_SOLRALIO_SDI_APPLICATION_PROTOCOL.getValue())
            return rembus.parseResponse(command, input, output);
        return null;
    }

    /**
     * Returns the payload carried by input at the given layer, using the codec for that layer. An
     * unknown layer id returns an empty array, not null.
     */
    @Override
    public byte[] buildCommand(int protocol, byte[] input) {
        byte[] payload = new byte[0];
        if(protocol == DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue())
            payload = codec.extractPayload(input);
        else if(protocol == DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue())
            payload = outer_packet_33.extractPayload(input);
        else if(protocol == DEVICE_SOLRALIO_SDI_APPLICATION_PROTOCOL.getValue()){
            // For the application layer, the facade extracts the payload and then its two getters
            // are called, in that order, after the extraction.
            payload = rembus.getPacketPayload(input);
            rembus.getLastEmvTags();
            rembus.getLastStatusWord();
        }
        return payload;
    }

    /**
     * Checks only the transport and multiplex layers. The application layer and unknown ids always
     * return false.
     */
    @Override
    public boolean validate(int protocol, byte[] input) {
        if(protocol == DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue())
            return codec.verifyFrame(input);
        else if(protocol == DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue())
            return outer_packet_33.verifyChecksum(input);
        return false;
    }

    /**
     * Builds the same callback payload and two-layer wrap as buildTransactionCallback, but without
     * the enum lookup, so it never takes the null path.
     */
    @Override
    public byte[] wrap(byte[] input) {
        byte [] input3 = encodeFrame(DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(),-1,rembus.buildCallback(input));
        return encodeFrame(DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue(),-1, input3);
    }

    /**
     * Entry point for outgoing commands. i is used only when data is null; otherwise the key of
     * data chooses the command. The result is a byte[] for single commands, an ArrayList<byte[]>
     * for upload-style commands, or null when nothing was built. Some entries also update
     * deviceData as they are read.
     */
    @Override
    public Object buildEvent(int i, Map.Entry<Integer, ArrayMap> data, DeviceData deviceData) {
        // With no request data, the command for ordinal i is built with null arrays, so every flag
        // is false. SYSTEM_POWER, which reads val[0] without a flag check, needs data.
        if (data == null){
            return buildSdiCommand(-1,i, null, null);
        }
        // A null or empty map leaves inputTag and inputValue null, so buildSdiCommand takes its
        // false branches.
        ArrayMap tmp = data.getValue();
        String[] inputTag = null;
        String[] inputValue = null;
        String inputTransactionPacket = null;
        byte[] inputDownLoadFileName = null;
        byte[] inputUpLoadFileName = null;
        ArrayList<byte[]> inputUpLoadPacket = null;
        HashMap<byte[], Object> param = new HashMap<>();

        if(tmp != null && !tmp.isEmpty()) {
            // Both arrays are sized to the whole map, one slot per entry. For example, entries
            // {9C→"00", callback→"..", 9F02→""} give tag {"9C",null,"9F02"} and value
            // {"00",null,null}, in iteration order.
            inputTag = new String[tmp.size()];
            inputValue = new String[tmp.size()];
            int index = 0;
            String tag = null;
            String value = null;

            // The raw ArrayMap entry set is cast without a check. Each Integer key is compared
            // with an int tag, so == unboxes it and compares numbers, not references.
            for (Map.Entry<Integer, Object> entry1 : (Set<Map.Entry<Integer, Object>>) tmp.entrySet()) {
                // tag and value are reset for every entry so one entry's mapping never leaks into
                // the next. The upload variables declared before the loop are not reset.
                tag = null;
                value = null;
                // Each branch casts the entry value to String, so a value of any other type throws
                // ClassCastException in its branch.
                if (entry1.getKey() == SDI_TLV_CRYPTO_HOST_NAME.getTag()) {
                    //DFA400
                    value = (String) entry1.getValue();
                    // Besides being tagged, the host-name value is stored on deviceData through
                    // setVendor.
                    deviceData.setVendor((String) entry1.getValue());
                    tag = "DFA400";
                }

                else if (entry1.getKey() == SDI_TLV_CRYPTO_HANDLE.getTag()) {
                    //DFA401
                    value = HexUtil.bytesToHexUpper(deviceData.getChecksum());
                    tag = "DFA401";
                }
                else if (entry1.getKey() == SDI_TLV_CRYPTO_PIN_BLOCK.getTag()) {
                    //DFA40A
                    value = (String) entry1.getValue();
                    tag = "DFA40A";
                }
                else if (entry1.getKey() == SDI_TLV_CRYPTO_KEY_SET.getTag()) {
                    //DFA409
                    value = (String) entry1.getValue();
                    tag = "DFA409";
                }

                else if (entry1.getKey() == SDI_TLV_TRANSACTION_TYPE.getTag()) {
                    //9C
                    value = (String) entry1.getValue();
                    // The transaction type also sets the timeout on deviceData: "20" gives 4 and
                    // "00" gives 2, compared ignoring case. Any other value, or an empty or null
                    // one, leaves the timeout unchanged. The 9C tag is set either way.
                    if (value != null && !value.isEmpty()){
                        if (value.equalsIgnoreCase("20")) {
                            deviceData.setTimeout(4);
                        }
                        else if (value.equalsIgnoreCase("00")){
                            deviceData.setTimeout(2);
                        }
                    }
                    tag = "9C";
                }

                else if (entry1.getKey() == SDI_TLV_TRANSACTION_AMOUNT.getTag()) {
                    //9F02
                    value = (String) entry1.getValue();
                    // The amount value is also stored on deviceData through setModel.
                    deviceData.setModel((String) entry1.getValue());
                    tag = "9F02";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_CURRENCY_CODE.getTag()) {
                    //5F2A
                    value = (String) entry1.getValue();
                    tag = "5F2A";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_CURRENCY_EXP.getTag()) {
                    //5F36
                    value = (String) entry1.getValue();
                    tag = "5F36";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_DATE.getTag()) {
                    //9A
                    value = (String) entry1.getValue();
                    tag = "9A";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_TIME.getTag()) {
                    //9F21
                    value = (String) entry1.getValue();
                    tag = "9F21";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_SEQUENCE_NUMBER.getTag()) {
                    //9F41
                    value = (String) entry1.getValue();
                    tag = "9F41";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_PROCESSING_OPTIONS.getTag()) {
                    //DF36
                    value = (String) entry1.getValue();
                    tag = "DF36";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_AUTH_TRANSACTION_STEPS.getTag()) {
                    //DF37
                    value = (String) entry1.getValue();
                    tag = "DF37";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_ONLINE_RESULT.getTag()) {
                    //DF50
                    value = (String) entry1.getValue();
                    tag =  "DF50";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_AUTH_RESPONSE.getTag()) {
                    //8A
                    value = (String) entry1.getValue();
                    tag = "8A";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_AUTH_DATA.getTag()) {
                    //DF52
                    value = (String) entry1.getValue();
                    tag = "DF52";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_AUTH_SCRIPT_CRITICAL_DATA.getTag()) {
                    //DF53
                    value = (String) entry1.getValue();
                    tag = "DF53";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_AUTH_SCRIPT_UNCRITICAL_DATA.getTag()) {
                    //DF54
                    value = (String) entry1.getValue();
                    tag = "DF54";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_AUTH_CODE.getTag()) {
                    //89
                    value = (String) entry1.getValue();
                    tag = "89";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_AUTH_RESPONSE_POSITIVE.getTag()) {
                    //DF57
                    value = (String) entry1.getValue();
                    tag =  "DF57";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_AUTH_RESPONSE_WRONG_PIN.getTag()) {
                    //DF56
                    value = (String) entry1.getValue();
                    tag = "DF56";
                }

                else if (entry1.getKey() == SDI_TLV_PED_TOUCH_COORDINATES.getTag()) {
                    //DFA024
                    value = (String) entry1.getValue();
                    tag = "DFA024";
                }
                else if (entry1.getKey() == SDI_TLV_PED_REQUESTED_TAGLIST_TAG.getTag()) {
                    //DF8F30
                    value = (String) entry1.getValue();
                    tag = "DF8F30";
                }
                else if (entry1.getKey() == SDI_TLV_PED_APPLICATION_DATA_TAG.getTag()) {
                    //DFA120
                    value = (String) entry1.getValue();
                    tag = "DFA120";
                }
                else if (entry1.getKey() == SDI_TLV_PED_DATA_OPTIONS_TAG.getTag()) {
                    //DFA121
                    value = (String) entry1.getValue();
                    tag = "DFA121";
                }
                else if (entry1.getKey() == SDI_TLV_DATA_HANDLING_MODE_TAG.getTag()) {
                    //DFA130
                    value = (String) entry1.getValue();
                    tag = "DFA130";
                }

                else if (entry1.getKey() == SDI_TLV_DISPLAY_DATA.getTag()) {
                    //FFA011
                    value = (String) entry1.getValue();
                    tag = "FFA011";
                }
                else if (entry1.getKey() == SDI_TLV_DISPLAY_DATA_NAME.getTag()) {
                    //DFA012
                    value = (String) entry1.getValue();
                    tag = "DFA012";
                }
                else if (entry1.getKey() == SDI_TLV_DISPLAY_DATA_VALUE.getTag()) {
                    //DFA013
                    value = (String) entry1.getValue();
                    // This value is also stored on deviceData through setLabel.
                    deviceData.setLabel((String) entry1.getValue());
                    tag = "DFA013";
                }
                else if (entry1.getKey() == SDI_TLV_DISPLAY_INPUT_TEMPLATE_ID.getTag()) {
                    //DFA007
                    value = (String) entry1.getValue();
                    tag = "DFA007";
                }
                else if (entry1.getKey() == SDI_TLV_DISPLAY_TEXT_LANGUAGE.getTag()) {
                    //DFA008
                    value = (String) entry1.getValue();
                    tag = "DFA008";
                }
                else if (entry1.getKey() == SDI_TLV_DISPLAY_TIMEOUT_SECONDS.getTag()) {
                    //DFA005
                    value = (String) entry1.getValue();
                    tag = "DFA005";
                }
                else if (entry1.getKey() == SDI_TLV_DISPLAY_BEEP_ON_DISPLAY.getTag()) {
                    //DFA00D
                    value = (String) entry1.getValue();
                    tag =  "DFA00D";
                }
                else if (entry1.getKey() == SDI_TLV_DISPLAY_CONFIRMATION_REQUESTED.getTag()) {
                    //DFA006
                    value = (String) entry1.getValue();
                    tag =  "DFA006";
                }
                else if (entry1.getKey() == SDI_TLV_DISPLAY_TEMPLATE_IDENTIFIER.getTag()) {
                    //DFA010
                    value = (String) entry1.getValue();
                    tag = "DFA010";
                }
                else if (entry1.getKey() == SDI_TLV_DISPLAY_HTML_FILE_NAME.getTag()) {
                    //DFA020
                    value = (String) entry1.getValue();
                    tag = "DFA020";
                }
                else if (entry1.getKey() == SDI_TLV_DISPLAY_HANDLE_CARD_REQUEST.getTag()) {
                    //DFA10A
                    value = (String) entry1.getValue();
                    tag =  "DFA10A";
                }

                else if (entry1.getKey() == SDI_TLV_CARD_DETECTION_TECHNOLOGY_SUPPORT.getTag()) {
                    //DFA108
                    value = (String) entry1.getValue();
                    tag = "DFA108";
                }
                else if (entry1.getKey() == SDI_TLV_CARD_DETECT_TECHNOLOGY_OPTIONS.getTag()) {
                    //DFA12A
                    value = (String) entry1.getValue();
                    tag = "DFA12A";
                }
                else if (entry1.getKey() == SDI_TLV_CARD_DETECT_CANCEL.getTag()) {
                    //DFA109
                    value = (String) entry1.getValue();
                    tag = "DFA109";
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_C9.getTag()) {
                    //C9
                    value = (String) entry1.getValue();
                    tag = "C9";
                }

                else if (entry1.getKey() == SDI_TLV_CONFIG_TERMINAL_DATA_TERMINAL_TYPE_OPTIONS.getTag()) {
                    //9F35
                    value = (String) entry1.getValue();
                    tag = "9F35";
                }
                else if (entry1.getKey() == SDI_TLV_CONFIG_TERMINAL_DATA_CAPABILITIES_OPTIONS.getTag()) {
                    //9F33
                    value = (String) entry1.getValue();
                    tag = "9F33";
                }
                else if (entry1.getKey() == SDI_TLV_CONFIG_TERMINAL_DATA_COUNTRY_CODE_OPTIONS.getTag()) {
                    //9F1A
                    value = (String) entry1.getValue();
                    tag = "9F1A";
                }
                else if (entry1.getKey() == SDI_TLV_CONFIG_TERMINAL_DATA_SUPPORTED_LANGUAGES_OPTIONS.getTag()) {
                    //DF67
                    value = (String) entry1.getValue();
                    tag = "DF67";
                }
                else if (entry1.getKey() == SDI_TLV_CONFIG_TERMINAL_DATA_SERIAL_NUMBER_OPTIONS.getTag()) {
                    //9F1E
                    value = (String) entry1.getValue();
                    tag = "9F1E";
                }
                else if (entry1.getKey() == SDI_TLV_CONFIG_TERMINAL_DATA_ADDITIONAL_CAPABILITIES_OPTIONS.getTag()) {
                    //9F40
                    value = (String) entry1.getValue();
                    tag =  "9F40";
                }
                else if (entry1.getKey() == SDI_TLV_APPLY_CONFIGURATION.getTag()) {
                    //DF8F0F
                    value = (String) entry1.getValue();
                    tag =  "DF8F0F";
                }
                else if (entry1.getKey() == MPOS_POWER_OPTIONS_TAG.getTag()) {
                    // The tag string is the decimal form of the integer tag, unlike the hex
                    // literals above; a tag number of 10 would give "10".
                    tag = String.valueOf(MPOS_POWER_OPTIONS_TAG.getTag());
                    value = (String) entry1.getValue();
                }
                else if (entry1.getKey() == SDI_TLV_TRANSACTION_CALLBACK_TAG.getTag()) {
                    // The callback packet stays a hex string for decoding after the loop. It takes
                    // no tag slot, so its position in the arrays stays null.
                    inputTransactionPacket = (String) entry1.getValue();
                }

                else if (entry1.getKey() == SDI_TLV_SOFTWARE_UPLOAD_FILENAME.getTag()) {
                    // The upload file name is converted with HexUtil.stringToBytes and keyed under
                    // the UPLOAD_FILENAME_TAG constant.
                    inputUpLoadFileName = UPLOAD_FILENAME_TAG;
                    inputDownLoadFileName = HexUtil.stringToBytes((String) entry1.getValue());
                }
                else if (entry1.getKey() == SDI_TLV_SOFTWARE_UPLOAD_PACKET_NUMBER.getTag()) {
                    // The packet-number value must already be a byte[]; any other type throws
                    // ClassCastException.
                    inputUpLoadFileName = UPLOAD_PACKET_NUMBER_TAG;
                    inputDownLoadFileName = (byte[])entry1.getValue();
                } else if(entry1.getKey() == SDI_TLV_SOFTWARE_UPLOAD_RECORD_DATA.getTag()) {
                    // The record data must be a list of byte arrays. The cast is unchecked, so
                    // element types are not verified here.
                    inputUpLoadFileName = UPLOAD_RECORD_DATA_TAG;
                    inputUpLoadPacket = (ArrayList<byte[]>) entry1.getValue();
                } else if(entry1.getKey() == SDI_TLV_SOFTWARE_UPLOAD_RECORD_DATA.getTag()) {
                    inputUpLoadFileName = UPLOAD_RECORD_DATA_TAG;
                    inputUpLoadPacket = (ArrayList<byte[]>) entry1.getValue();
                }

                // A slot is filled only for a non-empty tag, and its value only when that value is
                // non-empty.
                if (tag != null && !tag.isEmpty()) {
                    inputTag[index] = tag;
                    if (value != null && !value.isEmpty()){
                        inputValue[index] = value;
                    }
                }
                // index advances for every entry, mapped or not, so each slot stays aligned with
                // its entry's position in the map.
                index++;

                // These three checks run after every entry, using upload variables that persist
                // across entries. Once an upload entry has been seen, a later entry with a
                // non-empty string value is also put under the same upload key. Each upload key is
                // one shared constant and byte[] keys compare by reference, so such a put replaces
                // the earlier value.
                if (inputUpLoadFileName != null && inputUpLoadFileName.length != 0
                        && inputDownLoadFileName != null && inputDownLoadFileName.length != 0) {
                    param.put(inputUpLoadFileName,inputDownLoadFileName );
                }
                if (inputUpLoadFileName != null && inputUpLoadFileName.length != 0
                        && inputUpLoadPacket != null && !inputUpLoadPacket.isEmpty()) {
                    param.put(inputUpLoadFileName, inputUpLoadPacket);
                }
                if (inputUpLoadFileName != null && inputUpLoadFileName.length != 0
                        && value != null && value.length() != 0) {
                    param.put(inputUpLoadFileName, value);
                }
            }
        }
        byte[] output = null;
        ArrayList<byte[]> output1 = null;
        // Each builder uses the key of data directly as the DeviceCommand ordinal. The callback
        // key builds a single command from the decoded hex string collected in the loop.
        if (data.getKey() == DEVICE_COMMAND_SOFTWARE_TRANSACTION_CALLBACK.getValue()){
            output = buildTransactionCallback(data.getKey(),HexUtil.hexToBytes(inputTransactionPacket));
        } else if(data.getKey() == DEVICE_COMMAND_SOFTWARE_UPLOAD_START.getValue() ||
                data.getKey() == DEVICE_COMMAND_SOFTWARE_UPLOAD_FINALIZE.getValue() ||
                data.getKey() == DEVICE_COMMAND_SOFTWARE_UPLOAD_TRANSFER.getValue() ||
                data.getKey() == DEVICE_COMMAND_REQINFO.getValue() ||
                data.getKey() == DEVICE_COMMAND_LOGIN.getValue() ||
                data.getKey() == DEVICE_COMMAND_TRANSACTION.getValue() ||
                data.getKey() == DEVICE_COMMAND_READ_SERIAL_NUMBER.getValue()) {
            // The parameter map is stored on deviceData before the upload packets are built from
            // it.
            deviceData.setExtras(param);
            output1 = buildUploadPackets(DEVICE_SOLRALIO_SDI_APPLICATION_PROTOCOL.getValue(),data.getKey(), param);
        }
        else {
            // Every other key gets a single command built from the parallel tag and value arrays.
            output = buildSdiCommand(DEVICE_SOLRALIO_SDI_APPLICATION_PROTOCOL.getValue(),data.getKey(), inputTag, inputValue);
        }

        // A non-empty single command is returned first, then a non-empty packet list; otherwise
        // null, so an empty result is never returned.
        return (output != null && output.length != 0) ? output :
                (output1 != null && !output1.isEmpty()) ? output1 : null;
    }

    /**
     * Transport-type-A ids produce a FrameCodec frame and multiplex ids a PacketCodec packet. Any
     * other id gives an empty array, so wrapping with an unknown id yields empty output instead of
     * an error.
     */
    public byte[] encodeFrame(int protocol, int i, byte[] input) {
        if(protocol == DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue())
            return codec.encodeFrame(input);
        else if(protocol == DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue())
            return outer_packet_33.encode(input);
        else
            return new byte[0];
    }
}
