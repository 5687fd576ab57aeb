/*
 * Builds command byte frames: maps from tag names to values become TLV bodies inside an 0xF0
 * frame, and the fixed four-byte frames start with 0x29. encodeEntries turns each known key into
 * its tag bytes from CommandBytes, adds a length and the value, and each wrap method puts 0xF0 and
 * a writeLength-encoded body length ahead of that body. The grouped methods first take DF8F30,
 * DFA120 and DFA121 out of the caller's map, nest them in an FFA101 template and append it after
 * the other entries. No state is kept between calls, and IOExceptions are logged under TAG.
 */
package app.card.commands;

import app.card.codes.CommandBytes;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class OptionCommands implements Chainable {
    /**
     * Log tag passed to AppLog with each caught IOException in this class.
     */
    private final static String TAG = "c";

    public OptionCommands self() {
        return this;
    }

    /**
     * Returns this same instance through self(), typed as Object, so a caller needs a cast to
     * reach the frame builders.
     */
    @Override
    public Object build() {
        return self();
    }

    // Encodes the entries as TLV: tag, length (short form or 0x81/0x82 long form), value.
    private ByteArrayOutputStream encodeEntries(HashMap<String, byte[]> entries) {
        // The body is left open and returned so that callers can append more TLV bytes before
        // reading its size, as the padded and grouped methods do.
        ByteArrayOutputStream tlvEntries = new ByteArrayOutputStream();
        if (entries != null) {
            // Entries are walked in HashMap iteration order, which the map does not fix, so the
            // order of entries in the body need not follow insertion order.
            Object[] keys = entries.entrySet().toArray();
            if (keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    try {
                        // The unchecked cast holds because the array comes from entrySet of a
                        // HashMap<String, byte[]>.
                        Map.Entry<String, byte[]> entry = (Map.Entry<String, byte[]>) keys[i];
                        String key = entry.getKey();
                        byte[] value = entry.getValue();

                        // An entry with a null key or a null value writes nothing, not even its
                        // tag.
                        if (key != null && value != null) {
                            // The tag is gathered in its own stream so that its byte count can be
                            // checked before it is copied into the body.
                            ByteArrayOutputStream entryByteArrayOutputStream = new ByteArrayOutputStream();
                            switch (key) {
                                case "DF8F30":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DF8F30);
                                    break;
                                case "DFA120":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA120);
                                    break;
                                case "DFA121":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA121);
                                    break;
                                case "DFA401":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA401);
                                    break;
                                case "DFA403":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA403);
                                    break;
                                case "DFA126":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA126);
                                    break;
                                case "DFA130":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA130);
                                    break;
                                case "FFA101":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_FFA101);
                                    break;
                                // A key not listed above has no tag, so its entry is left out.
                                default:
                                    continue;
                            }
                            byte[] tag = entryByteArrayOutputStream.toByteArray();
                            // A two-byte tag is kept whole only if its first byte carries the 0x1F multi-byte marker
                            if (tag.length == 2) {
                                // Example: a first byte of 0xDF has 0x1F in its low five bits, so
                                // both bytes are kept, while 0x5A gives 0x1A and is written alone;
                                // tags of any other length are written unchanged.
                                if ((tag[0] & 0x1f) == 0x1f) {
                                    tlvEntries.write(tag);
                                } else {
                                    tlvEntries.write(tag[0]);
                                }
                            } else {
                                tlvEntries.write(tag);
                            }

                            // Example: a 300-byte value gets 82 01 2C, a 200-byte value gets 81
                            // C8, and a 20-byte value gets the single byte 14.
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
                        // The IOException is logged and the loop goes on with the next entry.
                        AppLog.logThrowable(TAG, e.getMessage(), e);
                    }
                }
            }
        }
        return tlvEntries;
    }

    /**
     * The frame is 0xF0, the body length (short form or 0x81/0x82 long form), then the TLV body.
     * Null or empty entries give F0 00.
     */
    public byte[] wrapEntries(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvEntries = encodeEntries(entries);
        // The body size is cast to char, an unsigned 16-bit value, before writeLength encodes it.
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
     * Builds the same frame as wrapEntries but makes sure a DFA120 tag is in the body. entries
     * must not be null, because containsKey dereferences it and the NullPointerException is not
     * caught. A DFA120 key mapped to null counts as present, so neither its value nor the
     * placeholder is written.
     */
    public byte[] wrapEntriesPadded(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream tlvEntries = encodeEntries(entries);
        try {
            // Without a DFA120 entry an empty placeholder entry is appended
            if (!entries.containsKey("DFA120")) {
                // The placeholder goes after all other entries: the DFA120 tag, a zero length and
                // no value.
                tlvEntries.write(CommandBytes.TAG_DFA120);
                tlvEntries.write((byte) 0);
            }
            // The size is taken after the placeholder is written, so the length covers it.
            char length = (char) tlvEntries.size();
            out.write(0xf0);
            CommandBytes.writeLength(out, length);
            out.write(tlvEntries.toByteArray());
        } catch (IOException e) {
            AppLog.logThrowable(TAG, e.getMessage(), e);
        }
        return out.toByteArray();
    }

    // With an FFA101 entry, DF8F30, DFA120 and DFA121 are nested inside the FFA101 template.
    public byte[] wrapEntriesGrouped(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The caller's map is changed here: DF8F30, DFA120, DFA121 and FFA101 are removed from it.
        // The FFA101 value itself is never written, because the template's value is built only
        // from the nested entries.
        if (entries.containsKey("FFA101")) {
            try {
                // Nested entries go in the fixed order DF8F30, DFA120, DFA121. Each is the full
                // tag bytes, one length byte holding the low 8 bits of the value length, and then
                // the value, with no long form and no tag trimming. A nested key mapped to null
                // throws an uncaught NullPointerException.
                ByteArrayOutputStream valueOutputStream = new ByteArrayOutputStream();
                if (entries.containsKey("DF8F30")) {
                    valueOutputStream.write(CommandBytes.TAG_DF8F30);
                    valueOutputStream.write(entries.get("DF8F30").length);
                    valueOutputStream.write(entries.get("DF8F30"));
                    entries.remove("DF8F30");
                }
                if (entries.containsKey("DFA120")) {
                    valueOutputStream.write(CommandBytes.TAG_DFA120);
                    valueOutputStream.write(entries.get("DFA120").length);
                    valueOutputStream.write(entries.get("DFA120"));
                    entries.remove("DFA120");
                }
                if (entries.containsKey("DFA121")) {
                    valueOutputStream.write(CommandBytes.TAG_DFA121);
                    valueOutputStream.write(entries.get("DFA121").length);
                    valueOutputStream.write(entries.get("DFA121"));
                    entries.remove("DFA121");
                }
                // FFA101 is removed before encodeEntries runs so that it is not encoded a second
                // time as an ordinary entry.
                entries.remove("FFA101");
                ByteArrayOutputStream tlvEntries = encodeEntries(entries);
                // The template follows all other entries and has a single length byte. Example:
                // with t-byte tags, a 2-byte DF8F30 value and a 1-byte DFA120 value give a
                // template value of (t+1+2)+(t+1+1) = 2t+5 bytes.
                tlvEntries.write(CommandBytes.TAG_FFA101);
                tlvEntries.write((byte) valueOutputStream.size());
                tlvEntries.write(valueOutputStream.toByteArray());
                out.write(0xf0);
                // The outer length covers the template too, in short or 0x81/0x82 long form.
                CommandBytes.writeLength(out, tlvEntries.size());
                out.write(tlvEntries.toByteArray());
            } catch (IOException e) {
                AppLog.logThrowable(TAG, e.getMessage(), e);
            }
        } else {
            // Without FFA101 the map is left unchanged and the frame is the same as the one
            // wrapEntries builds.
            ByteArrayOutputStream tlvEntries = encodeEntries(entries);
            char length = (char) tlvEntries.size();
            try {
                out.write(0xf0);
                CommandBytes.writeLength(out, length);
                out.write(tlvEntries.toByteArray());
            } catch (IOException e) {
                AppLog.logThrowable(TAG, e.getMessage(), e);
            }
        }
        return out.toByteArray();
    }

    /**
     * Writes the same bytes as wrapEntriesGrouped for the same map and removes the same keys from
     * it.
     */
    public byte[] wrapEntriesGroupedAlt(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (entries.containsKey("FFA101")) {
            try {
                ByteArrayOutputStream valueOutputStream = new ByteArrayOutputStream();
                if (entries.containsKey("DF8F30")) {
                    valueOutputStream.write(CommandBytes.TAG_DF8F30);
                    valueOutputStream.write(entries.get("DF8F30").length);
                    valueOutputStream.write(entries.get("DF8F30"));
                    entries.remove("DF8F30");
                }
                if (entries.containsKey("DFA120")) {
                    valueOutputStream.write(CommandBytes.TAG_DFA120);
                    valueOutputStream.write(entries.get("DFA120").length);
                    valueOutputStream.write(entries.get("DFA120"));
                    entries.remove("DFA120");
                }
                if (entries.containsKey("DFA121")) {
                    valueOutputStream.write(CommandBytes.TAG_DFA121);
                    valueOutputStream.write(entries.get("DFA121").length);
                    valueOutputStream.write(entries.get("DFA121"));
                    entries.remove("DFA121");
                }
                entries.remove("FFA101");
                ByteArrayOutputStream tlvEntries = encodeEntries(entries);
                tlvEntries.write(CommandBytes.TAG_FFA101);
                tlvEntries.write((byte) valueOutputStream.size());
                tlvEntries.write(valueOutputStream.toByteArray());
                out.write(0xf0);
                CommandBytes.writeLength(out, tlvEntries.size());
                out.write(tlvEntries.toByteArray());
            } catch (IOException e) {
                AppLog.logThrowable(TAG, e.getMessage(), e);
            }
        } else {
            ByteArrayOutputStream tlvEntries = encodeEntries(entries);
            char length = (char) tlvEntries.size();
            try {
                out.write(0xf0);
                CommandBytes.writeLength(out, length);
                out.write(tlvEntries.toByteArray());
            } catch (IOException e) {
                AppLog.logThrowable(TAG, e.getMessage(), e);
            }
        }
        return out.toByteArray();
    }

    /**
     * The fixed frames are 0x29, a second byte that differs per method (00 here, then 01, 04, 02
     * and 03 in the following methods), and two zero bytes. No map or length is involved.
     */
    public byte[] zeroFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x29);
        bytes.write(0x00);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    public byte[] oneFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x29);
        bytes.write(0x01);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    public byte[] fourFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x29);
        bytes.write(0x04);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    public byte[] lineFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x29);
        bytes.write(0x02);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    public byte[] infoFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x29);
        bytes.write(0x03);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }
}
