/*
 * Builds byte arrays for card commands: fixed four-byte headers, and templates that frame a map of
 * tag-to-value entries with F0 and a length. encodeKeyedEntries turns each entry into tag, length
 * and value bytes. encodeTemplateA, encodeTemplateB and encodeLongTemplate then put F0 and the
 * content's length in front of that. No state is kept beyond the constant log tag, so the methods
 * may be called in any order, and each call returns a new array.
 */
package app.card.commands;

import app.card.codes.CommandBytes;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class ApduTemplateEncoder implements Chainable {
    /**
     * Log entries from this class carry the simple name of ProfileCommands.
     */
    private final static String logTag = ProfileCommands.class.getSimpleName();

    @Override
    public Object self() {
        typedSelf();
        return this;
    }

    /**
     * Returns the entries as unframed tag-length-value bytes, in the map's iteration order rather
     * than insertion order. Null or empty input gives an empty buffer, and entries with a null key
     * or value are skipped. byte[] keys compare by identity, so two keys with equal contents are
     * separate entries.
     */
    private ByteArrayOutputStream encodeKeyedEntries(int offsetInc, HashMap<byte[], Object> entries) {
        ByteArrayOutputStream tlvBuffer = new ByteArrayOutputStream();

        if (entries == null) return tlvBuffer;

        Object[] list = entries.entrySet().toArray();
        if (list.length <= 0) return tlvBuffer;

        for (int i = 0; i < list.length; i++) {
            try {
                // Each value must be a byte[], even though the map declares its values as Object.
                Map.Entry<byte[], byte[]> pair = (Map.Entry<byte[], byte[]>) list[i];
                byte[] tagId = pair.getKey();
                byte[] tagData = pair.getValue();
                if (tagId == null || tagData == null) continue;

                ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
                tagBuffer.write(tagId);

                // A two-byte tag keeps its second byte only if the first byte marks a multi-byte tag
                byte[] tagArray = tagBuffer.toByteArray();
                if (tagArray.length == 2) {
                    short checkOne = (short) tagArray[0];
                    // Example: key 9F 33 gives 0x9F & 0x1F = 0x1F, so both bytes are written; key
                    // 8A 01 gives 0x0A, so only 8A is written. The mask keeps the low five bits,
                    // so sign extension from the short cast does not change the test.
                    if ((checkOne & 0x001F) == 0x001F) {
                        tlvBuffer.write(tagArray);
                    } else {
                        tlvBuffer.write(tagArray[0]);
                    }
                } else {
                    tlvBuffer.write(tagArray);
                }

                // BER length: short form up to 127, otherwise 0x81 / 0x82 long form
                if (tagData.length > 255) {
                    short shortlen = (short) tagData.length;

                    byte[] twobytes = new byte[3];
                    twobytes[0] = (byte) 0x82;
                    twobytes[1] = (byte) (shortlen >> 8);
                    twobytes[2] = (byte) shortlen;
                    tlvBuffer.write(twobytes);
                } else if (tagData.length > 127) {
                    byte[] twobytes = new byte[2];
                    twobytes[0] = (byte) 0x81;
                    twobytes[1] = (byte) tagData.length;
                    tlvBuffer.write(twobytes);
                } else {
                    tlvBuffer.write((byte) tagData.length);
                }
                tlvBuffer.write(tagData);
            } catch (IOException eio) {
                AppLog.logThrowable(logTag, eio.getMessage(), eio);
            }
        }

        return tlvBuffer;
    }

    /**
     * Each header method writes four bytes to a new stream. The number after the underscore is the
     * second byte in decimal, so 28 stands for 0x1c.
     */
    public byte[] headerType32_2() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x20);
        buffer.write(0x02);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    public byte[] headerType32_3() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x20);
        buffer.write(0x03);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    public byte[] headerType32_20() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x20);
        buffer.write(0x14);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    public byte[] headerType32_21() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x20);
        buffer.write(0x15);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    public byte[] headerType32_22() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x20);
        buffer.write(0x16);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    public byte[] headerType32_28() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x20);
        buffer.write(0x1c);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    /**
     * Unlike the other headers in this class, these bytes do not start with 0x20.
     */
    public byte[] headerRaw() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0xF1);
        buffer.write(0x02);
        buffer.write(0xC1);
        buffer.write(0x0C);

        return buffer.toByteArray();
    }

    /**
     * Trailer 0x05, for example, gives 20 17 00 05.
     */
    public byte[] headerWithTrailer(byte trailer) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x20);
        buffer.write(0x17);
        buffer.write(0x00);
        buffer.write(trailer);

        return buffer.toByteArray();
    }

    /**
     * Frames the entries as F0, the BER length of the content (short form up to 127, otherwise
     * 0x81 / 0x82 long form), then the content. encodeTemplateB yields the same bytes.
     */
    public byte[] encodeTemplateA(HashMap<byte[], Object> tlvlist) {
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
        // Every template method in this class passes 0x00 as the offset.
        ByteArrayOutputStream tlvBuffer = encodeKeyedEntries(0x00, tlvlist);
        // Narrowed to char, the size keeps its low 16 bits before CommandBytes.writeLength writes
        // it.
        char tlvLen = (char) tlvBuffer.size();

        try {
            tagBuffer.write(0xF0);
            CommandBytes.writeLength(tagBuffer, tlvLen);
            tagBuffer.write(tlvBuffer.toByteArray());
        } catch (IOException eio) {
            AppLog.logThrowable(logTag, eio.getMessage(), eio);
        }

        return tagBuffer.toByteArray();
    }

    /**
     * Repeats encodeTemplateA step for step, so a change to one must be copied to the other to
     * keep their output equal.
     */
    public byte[] encodeTemplateB(HashMap<byte[], Object> tlvlist) {
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvBuffer = encodeKeyedEntries(0x00, tlvlist);
        char tlvLen = (char) tlvBuffer.size();

        try {
            tagBuffer.write(0xF0);
            CommandBytes.writeLength(tagBuffer, tlvLen);
            tagBuffer.write(tlvBuffer.toByteArray());
        } catch (IOException eio) {
            AppLog.logThrowable(logTag, eio.getMessage(), eio);
        }

        return tagBuffer.toByteArray();
    }

    /**
     * Writes the length inline rather than through CommandBytes.writeLength: 300 bytes of content
     * give F0 82 01 2C, and 200 give F0 81 C8.
     */
    public byte[] encodeLongTemplate(HashMap<byte[], Object> tlvlist) {
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvBuffer = encodeKeyedEntries(0x00, tlvlist);
        // As a short, the size fits the branches below only for content up to 32767 bytes.
        short tlvLen = (short) tlvBuffer.size();

        try {
            tagBuffer.write(0xF0);
            if (tlvLen > 255) {
                tagBuffer.write(0x82);
                // ByteBuffer writes the short big-endian, high byte first.
                tagBuffer.write(ByteBuffer.allocate(2).putShort(tlvLen).array());
            } else if (tlvLen > 127) {
                tagBuffer.write(0x81);
                tagBuffer.write((byte) tlvLen);
            } else {
                tagBuffer.write((byte) tlvLen);
            }
            tagBuffer.write(tlvBuffer.toByteArray());
        } catch (IOException eio) {
            AppLog.logThrowable(logTag, eio.getMessage(), eio);
        }

        return tagBuffer.toByteArray();
    }

    public ApduTemplateEncoder typedSelf() {
        return this;
    }

}
