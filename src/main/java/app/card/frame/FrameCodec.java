/*
 * Wraps payloads in checksummed frames, and checks and unwraps received ones. A frame is 0x02
 * 0x41, a two-byte big-endian length, the payload, an end byte and a two-byte CRC over everything
 * before it. The end byte is 0x03, or 0x26 on non-final pieces from splitFrames. A received frame
 * may carry one extra 0x06 byte in front, which shifts every offset by one. Every CRC passes
 * through the static runningCrc: computeCrc writes it and the caller reads it straight after, so
 * these steps must not interleave between threads.
 */
package app.card.frame;

import j.c.e.h.bytes.ByteChunks;
import protocol.util.HexUtil;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class FrameCodec {
    private static final String LOG_TAG = "a";
    private static final byte[] HEADER_PREFIX = new byte[]{(byte) 2, (byte) 65};
    private static final byte[] TRAILER_PREFIX = new byte[]{(byte) 3};
    private static final byte[] CONTINUATION_TRAILER = new byte[]{(byte) 38};
    private static short runningCrc = (short) 0;

    private void appendChecksum(ByteArrayOutputStream byteArrayOutputStream) {
        computeCrc(byteArrayOutputStream.toByteArray());
    }

    // Bitwise CRC-16 with polynomial 0x1021, result kept in runningCrc
    private void computeCrc(byte[] data) {
        // Starts from zero, shifts in each byte most significant bit first under polynomial 4129
        // (0x1021), and applies no final XOR.
        runningCrc = (short) 0;
        for (byte b : data) {
            for (int i = 0; i < 8; i++) {
                int dataBit = (b >> (7 - i)) & 1;
                int topBit = 1;
                if (((runningCrc >> 15) & 1) != 1) {
                    topBit = 0;
                }
                runningCrc = (short) (runningCrc << 1);
                if ((dataBit ^ topBit) != 0) {
                    runningCrc = (short) (runningCrc ^ 4129);
                }
            }
        }
        runningCrc = (short) (runningCrc & 65535);
    }

    private short readChecksum(byte[] frame, int offset) {
        // offset counts from a frame without the 0x06 prefix; a prefixed frame has its checksum
        // one byte later.
        if (frame[0] == (byte) 6) {
            offset++;
        }
        return (short) HexUtil.readUnsignedShort(frame, offset);
    }

    private short readLength(byte[] frame) {
        return (short) HexUtil.readUnsignedShort(frame, frame[0] == (byte) 6 ? 3 : 2);
    }

    public boolean verifyFrame(byte[] frame) {
        try {
            // The checked span is header, length field, payload and end byte. A 3-byte payload
            // gives 3 + 2 + 2 + 1 = 8 bytes, with the stored CRC at indexes 8 and 9, or 9 and 10
            // when prefixed.
            int length = readLength(frame) + HEADER_PREFIX.length + 2 + TRAILER_PREFIX.length;
            byte[] checked = new byte[length];
            System.arraycopy(frame, frame[0] == (byte) 6 ? 1 : 0, checked, 0, length);
            computeCrc(checked);
            return readChecksum(frame, length) == runningCrc;
        } catch (IndexOutOfBoundsException e) {
            AppLog.logThrowable(LOG_TAG, e.getMessage(), e);
            return false;
        }
    }

    public ArrayList<byte[]> splitFrames(byte[] data, int chunkSize) {
        // remaining counts the bytes not yet framed and decides which piece is the last.
        int remaining = data.length;
        ArrayList split = ByteChunks.split(data, chunkSize);
        ArrayList arrayList = new ArrayList();
        Iterator it = split.iterator();
        int sequence = 0;
        try {
            while (it.hasNext()) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] chunk = (byte[]) it.next();
                // low bits carry the chunk length, the top four bits the sequence number
                short s = (short) (((short) chunk.length) | ((sequence & 15) << 12));
                // The piece seen when remaining is chunkSize or less is the last one: it ends with
                // 0x03 and clears remaining. Earlier pieces end with 0x26.
                if (remaining < chunkSize + 1) {
                    byteArrayOutputStream.write(HEADER_PREFIX);
                    // For example, the third piece (sequence 2) of 100 bytes gets the word 0x2064.
                    // A piece of 4096 bytes or more would spill into the sequence bits.
                    byteArrayOutputStream.write(ByteBuffer.allocate(2).putShort(s).array());
                    byteArrayOutputStream.write(chunk);
                    byteArrayOutputStream.write(TRAILER_PREFIX);
                    // The CRC is taken only after the end byte is written, so it covers header
                    // through end byte, as verifyFrame expects.
                    appendChecksum(byteArrayOutputStream);
                    byteArrayOutputStream.write(ByteBuffer.allocate(2).putShort(runningCrc).array());
                    arrayList.add(byteArrayOutputStream.toByteArray());
                    remaining = 0;
                } else {
                    byteArrayOutputStream.write(HEADER_PREFIX);
                    byteArrayOutputStream.write(ByteBuffer.allocate(2).putShort(s).array());
                    byteArrayOutputStream.write(chunk);
                    byteArrayOutputStream.write(CONTINUATION_TRAILER);
                    appendChecksum(byteArrayOutputStream);
                    byteArrayOutputStream.write(ByteBuffer.allocate(2).putShort(runningCrc).array());
                    arrayList.add(byteArrayOutputStream.toByteArray());
                    remaining -= chunkSize;
                }
                sequence++;
                sequence = (short) sequence;
            }
        } catch (IOException e) {
            AppLog.logThrowable(LOG_TAG, e.getMessage(), e);
        }
        return arrayList;
    }

    /**
     * Builds one frame with end byte 0x03. For example, payload {0x10} gives 02 41 00 01 10 03,
     * followed by the CRC of those six bytes.
     */
    public byte[] encodeFrame(byte[] payload) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        short length = (short) payload.length;
        try {
            byteArrayOutputStream.write(HEADER_PREFIX);
            byteArrayOutputStream.write(ByteBuffer.allocate(2).putShort(length).array());
            byteArrayOutputStream.write(payload);
            byteArrayOutputStream.write(TRAILER_PREFIX);
            appendChecksum(byteArrayOutputStream);
            byteArrayOutputStream.write(ByteBuffer.allocate(2).putShort(runningCrc).array());
        } catch (IOException e) {
            AppLog.logThrowable(LOG_TAG, e.getMessage(), e);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Copies the payload without checking the CRC, which is verifyFrame's job. A null frame yields
     * an empty array.
     */
    public byte[] extractPayload(byte[] frame) {
        byte[] payload;
        if (frame != null) {
            int readLength = readLength(frame);
            payload = new byte[readLength];
            for (int i = 0; i < readLength; i++) {
                // The payload starts after header and length, at index 4, or 5 behind the 0x06
                // prefix.
                payload[i] = frame[i + (frame[0] == (byte) 6 ? 5 : 4)];
            }
        } else {
            payload = new byte[0];
        }
        return payload;
    }
}
