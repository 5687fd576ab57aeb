/*
 * Static helpers for payment amounts and timestamps. They read hex strings as the raw bits of a
 * double, pad cent strings into fixed-width dollar strings, hex-encode bytes, parse cents and sum
 * BigDecimals to two decimal places. The two public date methods store their time zone in a shared
 * static field before formatting, so that zone stays in place for later calls.
 */
package com.quarera.mpos.payment.util;

import android.text.TextUtils;

import app.util.log.AppLog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PaymentUtil {

    private static final String LOGGING_TAG = PaymentUtil.class.getSimpleName();

    private static final int DATE_FORMAT_HHMM = 1;
    private static final int DATE_FORMAT_HHMMSS = 2;
    private static final int DATE_FORMAT_MMDDYYYY = 3;
    private static final int DATE_FORMAT_MMDDYYYY_HHMMSS = 4;
    private static final int DATE_FORMAT_MMDDYYYY_HHMM_AM_PM = 5;
    private static final int DATE_FORMAT_MMDD = 6;
    private static final int DATE_FORMAT_MMDDYYYY_HHMM = 7;
    private static final int DATE_FORMAT_MMDDYYYYHHMMSS = 9;
    private static final int DATE_FORMAT_YYMMDD = 10;
    /**
     * Used until a public date method overwrites it. TimeZone.getTimeZone returns GMT for an ID it
     * does not recognize.
     */
    private static String timeZone = "EST";

    public static BigDecimal HexStringToBigDecimal(String bigDecimalHex) {
        // The hex string is read as the 64 raw bits of a double; for example, "3FF0000000000000"
        // gives 1.0. new BigDecimal(double) keeps the exact binary value, so a double such as 0.1
        // becomes a long decimal expansion.
        return new BigDecimal(Double.longBitsToDouble(parseUnsignedHex(bigDecimalHex)));
    }

    public static String StringToBCDCentString(String centString) {
        // An odd length gets a leading zero so that the digits pair up.
        if (centString.length() % 2 == 1) {
            centString = "0" + centString;
        }
        // Lengths 2 to 10 are padded to 12 characters, and longer strings are left as they are.
        // Example: "12345" becomes "012345", then "000000012345", and returns "0000000123.45".
        if (centString.length() == 2) {
            centString = "0000000000" + centString;
        } else if (centString.length() == 4) {
            centString = "00000000" + centString;
        } else if (centString.length() == 6) {
            centString = "000000" + centString;
        } else if (centString.length() == 8) {
            centString = "0000" + centString;
        } else if (centString.length() == 10) {
            centString = "00" + centString;
        }
        StringBuilder sb = new StringBuilder(centString);
        // An empty string skips every branch, so the insert at index -2 throws
        // StringIndexOutOfBoundsException.
        sb.insert(sb.length() - 2, ".");
        return sb.toString();
    }

    public static String ToHexString(byte[] bytes) {
        if (bytes == null) return "";
        else if (bytes.length == 0) return "";
        else {
            // Each byte has two hex characters (nibbles)
            int hexChars = bytes.length * 2;
            StringBuffer data = new StringBuffer(hexChars);

            for (int i = 0; i < bytes.length; i++) {
                // Convert the byte to an int
                int byteAsInt = bytes[i] & 0xFF;

                // If the byte is less than 16 (eg one character when translated
                // to hex)
                // then append a "0" to the return value
                if (byteAsInt < 16) data.append('0');
                data.append(Integer.toHexString(byteAsInt));
            }
            // Integer.toHexString gives lowercase letters, so the result is uppercased; for
            // example, bytes 0x0A and 0xFF give "0AFF".
            return data.toString().toUpperCase();
        }
    }

    public static double centsToDollars(String priceToParse) {
        double result = 0;
        try {
            if (!TextUtils.isEmpty(priceToParse)) {
                // For example, "1250" gives 12.5. A null, empty or unparseable string returns 0.
                result = Double.parseDouble(priceToParse) / 100;
            }
        } catch (NumberFormatException nfe) {
            AppLog.logThrowable(LOGGING_TAG, "Failed to parse cents.", nfe);
        }
        return result;
    }

    private static String getFormatedDate(int format, Long dateInLong) {
        SimpleDateFormat dateFormat;

        // Only the HHmmss and yyMMdd formats fix Locale.US; the others use the default locale. An
        // unknown code such as 8 falls through to the AM/PM pattern.
        switch (format) {
            case DATE_FORMAT_HHMMSS:
                dateFormat = new SimpleDateFormat("HHmmss", Locale.US);
                break;
            case DATE_FORMAT_HHMM:
                dateFormat = new SimpleDateFormat("HH:mm");
                break;
            case DATE_FORMAT_MMDDYYYY:
                dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                break;
            case DATE_FORMAT_MMDD:
                dateFormat = new SimpleDateFormat("MM/dd");
                break;
            case DATE_FORMAT_MMDDYYYY_HHMM:
                dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                break;
            case DATE_FORMAT_MMDDYYYYHHMMSS:
                dateFormat = new SimpleDateFormat("MMddyyyyHHmmss");
                break;
            case DATE_FORMAT_MMDDYYYY_HHMM_AM_PM:
                dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                break;
            case DATE_FORMAT_MMDDYYYY_HHMMSS:
                dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                break;
            case DATE_FORMAT_YYMMDD:
                dateFormat = new SimpleDateFormat("yyMMdd", Locale.US);
                break;
            default:
                dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        }
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        // The Date constructor treats the value as milliseconds since the epoch.
        return dateFormat.format(new Date(dateInLong));
    }

    public static String getTransactionDateFormatted(long transactionTimestamp, String timeZone) {
        PaymentUtil.timeZone = timeZone;
        // For example, timestamp 0 with "UTC" gives "700101", and the time method below gives
        // "000000".
        return getFormatedDate(DATE_FORMAT_YYMMDD, transactionTimestamp);
    }

    public static String getTransactionTimeFormatted(long transactionTimestamp, String timeZone) {
        PaymentUtil.timeZone = timeZone;
        return getFormatedDate(DATE_FORMAT_HHMMSS, transactionTimestamp);
    }

    private static long parseUnsignedHex(String text) {
        // Long.parseLong rejects 16 hex digits whose top bit is set, because they exceed
        // Long.MAX_VALUE. The first digit is therefore shifted into the top four bits and ORed
        // with the other 15. For example, "C000000000000000" becomes the bits of -2.0.
        if (text.length() == 16) {
            return (parseUnsignedHex(text.substring(0, 1)) << 60) | parseUnsignedHex(text.substring(1));
        }
        return Long.parseLong(text, 16);
    }

    public static BigDecimal safeSum(BigDecimal... bigDecimals) {
        BigDecimal result = BigDecimal.ZERO;
        // A null element makes add throw NullPointerException. With no arguments the result is
        // 0.00.
        for (BigDecimal item : bigDecimals) result = result.add(item);
        // Half-even rounding sends ties to the even digit; for example, 1.005 becomes 1.00 and
        // 1.015 becomes 1.02.
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

}
