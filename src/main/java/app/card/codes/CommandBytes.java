/*
 * Holds the byte values of the TLV tags used to build commands, role names that point at some of
 * those arrays, and a BER length writer. A caller writes a tag array, then writeLength for the
 * value size, then the value bytes, all into one ByteArrayOutputStream. Every field is a shared
 * static array, so all users see the same objects.
 */
package app.card.codes;

import java.io.ByteArrayOutputStream;

// TLV tag identifiers, named after their hex value
public class CommandBytes {

    /**
     * Java bytes are signed, so -33, -96, 32 are 0xDF, 0xA0, 0x20. Under BER, a first byte whose
     * low five bits are all set, and a middle byte with its top bit set, each mean another tag
     * byte follows, which makes these three-byte tags.
     */
    public static final byte[] TAG_DFA020 = new byte[]{ -33, -96, 32};
    public static final byte[] TAG_DFA021 = new byte[]{ -33, -96, 33};
    public static final byte[] TAG_DFA022 = new byte[]{ -33, -96, 34};
    public static final byte[] TAG_DFA401 = new byte[]{ -33, -92, 1};
    public static final byte[] TAG_DF8F30 = new byte[]{ -33, -113, 48};
    public static final byte[] TAG_DFA120 = new byte[]{ -33, -95, 32};
    public static final byte[] TAG_DFA121 = new byte[]{ -33, -95, 33};
    public static final byte[] TAG_DFA126 = new byte[]{ -33, -95, 38};
    /**
     * A first byte of -1 is 0xFF, so this reads FF A1 01.
     */
    public static final byte[] TAG_FFA101 = new byte[]{-1, -95, 1};
    public static final byte[] TAG_DFA403 = new byte[]{ -33, -92, 3};
    public static final byte[] TAG_DFA130 = new byte[]{ -33, -95, 48};
    public static final byte[] TAG_DFA108 = new byte[]{ -33, -95, 8};
    public static final byte[] TAG_DFA109 = new byte[]{ -33, -95, 9};
    public static final byte[] TAG_DFA12A = new byte[]{ -33, -95, 42};
    /**
     * Two-byte tags: -97 is 0x9F and 95 is 0x5F, each followed by a final byte with its top bit
     * clear.
     */
    public static final byte[] TAG_9F02 = new byte[]{ -97, 2};
    public static final byte[] TAG_5F2A = new byte[]{ 95, 42};
    public static final byte[] TAG_5F36 = new byte[]{ 95, 54};
    public static final byte[] TAG_9F21 = new byte[]{ -97, 33};
    public static final byte[] TAG_9F41 = new byte[]{ -97, 65};
    public static final byte[] TAG_DF05 = new byte[]{ -33, 5};
    public static final byte[] TAG_DF36 = new byte[]{ -33, 54};
    public static final byte[] TAG_DF50 = new byte[]{ -33, 80};
    public static final byte[] TAG_DF52 = new byte[]{ -33, 82};
    public static final byte[] TAG_DF53 = new byte[]{ -33, 83};
    public static final byte[] TAG_DF54 = new byte[]{ -33, 84};
    public static final byte[] TAG_DF56 = new byte[]{ -33, 86};
    public static final byte[] TAG_DF57 = new byte[]{ -33, 87};
    public static final byte[] TAG_DF47 = new byte[]{ -33, 71};
    public static final byte[] TAG_DF34 = new byte[]{ -33, 52};
    public static final byte[] TAG_DF37 = new byte[]{ -33, 55};
    public static final byte[] TAG_DF46 = new byte[]{ -33, 70};
    public static final byte[] TAG_DF58 = new byte[]{ -33, 88};
    public static final byte[] TAG_DF4E = new byte[]{ -33, 78};
    public static final byte[] TAG_9F35 = new byte[]{ -97, 53};
    public static final byte[] TAG_9F1A = new byte[]{ -97, 26};
    public static final byte[] TAG_9F1B = new byte[]{ -97, 27};
    public static final byte[] TAG_9F33 = new byte[]{ -97, 51};
    public static final byte[] TAG_9F40 = new byte[]{ -97, 64};
    public static final byte[] TAG_DF67 = new byte[]{ -33, 103};
    public static final byte[] TAG_9F1E = new byte[]{ -97, 30};
    public static final byte[] TAG_DF21 = new byte[]{ -33, 33};
    public static final byte[] TAG_DF8F0F = new byte[]{ -33, -113, 15};
    public static final byte[] TAG_DFA400 = new byte[]{ -33, -92, 0};
    /**
     * Holds the same bytes as TAG_DFA401 but is a separate array, so tags must be compared with
     * Arrays.equals, not ==.
     */
    public static final byte[] TAG_DFA401_ALT = new byte[]{ -33, -92, 1};
    public static final byte[] TAG_DFA409 = new byte[]{ -33, -92, 9};
    public static final byte[] TAG_DFA40A = new byte[]{ -33, -92, 10};
    public static final byte[] TAG_DFA10A = new byte[]{ -33, -95, 10};
    /**
     * Same bytes as TAG_DFA020 in a separate array; the same holds for the other _ALT fields
     * below.
     */
    public static final byte[] TAG_DFA020_ALT = new byte[]{ -33, -96, 32};
    public static final byte[] TAG_DFA01A = new byte[]{ -33, -96, 26};
    public static final byte[] TAG_DFA019 = new byte[]{ -33, -96, 25};
    public static final byte[] TAG_DFA008 = new byte[]{ -33, -96, 8};
    public static final byte[] TAG_DFA007 = new byte[]{ -33, -96, 7};
    public static final byte[] TAG_DFA00D = new byte[]{ -33, -96, 13};
    public static final byte[] TAG_DFA006 = new byte[]{ -33, -96, 6};
    public static final byte[] TAG_DFA005 = new byte[]{ -33, -96, 5};
    public static final byte[] TAG_DFA010 = new byte[]{ -33, -96, 16};
    public static final byte[] TAG_FFA011 = new byte[]{-1, -96, 17};
    public static final byte[] TAG_DFA013 = new byte[]{ -33, -96, 19};
    public static final byte[] TAG_DFA012 = new byte[]{ -33, -96, 18};
    public static final byte[] TAG_DFA01B = new byte[]{ -33, -96, 27};
    /**
     * -110 is 0x92; this pair is what TEMPLATE_PREFIX writes.
     */
    public static final byte[] TAG_9201 = new byte[]{ -110, 1};
    public static final byte[] TAG_DF7D = new byte[]{ -33, 125};
    public static final byte[] TAG_DF71 = new byte[]{ -33, 113};
    public static final byte[] TAG_DF72 = new byte[]{ -33, 114};
    public static final byte[] TAG_DFA024 = new byte[]{ -33, -96, 36};
    public static final byte[] TAG_DF8F30_ALT = new byte[]{ -33, -113, 48};
    public static final byte[] TAG_DFA120_ALT = new byte[]{ -33, -95, 32};
    public static final byte[] TAG_DFA121_ALT = new byte[]{ -33, -95, 33};

