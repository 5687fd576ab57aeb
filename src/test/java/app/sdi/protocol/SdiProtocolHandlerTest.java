/*
 * Checks the SDI protocol handler's three layers and the byte layouts the command facade builds.
 * An outgoing command is built as an SDI payload inside a transport frame inside a multiplex
 * packet; each layer is validated and unwrapped in turn down to the facade's payload, and a single
 * flipped bit must fail each checksum. Incoming frames are parsed into maps keyed by tag, with
 * SW1_SW2 holding the status word. Four facade commands must switch to the 81 length form once a
 * template body passes 127 bytes. A 94F3 status must come out of the response handler as an error
 * resource.
 */
package app.sdi.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.ArrayMap;

import app.card.frame.FrameCodec;
import app.gallelor.DeviceResponseHandler;
import app.sdi.model.DeviceCode;
import app.sdi.model.DeviceCommand;
import app.sdi.protocol.sdi.EmvCommandFacade;
import j.c.e.h.resource.Resource;
import ped.transaction.PedDeviceTransactionData;
import protocol.util.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdiProtocolHandlerTest {

    /**
     * Protocol codes used to choose which layer validate, buildCommand and parse work on.
     */
    private static final int MULTIPLEX = DeviceCode.DEVICE_SOLRALIO_MULTIPLEX_PROTOCOL.getValue();
    private static final int TRANSPORT_A = DeviceCode.DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue();
    private static final int SDI = DeviceCode.DEVICE_SOLRALIO_SDI_APPLICATION_PROTOCOL.getValue();

    @Test
    public void readSerialNumberGoesOutAsSdiPayloadInTransportFrameInMultiplexPacket() {
        SdiProtocolHandler handler = new SdiProtocolHandler();

        // buildEvent returns the outermost layer, the multiplex packet.
        byte[] packet = (byte[]) handler.buildEvent(DeviceCommand.READ_SERIAL_NUMBER.ordinal(), null, null);

        // Outer packet: FF 5A 'd' '2', four ASCII hex length digits, payload, CRC
        assertEquals("FF5A6432", HexUtil.bytesToHexUpper(HexUtil.copyRange(packet, 0, 4)));
        assertTrue(handler.validate(MULTIPLEX, packet));
        byte[] frame = handler.buildCommand(MULTIPLEX, packet);
        // The four ASCII hex digits after the header give the length of the inner frame, so
        // parsing them in base 16 must equal the frame length.
        assertEquals(Integer.parseInt(new String(packet, 4, 4), 16), frame.length);

        // Inner frame: 02 41, two length bytes, payload, 03, CRC
        assertEquals("0241", HexUtil.bytesToHexUpper(HexUtil.copyRange(frame, 0, 2)));
        // The byte three from the end is 03, which leaves two bytes of CRC at the end of the
        // frame.
        assertEquals(0x03, frame[frame.length - 3]);
        assertTrue(handler.validate(TRANSPORT_A, frame));
        byte[] payload = handler.buildCommand(TRANSPORT_A, frame);
        // Unwrapping both layers gives back exactly the bytes of the facade's terminal-info
        // command.
        assertArrayEquals(new EmvCommandFacade().getTerminalInfo(), payload);

        // A changed byte inside the packet breaks both checksums
        byte[] corrupted = packet.clone();
        // Byte 12 lies past the 8-byte packet header, inside the wrapped frame, so only a checksum
        // can catch the change.
        corrupted[12] ^= 0x01;
        assertFalse(handler.validate(MULTIPLEX, corrupted));
        byte[] corruptedFrame = frame.clone();
        // Byte 4 is the first payload byte, after 02 41 and the two length bytes.
        corruptedFrame[4] ^= 0x01;
        assertFalse(handler.validate(TRANSPORT_A, corruptedFrame));
    }

    @Test
    public void responseStartsWithStatusWordFollowedByTags() {
        SdiProtocolHandler handler = new SdiProtocolHandler();
        // 9000, then tag 9F1E with length 02 and value "12", then tag 5F2A with length 02 and
        // value 0978.
        byte[] frame = new FrameCodec().encodeFrame(HexUtil.hexToBytes("90009F1E0231325F2A020978"));

        ArrayMap<String, byte[]> parsed = (ArrayMap<String, byte[]>) handler.parse(SDI, 0, frame, null);

        // The status word is kept under its own key, separate from the tags.
        assertEquals("9000", HexUtil.bytesToHexUpper(parsed.get("SW1_SW2")));
        assertEquals("12", new String(parsed.get("9F1E")));
        assertEquals("0978", HexUtil.bytesToHexUpper(parsed.get("5F2A")));
    }

    @Test
    public void status9101PutsTwoBytesBeforeTheTags() {
        SdiProtocolHandler handler = new SdiProtocolHandler();
        // With status 9101 the two bytes 0A0B come before the tags; only 9F1E with "12" follows
        // them.
        byte[] frame = new FrameCodec().encodeFrame(HexUtil.hexToBytes("91010A0B9F1E023132"));

        ArrayMap<String, byte[]> parsed = (ArrayMap<String, byte[]>) handler.parse(SDI, 0, frame, null);

        assertEquals("9101", HexUtil.bytesToHexUpper(parsed.get("SW1_SW2")));
        assertEquals("12", new String(parsed.get("9F1E")));
        // EMV_TAG holds the raw tag bytes after the two extra bytes, so for this status the tag
        // data is also available unparsed.
        assertEquals("9F1E023132", HexUtil.bytesToHexUpper(parsed.get("EMV_TAG")));
    }

    /** 200 bytes of value under a three-byte tag: a 205-byte (CD) body, which needs the 81 length form. */
    private static final String[] LONG_VALUE = {new String(new char[400]).replace('\0', 'A')};

    @Test
    public void pinEntryTemplateOver127BytesTakesTheLongLengthForm() {
        byte[] command = new EmvCommandFacade().readTlvData(true, new String[]{"DFA024"}, LONG_VALUE);

        // After the four command bytes come F0 and the template length 81 CD, then the tag with 81
        // C8, then the value bytes AA.
        assertEquals("22010000F081CDDFA02481C8AAAA", HexUtil.bytesToHexUpper(HexUtil.copyRange(command, 0, 14)));
        // Four command bytes, three template header bytes (F0 81 CD) and the 205-byte body give
        // 212 bytes.
        assertEquals(4 + 3 + 205, command.length);
    }

    @Test
    public void kernelTemplateOver127BytesTakesTheLongLengthForm() {
        byte[] command = new EmvCommandFacade().rsaEncryptData(true, new String[]{"DFA019"}, LONG_VALUE);

        assertEquals("24060000F081CDDFA01981C8AAAA", HexUtil.bytesToHexUpper(HexUtil.copyRange(command, 0, 14)));
        assertEquals(4 + 3 + 205, command.length);
    }

    @Test
    public void cardDetectionTemplateOver127BytesTakesTheLongLengthForm() {
        byte[] command = new EmvCommandFacade().sendPinCommand(true, new String[]{"DFA005"}, LONG_VALUE);

        assertEquals("230100FFF081CDDFA00581C8AAAA", HexUtil.bytesToHexUpper(HexUtil.copyRange(command, 0, 14)));
        assertEquals(4 + 3 + 205, command.length);
    }

    @Test
    public void frameAfterAnAckGivesItsWholePayload() {
        SdiProtocolHandler handler = new SdiProtocolHandler();
        byte[] frame = new FrameCodec().encodeFrame(HexUtil.hexToBytes("90009F1E023132"));
        // An extra leading byte of 06 is placed before the frame to check that buildCommand skips
        // it and still returns the whole payload.
        byte[] acked = new byte[frame.length + 1];
        acked[0] = 0x06;
        System.arraycopy(frame, 0, acked, 1, frame.length);

        assertEquals("90009F1E023132", HexUtil.bytesToHexUpper(handler.buildCommand(TRANSPORT_A, acked)));
    }

    @Test
    public void contactlessConfigurationOver127BytesTakesTheLongLengthForm() {
        // The contactless apply command is chosen by its command ordinal, and 40 04 leads the
        // bytes.
        byte[] command = new EmvCommandFacade().applyConfiguration(true,
                DeviceCommand.EMV_CTLS_APPLY_CONFIGURATION.ordinal(), new String[]{"DF8F0F"}, LONG_VALUE);

        assertEquals("40040000F081CDDF8F0F81C8AAAA", HexUtil.bytesToHexUpper(HexUtil.copyRange(command, 0, 14)));
        assertEquals(4 + 3 + 205, command.length);
    }

    @Test
    public void errorInTlvDataStatusIsReportedAsAnError() {
        SdiProtocolHandler handler = new SdiProtocolHandler();
        // A frame holding only the 94F3 status word, with no tags.
        byte[] frame = new FrameCodec().encodeFrame(HexUtil.hexToBytes("94F3"));
        ArrayMap<String, byte[]> parsed = (ArrayMap<String, byte[]>) handler.parse(SDI, 0, frame, null);

        // The response handler turns the parsed map into a resource, and its status and message
        // are what the test checks.
        Resource resource = new DeviceResponseHandler().load(parsed, new PedDeviceTransactionData());

        assertEquals(Resource.Status.ERROR, resource.status);
        assertEquals("Error in TLV Data", resource.message);
    }
}
