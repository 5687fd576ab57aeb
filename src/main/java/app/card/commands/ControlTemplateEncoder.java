/*
 * Builds byte arrays for card commands whose template content comes from a map of string ids to
 * byte values. encodeEntries maps each of four known ids to a tag constant in CommandBytes and
 * writes tag, length and value. encodeTemplate wraps that content in F0 and its length. The three
 * header methods return fixed four-byte arrays that start with 0x22, and no state is kept beyond
 * the log tag.
 */
package app.card.commands;

import app.card.codes.CommandBytes;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ControlTemplateEncoder implements Chainable {
    private final static String logTag = "g";

    @Override
    public Object self() {
        typedSelf();
        return this;
    }

    /**
     * Returns unframed tag-length-value bytes in the map's iteration order. Null or empty input
     * gives an empty buffer, as does a map holding only unknown ids or null keys or values. String
     * keys are unique, so each id is written at most once.
     */
    private ByteArrayOutputStream encodeEntries(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream tlvBuffer = new ByteArrayOutputStream();

        if (entries == null) return tlvBuffer;

        Object[] list = entries.entrySet().toArray();
        if (list.length <= 0) return tlvBuffer;

        for (int i = 0; i < list.length; i++) {
            try {
                Map.Entry<String, byte[]> pair = (Map.Entry<String, byte[]>) list[i];
                String tagId = pair.getKey();
                byte[] tagData = pair.getValue();
                if (tagId == null || tagData == null) continue;

                ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();

                // An id other than the four listed has no tag, so its entry is left out.
                switch (tagId) {
                    case "DFA024":
                        tagBuffer.write(CommandBytes.TAG_DFA024);
                        break;
                    case "DF8F30":
                        tagBuffer.write(CommandBytes.TAG_DF8F30);
                        break;
                    case "DFA120":
                        tagBuffer.write(CommandBytes.TAG_DFA120);
                        break;
                    case "DFA121":
                        tagBuffer.write(CommandBytes.TAG_DFA121);
                        break;
                    default:
                        // Inside the switch, continue moves on to the next map entry rather than
                        // just leaving the switch, so nothing of this entry reaches tlvBuffer.
                        continue;
                }

                // A two-byte tag keeps its second byte only if the first byte marks a multi-byte tag
                byte[] tagArray = tagBuffer.toByteArray();
                if (tagArray.length == 2) {
                    short checkOne = (short) tagArray[0];
                    // For a two-byte tag, a first byte of 0xDF passes because 0xDF & 0x1F = 0x1F,
                    // and both bytes are kept. A tag of any other length is written whole.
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
     * 34 in the name is 0x22 in decimal, and the trailing 0000 gives the last two bytes.
     */
    public byte[] headerType34_0000() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x22);
        buffer.write(0x00);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    /**
     * Differs from headerType34_0000 only in its last byte, 0x01.
     */
    public byte[] headerType34_0001() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x22);
        buffer.write(0x00);
        buffer.write(0x00);
        buffer.write(0x01);

        return buffer.toByteArray();
    }

    /**
     * Here the 1 sets the second byte, giving 22 01 00 00.
     */
    public byte[] headerType34_1() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x22);
        buffer.write(0x01);
        buffer.write(0x00);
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
        // The size is narrowed to char, keeping its low 16 bits, before CommandBytes.writeLength
        // writes it after F0.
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
     * Returns this typed as ControlTemplateEncoder, so chained calls keep the concrete type.
     */
    public ControlTemplateEncoder typedSelf() {
        return this;
    }

}
