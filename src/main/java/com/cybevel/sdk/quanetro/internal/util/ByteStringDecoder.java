package com.cybevel.sdk.quanetro.internal.util;

import java.nio.charset.StandardCharsets;

public class ByteStringDecoder {

    private ByteStringDecoder() {}

    /**
     * The first length bytes as text.
     */
    public static String decode(byte[] buffer, int length) {
        return new String(buffer, 0, length, StandardCharsets.UTF_8);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Right-pads with spaces up to length; longer text is returned as it is.
     */
    public static String pad(String value, int length) {
        StringBuilder builder = new StringBuilder(value);
        while (builder.length() < length) {
            builder.append(' ');
        }
        return builder.toString();
    }
}
