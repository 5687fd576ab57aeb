/*
 * Builds byte arrays for card commands: four-byte headers starting with 57, and 0xF0 templates of
 * tag-length-value items made from a map of string keys. encodeEntries maps each known key to a
 * tag from CommandBytes and writes tag, length and value; the wrap methods put 0xF0 and a length
 * in front of that body, and wrapEntriesPrefixed also puts CommandBytes.TEMPLATE_PREFIX first.
 * Headers either carry a type number in the second byte or, for headerFlagOn and headerFlagOff, a
 * caller's flag in the third byte and 1 or 0 in the fourth. No instance state is kept, so calls
 * are independent and may come in any order.
 */
package app.card.commands;

import app.card.codes.CommandBytes;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class TemplateTlvBuilder implements Chainable {
    /**
     * Log tag passed to AppLog.logThrowable with every caught IOException in this class.
     */
    private static final String TAG = "e";

    /**
     * Fixed header: 57, the type number 4, then two zero bytes; headerType1, 16, 17, 18 and 21
     * differ only in the second byte.
     */
    public byte[] headerType4() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(57);
        baos.write(4);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    public byte[] wrapEntries(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The body is encoded first so its size can be written ahead of it.
        ByteArrayOutputStream e = encodeEntries(entries);

        // The length uses the short form up to 127 and the 0x81 / 0x82 long form above.
        char size = (char) e.size();

        try {
            // OutputStream.write(int) keeps only the low eight bits, so -16 goes out as 0xF0.
            baos.write(-16);
            CommandBytes.writeLength(baos, size);
            baos.write(e.toByteArray());
        } catch (IOException err) {
            // On failure the error is logged and the bytes written so far are still returned.
            AppLog.logThrowable(TAG, err.getMessage(), err);
        }

        return baos.toByteArray();
    }

    /**
     * Same as wrapEntries for bodies up to 127 bytes (the length here is always one byte), but the
     * bytes of CommandBytes.TEMPLATE_PREFIX come first.
     */
    public byte[] wrapEntriesPrefixed(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayOutputStream e = encodeEntries(entries);

        char size = (char) e.size();

        try {
            baos.write(CommandBytes.TEMPLATE_PREFIX);
            baos.write(-16);
            // The length is the low eight bits of size with no 0x81 or 0x82 marker: a 100-byte
            // body gives 0x64 and a 200-byte body gives 0xC8.
            baos.write((byte) size);
            baos.write(e.toByteArray());
        } catch (IOException err) {
            AppLog.logThrowable(TAG, err.getMessage(), err);
        }

        return baos.toByteArray();
    }

    /**
     * Same layout as headerType4, with 21 as the second byte.
     */
    public byte[] headerType21() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(57);
        baos.write(21);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    /**
     * headerFlagOn with flag 0, giving 57, 0, 0, 1.
     */
    public byte[] headerOn() {
        return headerFlagOn((byte) 0);
    }

    /**
     * Header 57, 0, the caller's flag, then 1; headerFlagOff writes the same first three bytes but
     * ends in 0, so the pair differs only in the last byte.
     */
    public byte[] headerFlagOn(byte flag) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(57);
        baos.write(0);
        baos.write(flag);
        baos.write(1);

        return baos.toByteArray();
    }


    /**
     * headerFlagOff with flag 0, giving 57, 0, 0, 0.
     */
    public byte[] headerOff() {
        return headerFlagOff((byte) 0);
    }

    public byte[] headerFlagOff(byte flag) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(57);
        baos.write(0);
        baos.write(flag);
        baos.write(0);

        return baos.toByteArray();
    }

    public byte[] headerType17() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(57);
        baos.write(17);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    /**
     * Builds the same bytes as wrapEntries in this class; a null or empty map gives 0xF0 followed
     * by whatever CommandBytes.writeLength writes for zero.
     */
    public byte[] wrapEntriesB(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayOutputStream e = encodeEntries(entries);

        char size = (char) e.size();

        try {
            baos.write(-16);
            CommandBytes.writeLength(baos, size);
            baos.write(e.toByteArray());
        } catch (IOException err) {
            AppLog.logThrowable(TAG, err.getMessage(), err);
        }

        return baos.toByteArray();
    }

    public byte[] headerType18() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(57);
        baos.write(18);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    /**
     * Writes the length itself instead of calling CommandBytes.writeLength: above 255 it is 0x82
     * plus two big-endian bytes from ByteBuffer.putShort, 128 to 255 is 0x81 plus one byte,
     * otherwise one byte. For example a 300-byte body gives F0 82 01 2C and a 200-byte body gives
     * F0 81 C8.
     */
    public byte[] wrapEntriesLong(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayOutputStream e = encodeEntries(entries);

        short size = (short) e.size();

        try {
            baos.write(-16);

            if (size > 255) {
                baos.write(0x82);
                baos.write(ByteBuffer.allocate(2).putShort(size).array());
            } else if (size > 127) {
                baos.write(0x81);
                baos.write((byte) size);
            } else {
                baos.write((byte) size);
            }

            baos.write(e.toByteArray());
        } catch (IOException err) {
            AppLog.logThrowable(TAG, err.getMessage(), err);
        }

        return baos.toByteArray();
    }

    /**
     * Same layout as headerType4, with 16 as the second byte.
     */
    public byte[] headerType16() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(57);
        baos.write(16);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    /**
     * Builds the same bytes as wrapEntries in this class.
     */
    public byte[] wrapEntriesC(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayOutputStream e = encodeEntries(entries);

        char size = (char) e.size();

        try {
            baos.write(-16);
            CommandBytes.writeLength(baos, size);
            baos.write(e.toByteArray());
        } catch (IOException err) {
            AppLog.logThrowable(TAG, err.getMessage(), err);
        }

        return baos.toByteArray();
    }

    /**
     * Same layout as headerType4, with 1 as the second byte.
     */
    public byte[] headerType1() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(57);
        baos.write(1);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    /**
     * Builds the same bytes as wrapEntries in this class.
     */
    public byte[] wrapEntriesD(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayOutputStream e = encodeEntries(entries);

        char size = (char) e.size();

        try {
            baos.write(-16);
            CommandBytes.writeLength(baos, size);
            baos.write(e.toByteArray());
        } catch (IOException err) {
            AppLog.logThrowable(TAG, err.getMessage(), err);
        }

        return baos.toByteArray();
    }

    /**
     * Encodes each entry whose key is listed in the switch as tag, length and value, in HashMap
     * iteration order rather than insertion order. A null map, an empty map, null keys and null
     * values all contribute no bytes.
     */
    private ByteArrayOutputStream encodeEntries(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if (entries == null) return baos; // Empty entries

        Object[] objects = entries.entrySet().toArray();
        if (objects.length <= 0) return baos; // Empty entries

        for (int i = 0; i < objects.length; i++) {
            try {
                Map.Entry<String, byte[]> entry = (Map.Entry<String, byte[]>) objects[i];
                String key = entry.getKey();
                byte[] value = entry.getValue();
                if (key == null) continue;
                if (value == null) continue;

                // The tag goes to a scratch stream first so its length and first byte can be
                // checked before it reaches the output.
                ByteArrayOutputStream f = new ByteArrayOutputStream();
                switch (key) {
                    case "DF57":
                        f.write(CommandBytes.TAG_DF57);
                        break;
                    case "DF47":
                        f.write(CommandBytes.TAG_DF47);
                        break;
                    case "DF34":
                        f.write(CommandBytes.TAG_DF34);
                        break;
                    case "DF37":
                        f.write(CommandBytes.TAG_DF37);
                        break;
                    case "DF46":
                        f.write(CommandBytes.TAG_DF46);
                        break;
                    case "DF58":
                        f.write(CommandBytes.TAG_DF58);
                        break;
                    case "DF4E":
                        f.write(CommandBytes.TAG_DF4E);
                        break;
                    case "9F35":
                        f.write(CommandBytes.TAG_9F35);
                        break;
                    case "9F1A":
                        f.write(CommandBytes.TAG_9F1A);
                        break;
                    case "9F1B":
                        f.write(CommandBytes.TAG_9F1B);
                        break;
                    case "9F33":
                        f.write(CommandBytes.TAG_9F33);
                        break;
                    case "9F40":
                        f.write(CommandBytes.TAG_9F40);
                        break;
                    case "DF67":
                        f.write(CommandBytes.TAG_DF67);
                        break;
                    case "9F1E":
                        f.write(CommandBytes.TAG_9F1E);
                        break;
                    case "DF21":
                        f.write(CommandBytes.TAG_DF21);
                        break;
                    case "DF8F0F":
                        f.write(CommandBytes.TAG_DF8F0F);
                        break;
                    case "9F02":
                        f.write(CommandBytes.TAG_9F02);
                        break;
                    case "5F2A":
                        f.write(CommandBytes.TAG_5F2A);
                        break;
                    case "5F36":
                        f.write(CommandBytes.TAG_5F36);
                        break;
                    case "9F21":
                        f.write(CommandBytes.TAG_9F21);
                        break;
                    case "9F41":
                        f.write(CommandBytes.TAG_9F41);
                        break;
                    case "DF05":
                        f.write(CommandBytes.TAG_DF05);
                        break;
                    case "DF36":
                        f.write(CommandBytes.TAG_DF36);
                        break;
                    case "DF50":
                        f.write(CommandBytes.TAG_DF50);
                        break;
                    case "DF52":
                        f.write(CommandBytes.TAG_DF52);
                        break;
                    case "DF53":
                        f.write(CommandBytes.TAG_DF53);
                        break;
                    case "DF54":
                        f.write(CommandBytes.TAG_DF54);
                        break;
                    case "DF56":
                        f.write(CommandBytes.TAG_DF56);
                        break;
                    // These four keys have no CommandBytes constant and are written as the single
                    // byte their name spells, so k has length 1 below and is copied whole.
                    case "9A":
                        f.write((byte) 0x9A);
                        break;
                    case "9C":
                        f.write((byte) 0x9C);
                        break;
                    case "89":
                        f.write((byte) 0x89);
                        break;
                    case "8A":
                        f.write((byte) 0x8A);
                        break;
                    case "DF7D":
                        f.write(CommandBytes.TAG_DF7D);
                        break;
                    case "DF72":
                        f.write(CommandBytes.TAG_DF72);
                        break;
                    case "DF71":
                        f.write(CommandBytes.TAG_DF71);
                        break;
                    // An unlisted key has no tag, so its entry is left out.
                    default:
                        // continue here applies to the enclosing for loop, so the tag, length and
                        // value writes below are all skipped for this entry.
                        continue;
                }

                // BER-TLV rule: a two-byte tag is written whole only when its first byte has the
                // low five bits all set, as 0x9F & 0x1F = 0x1F; otherwise only the first byte is
                // written. Single-byte and longer tags are written as they are.
                byte[] k = f.toByteArray();
                if (k.length == 2) {
                    if ((k[0] & 0x1F) == 0x1F) baos.write(k);
                    else baos.write(k[0]);
                } else baos.write(k);

                // Length form: 1000 bytes gives 82 03 E8, 130 bytes gives 81 82, and 10 bytes
                // gives 0A.
                if (value.length > 255) {
                    baos.write(new byte[]{
                            (byte) 0x82,
                            (byte) (value.length >> 8),
                            (byte) value.length});
                } else if (value.length > 127)
                    baos.write(new byte[]{
                            (byte) 0x81,
                            (byte) (value.length)});
                else baos.write((byte) value.length);

                // Write value
                baos.write(value);
            } catch (IOException e) {
                // A failing entry is logged and the loop continues with the next one.
                AppLog.logThrowable(TAG, e.getMessage(), e);
            }
        }

        return baos;
    }

    /**
     * Satisfies Chainable by returning this same builder through self, typed as Object.
     */
    @Override
    public Object finish() {
        return self();
    }

    /**
     * Returns this builder typed as TemplateTlvBuilder, unlike finish which returns Object.
     */
    public TemplateTlvBuilder self() {
        return this;
    }

}
