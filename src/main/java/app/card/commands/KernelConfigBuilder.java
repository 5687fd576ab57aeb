/*
 * Builds byte arrays for card commands: four-byte headers whose first byte is 36 and second a type
 * number, and bodies that are an 0xF0 template holding tag-length-value items. encodeEntries turns
 * a map of string keys into consecutive TLV items, which wrapEntries and wrapEntriesB wrap with
 * 0xF0 and a length from CommandBytes.writeLength. buildTemplateA and buildTemplateB instead pick
 * fixed keys in a fixed order and nest some of them inside FFA011 items. The class keeps no
 * instance state, so each method builds a fresh stream and calls may come in any order; finish and
 * self just return the same builder for chaining.
 */
package app.card.commands;

import app.card.codes.CommandBytes;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import protocol.util.HexUtil;

public class KernelConfigBuilder implements Chainable {
    /**
     * Log tag passed to AppLog.logThrowable with every caught IOException in this class.
     */
    private static final String TAG = "d";

    /**
     * Appends tag, length and value for each usable entry to one stream and returns that stream,
     * so callers can read its size before copying it out. A null or empty map gives an empty
     * stream. Items come out in HashMap iteration order, which does not follow insertion order, so
     * callers cannot rely on the order of items in the body.
     */
    private ByteArrayOutputStream encodeEntries(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if (entries == null) return baos; // Empty entries

        Object[] objects = entries.entrySet().toArray();
        if (objects.length <= 0) return baos; // Empty entries

        for (int i = 0; i < objects.length; i++) {
            // Each entry has its own try block, so an IOException is logged and the loop carries
            // on with the next entry.
            try {
                Map.Entry<String, byte[]> entry = (Map.Entry<String, byte[]>) objects[i];
                String key = entry.getKey();
                byte[] value = entry.getValue();
                // An entry with a null key or a null value produces no bytes at all.
                if (key == null) continue;
                if (value == null) continue;

                // The tag bytes go to a scratch stream first so their length and first byte can be
                // checked below before anything reaches the output.
                ByteArrayOutputStream innerBaos = new ByteArrayOutputStream();
                switch (key) {
                    case "DFA019":
                        innerBaos.write(CommandBytes.TAG_DFA019);
                        break;
                    case "DFA00D":
                        innerBaos.write(CommandBytes.TAG_DFA00D);
                        break;
                    case "DFA005":
                        innerBaos.write(CommandBytes.TAG_DFA005);
                        break;
                    case "DFA020":
                        innerBaos.write(CommandBytes.TAG_DFA020);
                        break;
                    case "FFA011":
                        innerBaos.write(CommandBytes.TAG_FFA011);
                        break;
                    case "DFA01A":
                        innerBaos.write(CommandBytes.TAG_DFA01A);
                        break;
                    case "DFA010":
                        innerBaos.write(CommandBytes.TAG_DFA010);
                        break;
                    case "DFA108":
                        innerBaos.write(CommandBytes.TAG_DFA108);
                        break;
                    case "DFA008":
                        innerBaos.write(CommandBytes.TAG_DFA008);
                        break;
                    case "DFA007":
                        innerBaos.write(CommandBytes.TAG_DFA007);
                        break;
                    case "DFA006":
                        innerBaos.write(CommandBytes.TAG_DFA006);
                        break;
                    case "9F02":
                        innerBaos.write(CommandBytes.TAG_9F02);
                        break;
                    case "5F2A":
                        innerBaos.write(CommandBytes.TAG_5F2A);
                        break;
                    case "DFA10A":
                        innerBaos.write(CommandBytes.TAG_DFA10A);
                        break;
                    // Any key not listed above is still encoded, using the FFA011 tag, so its
                    // value appears in the output rather than being dropped.
                    default:
                        innerBaos.write(CommandBytes.TAG_FFA011);
                        break;
                }

                // BER-TLV rule: a first tag byte whose low five bits are all set means the tag
                // continues into the next byte. A two-byte constant is written whole only in that
                // case, otherwise just its first byte: {0x9F, 0x01} gives 0x9F & 0x1F = 0x1F and
                // both bytes, while {0x89, 0x01} gives 0x09 and only 0x89. Constants of any other
                // length are written as they are.
                byte[] k = innerBaos.toByteArray();
                if (k.length == 2) {
                    if ((k[0] & 0x1F) == 0x1F) baos.write(k);
                    else baos.write(k[0]);
                } else baos.write(k);

                // Length form: above 255 bytes it is 0x82 followed by two big-endian bytes, 128 to
                // 255 is 0x81 plus one byte, and up to 127 a single byte. For example 300 gives 82
                // 01 2C, 200 gives 81 C8 and 5 gives 05.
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
     * Fixed header: 36, the type number 7, then two zero bytes; headerType3, 4, 6 and 10 follow
     * the same layout and differ only in the second byte.
     */
    public byte[] headerType7() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(36);
        baos.write(7);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    /**
     * Same layout as headerType7, with 6 as the second byte.
     */
    public byte[] headerType6() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(36);
        baos.write(6);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    /**
     * Wraps the encoded entries as 0xF0, a short- or long-form length, then the body.
     */
    public byte[] wrapEntries(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The entries are encoded first so their total size is known before the length bytes are
        // written ahead of them.
        ByteArrayOutputStream e = encodeEntries(entries);

        // The length uses the short or long form. Only the low 16 bits of the size are kept.
        int size = e.size();

        try {
            // OutputStream.write(int) keeps only the low eight bits, so -16 goes out as 0xF0.
            baos.write(-16);
            CommandBytes.writeLength(baos, size);
            baos.write(e.toByteArray());
        } catch (IOException err) {
            // If writing fails, the error is logged and whatever bytes were already written are
            // still returned.
            AppLog.logThrowable(TAG, err.getMessage(), err);
        }

        return baos.toByteArray();
    }

    /**
     * Same layout as headerType7, with 3 as the second byte.
     */
    public byte[] headerType3() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(36);
        baos.write(3);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    /**
     * Builds an 0xF0 template from chosen keys only: DFA005, DFA006 and DFA00D, each as tag, one
     * length byte and value, followed by an FFA011 item holding the DFA012 and DFA013 items. Other
     * keys are ignored. entries must be non-null and each listed key present must map to a
     * non-null array, because containsKey and get(...).length are used directly.
     */
    public byte[] buildTemplateA(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // e collects the template body; configs collects the items nested under FFA011 so their
        // total size is known before the FFA011 length is written.
        ByteArrayOutputStream e = new ByteArrayOutputStream();

        try {
            ByteArrayOutputStream configs = new ByteArrayOutputStream();

            if (entries.containsKey("DFA005")) {
                e.write(CommandBytes.TAG_DFA005);
                // write(int) writes only the low eight bits of the length, with no 0x81 or 0x82
                // marker; a 20-byte value gives 0x14.
                e.write(entries.get("DFA005").length);
                e.write(entries.get("DFA005"));
            }

            if (entries.containsKey("DFA006")) {
                e.write(CommandBytes.TAG_DFA006);
                e.write(entries.get("DFA006").length);
                e.write(entries.get("DFA006"));
            }

            if (entries.containsKey("DFA00D")) {
                e.write(CommandBytes.TAG_DFA00D);
                e.write(entries.get("DFA00D").length);
                e.write(entries.get("DFA00D"));
            }

            if (entries.containsKey("DFA012")) {
                configs.write(CommandBytes.TAG_DFA012);
                configs.write(entries.get("DFA012").length);
                configs.write(entries.get("DFA012"));
            }

            if (entries.containsKey("DFA013")) {
                configs.write(CommandBytes.TAG_DFA013);

                // DFA013 alone among the inner items gets the short or long length form: 300 gives
                // 82 01 2C, using ByteBuffer's default big-endian putShort, and 200 gives 81 C8.
                short oops = (short) entries.get("DFA013").length;
                if (oops > 255) {
                    configs.write(0x82);
                    configs.write(ByteBuffer.allocate(2).putShort(oops).array());
                } else if (oops > 127) {
                    configs.write(0x81);
                    configs.write((byte) oops);
                } else {
                    configs.write((byte) oops);
                }

                configs.write(entries.get("DFA013"));
            }

            // The FFA011 item is always written; with neither DFA012 nor DFA013 present, configs
            // is empty and its length byte is 00.
            e.write(CommandBytes.TAG_FFA011);

            short oops2 = (short) configs.size();
            if (oops2 > 255) {
                e.write(0x82);
                e.write(ByteBuffer.allocate(2).putShort(oops2).array());
            } else if (oops2 > 127) {
                e.write(0x81);
                e.write((byte) oops2);
            } else {
                e.write((byte) oops2);
            }

            e.write(configs.toByteArray());


            // The outer length covers everything in e, including the FFA011 item, and follows 0xF0
            // in the same short or long form.
            short oops3 = (short) e.size();
            baos.write(-16);
            if (oops3 > 255) {
                baos.write(0x82);
                baos.write(ByteBuffer.allocate(2).putShort(oops3).array());
            } else if (oops3 > 127) {
                baos.write(0x81);
                baos.write((byte) oops3);
            } else {
                baos.write((byte) oops3);
            }
            baos.write(e.toByteArray());

        } catch (IOException err) {
            AppLog.logThrowable(TAG, err.getMessage(), err);
        }

        return baos.toByteArray();
    }

    /**
     * Same layout as headerType7, with 10 as the second byte.
     */
    public byte[] headerType10() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(36);
        baos.write(10);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    /**
     * Like buildTemplateA, with DFA008 and DFA020 added to the leading fields and two fixed FFA011
     * items appended after the one built from entries: one pairing the name "currency" with the
     * bytes HexUtil.hexToBytes gives for "24", one pairing "threshold" with the text "1200". The
     * same non-null preconditions as buildTemplateA apply.
     */
    public byte[] buildTemplateB(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayOutputStream e = new ByteArrayOutputStream();

        try {
            ByteArrayOutputStream configs = new ByteArrayOutputStream();

            if (entries.containsKey("DFA005")) {
                e.write(CommandBytes.TAG_DFA005);
                e.write(entries.get("DFA005").length);
                e.write(entries.get("DFA005"));
            }

            if (entries.containsKey("DFA006")) {
                e.write(CommandBytes.TAG_DFA006);
                e.write(entries.get("DFA006").length);
                e.write(entries.get("DFA006"));
            }

            if (entries.containsKey("DFA00D")) {
                e.write(CommandBytes.TAG_DFA00D);
                e.write(entries.get("DFA00D").length);
                e.write(entries.get("DFA00D"));
            }

            if (entries.containsKey("DFA008")) {
                e.write(CommandBytes.TAG_DFA008);
                e.write(entries.get("DFA008").length);
                e.write(entries.get("DFA008"));
            }

            if (entries.containsKey("DFA020")) {
                e.write(CommandBytes.TAG_DFA020);
                e.write(entries.get("DFA020").length);
                e.write(entries.get("DFA020"));
            }

            if (entries.containsKey("DFA012")) {
                configs.write(CommandBytes.TAG_DFA012);
                configs.write(entries.get("DFA012").length);
                configs.write(entries.get("DFA012"));
            }

            if (entries.containsKey("DFA013")) {
                configs.write(CommandBytes.TAG_DFA013);

                short oops = (short) entries.get("DFA013").length;
                if (oops > 255) {
                    configs.write(0x82);
                    configs.write(ByteBuffer.allocate(2).putShort(oops).array());
                } else if (oops > 127) {
                    configs.write(0x81);
                    configs.write((byte) oops);
                } else {
                    configs.write((byte) oops);
                }

                configs.write(entries.get("DFA013"));
            }

            // f holds the three FFA011 items in order, the one from entries, then currency, then
            // threshold, and is appended to e only after all three are complete.
            ByteArrayOutputStream f = new ByteArrayOutputStream();

            f.write(CommandBytes.TAG_FFA011);

            short oops2 = (short) configs.size();
            if (oops2 > 255) {
                f.write(0x82);
                f.write(ByteBuffer.allocate(2).putShort(oops2).array());
            } else if (oops2 > 127) {
                f.write(0x81);
                f.write((byte) oops2);
            } else {
                f.write((byte) oops2);
            }

            f.write(configs.toByteArray());

            // g is a fixed DFA012 and DFA013 pair; getBytes uses the platform default charset, so
            // "currency" gives 8 bytes in any ASCII-compatible charset and takes the single-byte
            // length.
            ByteArrayOutputStream g = new ByteArrayOutputStream();

            g.write(CommandBytes.TAG_DFA012);
            g.write("currency".getBytes().length);
            g.write("currency".getBytes());

            // Write value tag and length
            g.write(CommandBytes.TAG_DFA013);

            short oops4 = (short) HexUtil.hexToBytes("24").length;
            if (oops4 > 255) {
                g.write(0x82);
                g.write(ByteBuffer.allocate(2).putShort(oops4).array());
            } else if (oops4 > 127) {
                g.write(0x81);
                g.write((byte) oops4);
            } else {
                g.write((byte) oops4);
            }

            // Write Value
            g.write(HexUtil.hexToBytes("24"));

            f.write(CommandBytes.TAG_FFA011);

            // The currency item's length is the full size of g, measured only after both of its
            // inner items are written.
            short oops5 = (short) g.size();
            if (oops5 > 255) {
                f.write(0x82);
                f.write(ByteBuffer.allocate(2).putShort(oops5).array());
            } else if (oops5 > 127) {
                f.write(0x81);
                f.write((byte) oops5);
            } else {
                f.write((byte) oops5);
            }

            f.write(g.toByteArray());

            // h is the threshold pair, built the same way as g; "threshold" is 9 characters and
            // "1200" is 4, so in an ASCII-compatible charset both lengths take the single-byte
            // form.
            ByteArrayOutputStream h = new ByteArrayOutputStream();

            h.write(CommandBytes.TAG_DFA012);
            h.write("threshold".getBytes().length);
            h.write("threshold".getBytes());

            // Write value tag and length
            h.write(CommandBytes.TAG_DFA013);

            short oops6 = (short) "1200".getBytes().length;
            if (oops6 > 255) {
                h.write(0x82);
                h.write(ByteBuffer.allocate(2).putShort(oops6).array());
            } else if (oops6 > 127) {
                h.write(0x81);
                h.write((byte) oops6);
            } else {
                h.write((byte) oops6);
            }

            // Write Value
            h.write("1200".getBytes());

            f.write(CommandBytes.TAG_FFA011);

            short oops7 = (short) h.size();
            if (oops7 > 255) {
                f.write(0x82);
                f.write(ByteBuffer.allocate(2).putShort(oops7).array());
            } else if (oops7 > 127) {
                f.write(0x81);
                f.write((byte) oops7);
            } else {
                f.write((byte) oops7);
            }

            f.write(h.toByteArray());

            // Put everything together
            e.write(f.toByteArray());

            // The outer length is measured after f is appended to e, so it covers the fixed items
            // as well as the fields from entries.
            short oops3 = (short) e.size();
            baos.write(-16);
            if (oops3 > 255) {
                baos.write(0x82);
                baos.write(ByteBuffer.allocate(2).putShort(oops3).array());
            } else if (oops3 > 127) {
                baos.write(0x81);
                baos.write((byte) oops3);
            } else {
                baos.write((byte) oops3);
            }
            baos.write(e.toByteArray());

        } catch (IOException err) {
            AppLog.logThrowable(TAG, err.getMessage(), err);
        }

        return baos.toByteArray();
    }

    /**
     * Same layout as headerType7, with 4 as the second byte.
     */
    public byte[] headerType4() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(36);
        baos.write(4);
        baos.write(0);
        baos.write(0);

        return baos.toByteArray();
    }

    /**
     * Produces the same bytes as wrapEntries.
     */
    public byte[] wrapEntriesB(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null or empty map still yields 0xF0 followed by whatever CommandBytes.writeLength
        // writes for zero.
        ByteArrayOutputStream e = encodeEntries(entries);

        int size = e.size();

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
     * Returns this builder typed as KernelConfigBuilder, so callers keep access to its own
     * methods, unlike finish which returns Object.
     */
    public KernelConfigBuilder self() {
        return this;
    }

}
