/*
 * Builds byte frames from tag-keyed maps, plus fixed four-byte frames that start with 0x23.
 * encodeEntries turns the four known keys into TLV entries, and wrapEntries and wrapEntriesPlain
 * put 0xF0 and a writeLength-encoded length ahead of that body. The flag frames put a
 * caller-supplied byte in third place and differ only in their last byte. No state is kept between
 * calls, and IOExceptions are logged under TAG.
 */
package app.card.commands;

import app.card.codes.CommandBytes;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ProfileCommands implements Chainable {
    /**
     * Log tag used with AppLog for caught IOExceptions.
     */
    private final static String TAG = "a";

    public ProfileCommands self() {
        return this;
    }

    /**
     * Returns this same instance through self(), as Object.
     */
    @Override
    public Object build() {
        return self();
    }

    // Encodes the entries as TLV: tag, length (short form or 0x81/0x82 long form), value.
    private ByteArrayOutputStream encodeEntries(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream tlvEntries = new ByteArrayOutputStream();
        if (entries != null) {
            // The order of entries in the body follows HashMap iteration, not insertion order.
            Object[] keys = entries.entrySet().toArray();
            if (keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    try {
                        Map.Entry<String, byte[]> entry = (Map.Entry<String, byte[]>) keys[i];
                        String key = entry.getKey();
                        byte[] value = entry.getValue();

                        // An entry with a null key or a null value is left out entirely.
                        if (key != null && value != null) {
                            ByteArrayOutputStream entryByteArrayOutputStream = new ByteArrayOutputStream();
                            switch (key) {
                                case "DFA005":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA005);
                                    break;
                                case "DFA108":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA108);
                                    break;
                                case "DFA109":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA109);
                                    break;
                                case "DFA12A":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA12A);
                                    break;
                                // A key not listed above has no tag, so its entry is left out.
                                default:
                                    continue;
                            }
                            byte[] tag = entryByteArrayOutputStream.toByteArray();
                            // A two-byte tag is kept whole only if its first byte carries the 0x1F multi-byte marker
                            if (tag.length == 2) {
                                // Example: a first byte of 0xDF keeps both tag bytes, while a
                                // first byte of 0x5A is written alone.
                                if ((tag[0] & 0x1f) == 0x1f) {
                                    tlvEntries.write(tag);
                                } else {
                                    tlvEntries.write(tag[0]);
                                }
                            } else {
                                tlvEntries.write(tag);
                            }

                            // Example: 300 bytes gives 82 01 2C, 200 gives 81 C8, and 20 gives 14.
                            if (value.length > 255) {
                                tlvEntries.write(new byte[]{(byte) 0x82, (byte) (value.length >> 8), (byte) (value.length)});
                            } else {
                                if (value.length > 127) {
                                    tlvEntries.write(new byte[]{(byte) 0x81, (byte) (value.length)});
                                } else {
                                    tlvEntries.write((byte) (value.length));
                                }
                            }
                            tlvEntries.write(value);
                        }
                    } catch (IOException e) {
                        AppLog.logThrowable(TAG, e.getMessage(), e);
                    }
                }
            }
        }
        return tlvEntries;
    }

    /**
     * The frame is 0xF0, the body length (short form or 0x81/0x82 long form), then the TLV body.
     * A null or empty map gives F0 00.
     */
    public byte[] wrapEntriesPlain(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvEntries = encodeEntries(entries);
        // Example: a 40-byte body starts F0 28, and a 200-byte body starts F0 81 C8.
        char length = (char) tlvEntries.size();
        try {
            out.write(0xf0);
            CommandBytes.writeLength(out, length);
            out.write(tlvEntries.toByteArray());
        } catch (IOException e) {
            AppLog.logThrowable(TAG, e.getMessage(), e);
        }
        return out.toByteArray();
    }

    /**
     * Writes the same bytes as wrapEntriesPlain for the same map.
     */
    public byte[] wrapEntries(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvEntries = encodeEntries(entries);
        char length = (char) tlvEntries.size();
        try {
            out.write(0xf0);
            CommandBytes.writeLength(out, length);
            out.write(tlvEntries.toByteArray());
        } catch (IOException e) {
            AppLog.logThrowable(TAG, e.getMessage(), e);
        }
        return out.toByteArray();
    }

    /**
     * Gives 23 01 00 FF, the only frame here whose last byte is neither 00 nor 01.
     */
    public byte[] resetFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x23);
        bytes.write(0x01);
        bytes.write(0x00);
        bytes.write(0xff);
        return bytes.toByteArray();
    }

    public byte[] statusFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x23);
        bytes.write(0x02);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    /**
     * Gives 23 00, the low 8 bits of flag, then 00. A negative flag such as (byte) 0x80 still
     * writes 0x80, because write keeps only the low byte.
     */
    public byte[] frameFlag0(byte flag) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x23);
        bytes.write(0x00);
        bytes.write(flag);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    /**
     * Gives 23 00 00 00.
     */
    public byte[] defaultFrameFlag0() {
        return frameFlag0((byte) 0x00);
    }

    /**
     * Same as frameFlag0 except that the last byte is 01.
     */
    public byte[] frameFlag1(byte flag) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x23);
        bytes.write(0x00);
        bytes.write(flag);
        bytes.write(0x01);
        return bytes.toByteArray();
    }

    /**
     * Gives 23 00 00 01.
     */
    public byte[] defaultFrameFlag1() {
        return frameFlag1((byte) 0x00);
    }
}
