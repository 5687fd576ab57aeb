/*
 * Builds byte frames from tag-keyed maps and raw payloads, plus fixed four-byte frames that start
 * with 0x70. encodeEntries encodes the four known keys as TLV, and wrapEntries and
 * wrapEntriesPlain put 0xF0 and a writeLength-encoded body length ahead of that body. wrapPayloadQ
 * and the two wrapPayloadR methods build a one-entry body by hand and write its length as a single
 * byte. No state is kept between calls, and after a logged IOException the bytes written so far
 * are returned.
 */
package app.card.commands;

import app.card.codes.CommandBytes;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PaymentCommands implements Chainable {
    /**
     * Log tag passed to AppLog for each caught IOException in this class.
     */
    private final static String TAG = "b";

    public PaymentCommands self() {
        return this;
    }

    /**
     * build hands back this same instance through self(), typed as Object.
     */
    @Override
    public Object build() {
        return self();
    }

    // Encodes the entries as TLV: tag, length (short form or 0x81/0x82 long form), value.
    private ByteArrayOutputStream encodeEntries(HashMap<String, byte[]> entries) {
        ByteArrayOutputStream tlvEntries = new ByteArrayOutputStream();
        if (entries != null) {
            // Iteration follows HashMap order, which the map leaves unspecified, so the order of
            // entries in the body can differ from insertion order.
            Object[] keys = entries.entrySet().toArray();
            if (keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    try {
                        Map.Entry<String, byte[]> entry = (Map.Entry<String, byte[]>) keys[i];
                        String key = entry.getKey();
                        byte[] value = entry.getValue();

                        // A null key or null value is skipped without writing any bytes.
                        if (key != null && value != null) {
                            ByteArrayOutputStream entryByteArrayOutputStream = new ByteArrayOutputStream();
                            switch (key) {
                                case "DFA409":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA409);
                                    break;
                                case "DFA40A":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA40A);
                                    break;
                                case "DFA401":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA401);
                                    break;
                                case "DFA024":
                                    entryByteArrayOutputStream.write(CommandBytes.TAG_DFA024);
                                    break;
                                // A key not listed above has no tag, so its entry is left out.
                                default:
                                    continue;
                            }
                            byte[] tag = entryByteArrayOutputStream.toByteArray();
                            // A two-byte tag is kept whole only if its first byte carries the 0x1F multi-byte marker
                            if (tag.length == 2) {
                                // Example: a first byte of 0xDF keeps both tag bytes, while 0x5A,
                                // whose low five bits are 0x1A, is written alone.
                                if ((tag[0] & 0x1f) == 0x1f) {
                                    tlvEntries.write(tag);
                                } else {
                                    tlvEntries.write(tag[0]);
                                }
                            } else {
                                tlvEntries.write(tag);
                            }

                            // Example: a 300-byte value gets 82 01 2C, a 200-byte value gets 81
                            // C8, and a 20-byte value gets 14.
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
     * The output is 0xF0, the body length (short form or 0x81/0x82 long form), then the TLV body.
     * Null or empty entries yield F0 00.
     */
    public byte[] wrapEntriesPlain(HashMap<String, byte[]> entries) {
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
     * Wraps data as a single DFA400 entry inside an 0xF0 frame. data must not be null, because the
     * NullPointerException from data.length is not caught here.
     */
    public byte[] wrapPayloadQ(final byte[] data) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            final ByteArrayOutputStream encodedEntries = new ByteArrayOutputStream();
            encodedEntries.write(CommandBytes.TAG_DFA400);
            // The entry length is one byte, the low 8 bits of data.length, with no long form.
            encodedEntries.write((byte) data.length);
            encodedEntries.write(data);

            final char length = (char) encodedEntries.size();

            out.write(0xf0);
            // The frame length is also a single byte here instead of going through writeLength.
            // Example: 5 data bytes with a t-byte tag give a body of t+1+5 = t+6 bytes, and that
            // count is the byte written.
            out.write((byte) length);
            out.write(encodedEntries.toByteArray());
        } catch (IOException e) {
            AppLog.logThrowable(TAG, e.getMessage(), e);
        }
        return out.toByteArray();
    }

    /**
     * The fixed frames are 0x70, a second byte that differs per method (00 here, then 09, 08, 07
     * and 01), and two zero bytes.
     */
    public byte[] emptyFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x70);
        bytes.write(0x00);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    public byte[] pollFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x70);
        bytes.write(0x09);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    public byte[] closeFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x70);
        bytes.write(0x08);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    public byte[] lockFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x70);
        bytes.write(0x07);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    public byte[] queryFrame() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x70);
        bytes.write(0x01);
        bytes.write(0x00);
        bytes.write(0x00);
        return bytes.toByteArray();
    }

    /**
     * Wraps payload as a single DFA401 entry inside an 0xF0 frame.
     */
    public byte[] wrapPayloadR(final byte[] payload) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            final ByteArrayOutputStream tlvEntries = new ByteArrayOutputStream();
            tlvEntries.write(CommandBytes.TAG_DFA401);
            // The entry length byte is the constant 0x04 and does not depend on payload.length,
            // while the frame length byte below counts the bytes actually written.
            tlvEntries.write((byte) 0x04);
            // A null payload makes this write throw a NullPointerException, which is not caught.
            tlvEntries.write(payload);

            final char length = (char) tlvEntries.size();

            out.write(0xf0);
            out.write((byte) length);
            out.write(tlvEntries.toByteArray());
        } catch (IOException e) {
            AppLog.logThrowable(TAG, e.getMessage(), e);
        }
        return out.toByteArray();
    }

    /**
     * Writes the same bytes as wrapPayloadR for the same payload.
     */
    public byte[] wrapPayloadRAlt(final byte[] payload) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            final ByteArrayOutputStream tlvEntries = new ByteArrayOutputStream();
            tlvEntries.write(CommandBytes.TAG_DFA401);
            tlvEntries.write((byte) 0x04);
            tlvEntries.write(payload);

            final char length = (char) tlvEntries.size();

            out.write(0xf0);
            out.write((byte) length);
            out.write(tlvEntries.toByteArray());
        } catch (IOException e) {
            AppLog.logThrowable(TAG, e.getMessage(), e);
        }
        return out.toByteArray();
    }

}
