package com.cybevel.sdk.quanetro.internal.util;

/**
 * Stand-in for the vendor SDK's StringFormatter (not in the tree): makes the text fields of a
 * position request safe to send.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /**
     * A decimal number with a dot as separator; a missing value is "0".
     */
    public static String formatNumber(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "0";
        }
        return value.trim().replace(',', '.');
    }

    /**
     * The text without surrounding blanks; a missing value is "".
     */
    public static String formatString(String value) {
        return value == null ? "" : value.trim();
    }
}
