/*
 * Builds byte arrays for card commands: four-byte headers starting with 0x40, and F0-framed
 * tag-length-value lists taken from a map of string ids to values. encodeEntries turns each
 * recognised id into its tag, either a CommandBytes constant or a literal single byte, and writes
 * tag, length and value. The template methods then frame that content with F0 and a length, and
 * encodeTaggedTemplate also puts CommandBytes.TEMPLATE_PREFIX first. The class keeps no state
 * beyond its constant log tag, so the methods may be called in any order, and each call builds new
 * buffers.
 */
package app.card.commands;

import app.card.codes.CommandBytes;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class TagListEncoder implements Chainable {
    private final static String logTag = "f";

    @Override
    public Object self() {
        typedSelf();
        return this;
    }

    /**
     * Returns unframed tag-length-value bytes in the map's iteration order rather than insertion
     * order. Entries with a null id or value, or with an unrecognised id, add nothing. String keys
     * are unique, so each id is written at most once.
     */
    private ByteArrayOutputStream encodeEntries(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream tlvBuffer = new ByteArrayOutputStream();

        // Returning early here hands the framing methods a size of zero for null or empty input.
        if (entries == null) return tlvBuffer;

        Object[] list = entries.entrySet().toArray();
        if (list.length <= 0) return tlvBuffer;

        for (int i = 0; i < list.length; i++) {
            try {
                // The raw cast is needed because toArray gives Object[].
                Map.Entry<String, byte[]> pair = (Map.Entry<String, byte[]>) list[i];
                String tagId = pair.getKey();
                byte[] tagData = pair.getValue();
                if (tagId == null || tagData == null) continue;

                // Holds only the current entry's tag, so it is created anew for each entry.
                ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();

                // Ids are matched exactly and case-sensitively. An id not listed here has no tag,
                // so its entry is left out.
                switch (tagId) {
                    case "5F2A":
                        tagBuffer.write(CommandBytes.TAG_5F2A);
                        break;
                    case "9F21":
                        tagBuffer.write(CommandBytes.TAG_9F21);
                        break;
                    case "9F40":
                        tagBuffer.write(CommandBytes.TAG_9F40);
                        break;
                    case "9F33":
                        tagBuffer.write(CommandBytes.TAG_9F33);
                        break;
                    case "9A":
                        // Single-byte ids such as 9A, C9, 9C, 8A and 89 are written as literal
                        // bytes rather than CommandBytes constants.
                        tagBuffer.write(0x9A);
                        break;
                    case "9F41":
                        tagBuffer.write(CommandBytes.TAG_9F41);
                        break;
                    case "C9":
                        tagBuffer.write(0xC9);
                        break;
                    case "9C":
                        tagBuffer.write(0x9C);
                        break;
                    case "5F36":
                        tagBuffer.write(CommandBytes.TAG_5F36);
                        break;
                    case "9F1E":
                        tagBuffer.write(CommandBytes.TAG_9F1E);
                        break;
                    case "DF34":
                        tagBuffer.write(CommandBytes.TAG_DF34);
                        break;
                    case "DF57":
                        tagBuffer.write(CommandBytes.TAG_DF57);
                        break;
                    case "DF46":
                        tagBuffer.write(CommandBytes.TAG_DF46);
                        break;
                    case "DF37":
                        tagBuffer.write(CommandBytes.TAG_DF37);
                        break;
                    case "DF58":
                        tagBuffer.write(CommandBytes.TAG_DF58);
                        break;
                    case "DF8F0F":
                        tagBuffer.write(CommandBytes.TAG_DF8F0F);
                        break;
                    case "8A":
                        tagBuffer.write(0x8A);
                        break;
                    case "DF47":
                        tagBuffer.write(CommandBytes.TAG_DF47);
                        break;
                    case "9F1A":
                        tagBuffer.write(CommandBytes.TAG_9F1A);
                        break;
                    case "9F35":
                        tagBuffer.write(CommandBytes.TAG_9F35);
                        break;
                    case "DF36":
                        tagBuffer.write(CommandBytes.TAG_DF36);
                        break;
                    case "DF4E":
                        tagBuffer.write(CommandBytes.TAG_DF4E);
                        break;
                    case "DF54":
                        tagBuffer.write(CommandBytes.TAG_DF54);
                        break;
                    case "89":
                        tagBuffer.write(0x89);
                        break;
                    case "DF67":
                        tagBuffer.write(CommandBytes.TAG_DF67);
                        break;
                    case "DF50":
                        tagBuffer.write(CommandBytes.TAG_DF50);
                        break;
                    case "DF56":
                        tagBuffer.write(CommandBytes.TAG_DF56);
                        break;
                    case "DF53":
                        tagBuffer.write(CommandBytes.TAG_DF53);
                        break;
                    case "DF52":
                        tagBuffer.write(CommandBytes.TAG_DF52);
                        break;
                    case "DF05":
                        tagBuffer.write(CommandBytes.TAG_DF05);
                        break;
                    case "9F02":
                        tagBuffer.write(CommandBytes.TAG_9F02);
                        break;
                    default:
                        // This continue moves on to the next map entry, so an unknown id writes
                        // nothing, not even a length.
                        continue;
                }

                // A two-byte tag keeps its second byte only if the first byte marks a multi-byte tag
                byte[] tagArray = tagBuffer.toByteArray();
                if (tagArray.length == 2) {
                    short checkOne = (short) tagArray[0];
                    // Example: a tag array 9F 33 passes because 0x9F & 0x1F = 0x1F, and is written
                    // as two bytes. A one-byte literal such as 0x9A takes the outer else branch
                    // and is written as it is.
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
     * Each header method writes 0x40, then a second byte whose decimal value is the number in the
     * name, then 00 00, and returns a new array.
     */
    public byte[] headerType1() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x40);
        buffer.write(0x01);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    public byte[] headerType4() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x40);
        buffer.write(0x04);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    /**
     * 16 is 0x10.
     */
    public byte[] headerType16() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x40);
        buffer.write(0x10);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    public byte[] headerType17() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x40);
        buffer.write(0x11);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    public byte[] headerType18() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x40);
        buffer.write(0x12);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    /**
     * 21 is 0x15.
     */
    public byte[] headerType21() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x40);
        buffer.write(0x15);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    /**
     * Delegates to headerWithParam with 0, giving 40 00 00 01.
     */
    public byte[] headerDefault() {
        return headerWithParam((byte) 0x00);
    }

    /**
     * Delegates to headerWithFlag with 0, giving 40 00 00 00.
     */
    public byte[] headerDefaultZero() {
        return headerWithFlag((byte) 0x00);
    }

    /**
     * The caller's byte goes third and the last byte is fixed at 0x01, whereas
     * PinTemplateEncoder's headerWithParam ends in 0x00.
     */
    public byte[] headerWithParam(byte param) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x40);
        buffer.write(0x00);
        buffer.write(param);
        buffer.write(0x01);

        return buffer.toByteArray();
    }

    /**
     * Same as headerWithParam but with 0x00 as the last byte; for example, flag 0x02 gives 40 00
     * 02 00.
     */
    public byte[] headerWithFlag(byte flag) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x40);
        buffer.write(0x00);
        buffer.write(flag);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    /**
     * Frames the entries as F0, the BER length of the content (short form up to 127, otherwise
     * 0x81 / 0x82 long form), then the content. Null or empty input gives F0 00.
     */
    public byte[] encodeTemplate(HashMap<String, byte[]> tlvlist) {
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvBuffer = encodeEntries(tlvlist);
        // Narrowed to char, the size keeps its low 16 bits before CommandBytes.writeLength writes
        // it.
        char tlvLen = (char) tlvBuffer.size();

        try {
            tagBuffer.write(0xF0);
            CommandBytes.writeLength(tagBuffer, tlvLen);
            tagBuffer.write(tlvBuffer.toByteArray());
        } catch (IOException eio) {
            // On a failed write the error is logged and the partly built array is returned.
            AppLog.logThrowable(logTag, eio.getMessage(), eio);
        }

        return tagBuffer.toByteArray();
    }

    /**
     * Takes the same steps as encodeTemplate, so an unchanged map gives the same bytes from both.
     */
    public byte[] encodeTemplateAlt(HashMap<String, byte[]> tlvlist) {
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvBuffer = encodeEntries(tlvlist);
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
     * Also follows encodeTemplate step for step.
     */
    public byte[] encodeTemplateLast(HashMap<String, byte[]> tlvlist) {
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvBuffer = encodeEntries(tlvlist);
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
     * Puts CommandBytes.TEMPLATE_PREFIX before F0 and writes the length as a single byte, the low
     * 8 bits of the size, with no 0x81 or 0x82 form: 20 bytes of content give 14, and 200 give C8.
     */
    public byte[] encodeTaggedTemplate(HashMap<String, byte[]> tlvlist) {
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvBuffer = encodeEntries(tlvlist);
        char tlvLen = (char) tlvBuffer.size();

        try {
            tagBuffer.write(CommandBytes.TEMPLATE_PREFIX);
            tagBuffer.write(0xF0);
            tagBuffer.write((byte) tlvLen);
            tagBuffer.write(tlvBuffer.toByteArray());
        } catch (IOException eio) {
            AppLog.logThrowable(logTag, eio.getMessage(), eio);
        }

        return tagBuffer.toByteArray();
    }

    /**
     * Another copy of encodeTemplate's steps, so a change to one must be repeated in the others to
     * keep their output equal.
     */
    public byte[] encodeTemplateOther(HashMap<String, byte[]> tlvlist) {
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvBuffer = encodeEntries(tlvlist);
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
     * Writes the F0 length itself rather than through CommandBytes.writeLength: 300 bytes give F0
     * 82 01 2C through big-endian ByteBuffer, 150 give F0 81 96, and 40 give F0 28. The size is
     * held in a short, so these branches fit content only up to 32767 bytes.
     */
    public byte[] encodeLongTemplate(HashMap<String, byte[]> tlvlist) {
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvBuffer = encodeEntries(tlvlist);
        short tlvLen = (short) tlvBuffer.size();

        try {
            tagBuffer.write(0xF0);
            if (tlvLen > 255) {
                tagBuffer.write(0x82);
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

    /**
     * Returns this as TagListEncoder, keeping the concrete type for chained calls.
     */
    public TagListEncoder typedSelf() {
        return this;
    }

}
