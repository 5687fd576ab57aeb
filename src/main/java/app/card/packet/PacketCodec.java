/*
 * Builds and parses packets made of 0xFF 0x5A, a type byte, a subtype byte, the payload length as
 * four ASCII hex digits, the payload, and a two-byte big-endian CRC over all preceding bytes.
 * encode writes this layout. verifyChecksum and extractPayload read the length back from bytes 4
 * to 7 to locate the payload and the CRC.
 */
package app.card.packet;

import protocol.util.HexUtil;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class PacketCodec {
    private static final String LOG_TAG = "a";
    private static byte[] HEADER = new byte[]{(byte) 255, (byte) 90};
    private char subtype = '2';
    private char typeCode = 'd';

    /**
     * This is the class's only constructor, so the defaults 'd' and '2' are always replaced. Each
     * char is later written as its low byte.
     */
    public PacketCodec(char typeCode, char subtype) {
        this.typeCode = typeCode;
        this.subtype = subtype;
    }

    // Reflected CRC-16 with polynomial 0x8408
    private static short crc16(byte[] data, int count, int crc) {
        // Callers start with crc 0xFFFF, and nothing is XORed at the end.
        for (int i = 0; i < count; i++) {
            short value = (short) (((data[i] & 255) ^ (crc & 255)) & 255);
            for (int bit = 0; bit < 8; bit++) {
                int current = value & 65535;
                int shifted = (short) (current >> 1) & 65535;
                if ((current & 1) != 0) {
                    shifted ^= 33800;
                }
                value = (short) shifted;
            }
            // Each byte is XORed with the low CRC byte and shifted eight times under 0x8408
            // (33800), then folded into the CRC shifted right by eight.
            crc = (crc >> 8) ^ (value & 65535);
        }
        return (short) (crc ^ 0);
    }

    // The payload length is stored as four ASCII hex digits at offset 4
    private int readLength(byte[] packet) {
        byte[] lengthField = new byte[4];
        for (int i = 4; i < 8; i++) {
            lengthField[i - 4] = packet[i];
        }
        try {
            return ByteBuffer.wrap(HexUtil.hexToBytes(new String(lengthField, "ASCII"))).getShort() & 0xFFFF;
        } catch (UnsupportedEncodingException e) {
            AppLog.logThrowable(LOG_TAG, e.getMessage(), e);
            // Returning 0 makes extractPayload give an empty array.
            return 0;
        }
    }

    public boolean verifyChecksum(byte[] packet) {
        // An 18-byte payload gives 18 + 2 + 4 + 2 = 26 checked bytes, with the CRC at indexes 26
        // and 27. A shorter packet throws ArrayIndexOutOfBoundsException to the caller.
        int length = readLength(packet) + HEADER.length + 4 + 2;
        byte[] checked = new byte[length];
        for (int i = 0; i < length; i++) {
            checked[i] = packet[i];
        }
        short crc16 = crc16(checked, length, 65535);
        byte[] received = new byte[2];
        for (int i = length; i < length + 2; i++) {
            received[i - length] = packet[i];
        }
        return ByteBuffer.wrap(received).getShort() == crc16;
    }

    public byte[] encode(byte[] payload) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int length = payload.length;
        try {
            byteArrayOutputStream.write(HEADER);
            byteArrayOutputStream.write(this.typeCode);
            byteArrayOutputStream.write(this.subtype);
            // For example, an 18-byte payload (0x0012) is sent as the characters 0012.
            byteArrayOutputStream.write(HexUtil.copyRange(HexUtil.bytesToHex(ByteBuffer.allocate(2).putShort((short) length).array())
                    .getBytes(), 0, 4));
            byteArrayOutputStream.write(payload);
            // The CRC covers everything written so far, from header through payload.
            short crc = crc16(byteArrayOutputStream.toByteArray(), byteArrayOutputStream.size(), 65535);
            byteArrayOutputStream.write(ByteBuffer.allocate(2).putShort(crc).array());
        } catch (IOException e) {
            AppLog.logThrowable(LOG_TAG, e.getMessage(), e);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public byte[] extractPayload(byte[] packet) {
        byte[] payload;
        if (packet != null) {
            int readLength = readLength(packet);
            payload = new byte[readLength];
            for (int i = 0; i < readLength; i++) {
                // The payload follows the eight fixed bytes; the CRC is not checked here.
                payload[i] = packet[i + 8];
            }
        } else {
            payload = new byte[0];
        }
        return payload;
    }
}
