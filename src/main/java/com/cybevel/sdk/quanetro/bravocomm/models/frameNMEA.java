/*
 * Splits a comma-separated sentence into fields and strips from the last field everything from its
 * first asterisk onward. setString must be called before fieldCount or getField, which read the
 * array it fills.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

public class frameNMEA {

    private static final String DELIMITER = ",";

    private String[] temp;

    public int fieldCount() {
        return temp.length;
    }

    public String getField(int i) {
        String temp_str = "";

        // An index past the end returns an empty string instead of throwing, but a negative index
        // still throws.
        if (i < temp.length) {
            temp_str = temp[i];
        }

        return temp_str;
    }

    public void setString(String s) {
        // String.split drops trailing empty fields, so "A,B,," gives two fields, not four.
        temp = s.split(DELIMITER);

        if (temp.length > 0) {
            String tail = temp[temp.length - 1];
            // For a last field "A*1F", index is 1 and the field becomes "A".
            int index = tail.indexOf("*");
            if ((index >= 0) && (index <= tail.length())) {
                tail = tail.substring(0, index);
                temp[temp.length - 1] = tail;
            }
        }
    }
}