    // Software upload tags: file name, packet number, record data
    public static final byte[] UPLOAD_FILENAME_TAG = TAG_DFA020;
    /**
     * Like the other role names, this is the same array object as TAG_DFA021, not a copy, so ==
     * against it holds.
     */
    public static final byte[] UPLOAD_PACKET_NUMBER_TAG = TAG_DFA021;
    public static final byte[] UPLOAD_RECORD_DATA_TAG = TAG_DFA022;
    // Tag of the one-byte smart card payload
    public static final byte[] PAYLOAD_TAG = TAG_DFA01B;
    // Written ahead of the F0 template of a table command
    public static final byte[] TEMPLATE_PREFIX = TAG_9201;

    /** Writes a BER length: one byte up to 127, else 0x81 and one byte, else 0x82 and two bytes. */
    public static void writeLength(ByteArrayOutputStream out, int length) {
        // Three forms: 0 to 127 as one byte, 128 to 255 as 0x81 and one byte, above 255 as 0x82
        // and two bytes. For example, 200 gives 81 C8 and 300 gives 82 01 2C.
        if (length > 255) {
            out.write(0x82);
            // ByteArrayOutputStream.write keeps only the low eight bits of its argument, so this
            // writes the high byte and the shared write below supplies the low byte.
            out.write(length >> 8);
        } else if (length > 127) {
            out.write(0x81);
        }
        // Reached by all three branches: it writes the whole length in the short form, or the low
        // byte after a 0x81 or 0x82 marker.
        out.write(length);
    }
}
