package protocol.util;

public class HexUtil {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Uses the platform default charset, so non-ASCII text yields different hex across devices;
     * empty input returns an empty string.
     */
    public static String stringToHex(String data) {
        if (data.length() == 0)
            return "";

        return HexUtil.bytesToHexUpper(data.getBytes());
    }

    /**
     * Writes the high nibble first; masking with 0xF drops sign extension, so (byte) 0xAB gives
     * "AB". Null input throws NullPointerException.
     */
    public static String bytesToHex(byte[] data) {
        StringBuffer hexBuffer = new StringBuffer(data.length * 2);

        for (int i = 0; i < data.length; ++i) {
            for (int j = 1; j >= 0; --j) {
                hexBuffer.append(HEX_DIGITS[(data[i] >> (j * 4)) & 0xF]);
            }
        }

        return hexBuffer.toString();
    }

    /**
     * Masking makes negative bytes 128 to 255, so (byte) -1 gives "FF" and 5 gives "05".
     */
    public static String byteToHex(byte b) {
        StringBuffer buf = new StringBuffer(2);
        // string buffer for the two digits
        // unsigned 8 bit value
        int i = 0xff & b;
        if (i < 0x10) {
            // a leading zero if necessary
            buf.append('0');
        }
        buf.append(Integer.toHexString(i));
        return buf.toString().toUpperCase();
    }

    /**
     * Drops the decimal point and left-pads to an even length so the digits pack into whole bytes:
     * 1.5 gives "150", then "0150"; 12.5 gives "1250".
     */
    public static String formatAmount(double amount) {
        String convertedAmount = String.format(java.util.Locale.US, "%.2f", amount);
        convertedAmount = convertedAmount.replace(".", "");

        if (convertedAmount.length() % 2 == 1)
            convertedAmount = "0" + convertedAmount;

        return convertedAmount;
    }

    /**
     * Pads to 12 digits: 1.5 gives "0150", then "000000000150"; results of 12 or more digits are
     * returned unpadded.
     */
    public static String formatAmountPadded(double amount) {
        String convertedAmount = String.format(java.util.Locale.US, "%.2f", amount);
        convertedAmount = convertedAmount.replace(".", "");

        if (convertedAmount.length() % 2 == 1) {
            convertedAmount = "0" + convertedAmount;
        }

        if (convertedAmount.length() == 2) {
            convertedAmount = "0000000000" + convertedAmount;
        } else if (convertedAmount.length() == 4) {
            convertedAmount = "00000000" + convertedAmount;
        } else if (convertedAmount.length() == 6) {
            convertedAmount = "000000" + convertedAmount;
        } else if (convertedAmount.length() == 8) {
            convertedAmount = "0000" + convertedAmount;
        } else if (convertedAmount.length() == 10) {
            convertedAmount = "00" + convertedAmount;
        }

        return convertedAmount;
    }

    /**
     * Uses the platform default charset.
     */
    public static byte[] stringToBytes(String data) {
        if (data.length() == 0)
            return new byte[0];

        return data.getBytes();
    }

    /**
     * Odd-length input gets a leading zero, so "ABC" becomes {0x0A, 0xBC}.
     */
    public static byte[] hexToBytes(String data) {
        int dataLength = data.length();

        if (dataLength % 2 == 1) {
            data = "0" + data;
            dataLength++;
        }

        byte[] bytes = new byte[dataLength / 2];

        for (int i = 0; i < dataLength; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(data.charAt(i), 16) << 4)
                    + Character.digit(data.charAt(i + 1), 16));
        }

        return bytes;
    }

    /**
     * Odd-length input gets a leading zero, so "F" gives 0x0F.
     */
    public static byte hexToByte(String data) {
        int dataLength = data.length();

        if (dataLength % 2 == 1) {
            data = "0" + data;
            dataLength++;
        }

        byte byteData = 0;

        for (int i = 0; i < dataLength; i += 2) {
            byteData = (byte) ((Character.digit(data.charAt(i), 16) << 4)
                    + Character.digit(data.charAt(i + 1), 16));
        }

        return byteData;
    }


    /**
     * The bytes from index from (inclusive) to to (exclusive).
     */
    public static byte[] copyRange(byte[] data, int from, int to) {
        return java.util.Arrays.copyOfRange(data, from, to);
    }

    public static byte[] toAsciiDigits(final byte[] byteArray, final int startIndex,
                                       final int lengthWanted) {
        if (byteArray == null) {
            return new byte[0];
        }
        if (byteArray.length == 0) {
            return new byte[0];
        }
        byte[] returnByteArray = new byte[lengthWanted];

        for (int i = startIndex; i < startIndex + lengthWanted; i++) {
            returnByteArray[i - startIndex] = byteArray[i];

            //Adds 48 if between 0-9 to ascii char value, 55 if between 10-15
            if (returnByteArray[i - startIndex] >= 0
                    && returnByteArray[i - startIndex] <= 9) {
                returnByteArray[i - startIndex] += 48;
            } else if (returnByteArray[i - startIndex] >= 10
                    && returnByteArray[i - startIndex] <= 15) {
                returnByteArray[i - startIndex] += 55;
            }
        }

        return returnByteArray;
    }


    public static String bytesToString(final byte[] byteArray, final int startIndex,
                                       final int lengthWanted) {
        if (byteArray == null) {
            return "";
        }
        if (byteArray.length == 0) {
            return "";
        }
        byte[] returnByteArray = new byte[lengthWanted];

        for (int i = startIndex; i < startIndex + lengthWanted; i++) {
            returnByteArray[i - startIndex] = byteArray[i];
        }

        return new String(returnByteArray);
    }

    /**
     * Returns the hex value of the given bytes as upper case string.
     *
     * @param bytes bytes to convert.
     * @return the String of hex bytes.
     */
    public static String bytesToHexUpper(byte[] bytes) {
        // Null and empty input both return an empty string rather than throwing.
        if (bytes == null) {
            return "";
        }
        if (bytes.length == 0) {
            return "";
        }

        StringBuffer hexBuffer = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            if (value < 16) {
                // Appends a leading zero if necessary
                hexBuffer.append('0');
            }
            // toHexString gives lowercase without padding, so 0x0A becomes "a", then "0A" after
            // the zero and upper-casing.
            hexBuffer.append(Integer.toHexString(value));
        }

        return hexBuffer.toString().toUpperCase();
    }

    /**
     * Returns the 2-byte interpretation of the given byte array at the given offset.
     * The first byte is taken as the most significant one.
     *
     * @param bytes  bytes to read the integer from.
     * @param offset offset at which read begins.
     * @return the integer interpretation of the bytes.
     */
    public static int readUnsignedShort(byte[] bytes, int offset) {
        // Big-endian: {0x01, 0x02} gives 258. Needs offset + 1 inside the array or it throws
        // ArrayIndexOutOfBoundsException.
        return unsignedByte(bytes[offset]) * 0x100
                + unsignedByte(bytes[offset + 1]);
    }

    /**
     * Returns the unsigned interpretation of the given byte.
     *
     * @param b byte to get the unsigned int representation for.
     * @return the unsigned int representation.
     */
    public static int unsignedByte(byte b) {
        // Masking removes sign extension, so (byte) 0xFF gives 255, not -1.
        return (0 | b) & 0xFF;
    }
}
