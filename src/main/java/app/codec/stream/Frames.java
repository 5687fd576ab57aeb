package app.codec.stream;

import app.util.log.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Puts a command's header and, when there is one, its body into one frame; shared by the command writers.
 */
final class Frames {

    private final static String logTag = Frames.class.getSimpleName();

    private Frames() {
    }

    static byte[] join(byte[] header, byte[] body) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            buffer.write(header);
            if (body != null) buffer.write(body);
        } catch (IOException eio) {
            AppLog.logThrowable(logTag, eio.getMessage(), eio);
        }
        return buffer.toByteArray();
    }
}
