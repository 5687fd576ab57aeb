/*
 * Builds fixed four-byte headers starting with 0x41, and an F0 frame around a tagged payload, for
 * card commands. Some headers have a fixed second byte, and others take the caller's byte as the
 * third byte. encodeWithPayload places the payload behind CommandBytes.PAYLOAD_TAG and a fixed
 * 0x01. No state is kept beyond the log tag.
 */
package app.card.commands;

import app.card.codes.CommandBytes;
import app.util.log.AppLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PinTemplateEncoder implements Chainable {
    private final static String logTag = "i";

    @Override
    public Object self() {
        typedSelf();
        return this;
    }

    public byte[] headerType65_1() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x41);
        buffer.write(0x01);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    public byte[] headerType65_2() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x41);
        buffer.write(0x02);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    public byte[] headerType65_4() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x41);
        buffer.write(0x04);
        buffer.write(0x00);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    /**
     * Gives 41 00 00 00.
     */
    public byte[] headerWithDefaultParam() {
        return headerWithParam((byte) 0x00);
    }

    public byte[] headerWithParam(byte param) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x41);
        buffer.write(0x00);
        buffer.write(param);
        buffer.write(0x00);

        return buffer.toByteArray();
    }

    /**
     * Gives 41 00 00 01; it differs from headerWithDefaultParam only in the last byte.
     */
    public byte[] headerWithZeroParam() {
        return headerWithParamAndOne((byte) 0x00);
    }

    public byte[] headerWithParamAndOne(byte param) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        buffer.write(0x41);
        buffer.write(0x00);
        buffer.write(param);
        buffer.write(0x01);

        return buffer.toByteArray();
    }

    /**
     * Writes F0, one length byte, then PAYLOAD_TAG, 0x01 and the payload. The length byte is the
     * low 8 bits of the inner size, with no long form; with a one-byte tag and an 8-byte payload
     * it is 10 (0x0A). A null payload throws NullPointerException, which the IOException catch
     * does not handle.
     */
    public byte[] encodeWithPayload(byte[] payload) {
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();

        try {
            ByteArrayOutputStream pinData = new ByteArrayOutputStream();
            pinData.write(CommandBytes.PAYLOAD_TAG);
            pinData.write(0x01);
            pinData.write(payload);

            tagBuffer.write(0xF0);
            tagBuffer.write((byte) pinData.size());
            tagBuffer.write(pinData.toByteArray());
        } catch (IOException eio) {
            AppLog.logThrowable(logTag, eio.getMessage(), eio);
        }

        return tagBuffer.toByteArray();
    }

    public PinTemplateEncoder typedSelf() {
        return this;
    }

}
