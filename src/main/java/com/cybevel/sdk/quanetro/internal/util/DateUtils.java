package com.cybevel.sdk.quanetro.internal.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the SDK logs. Log filters name a day as MMddyyyy.
 */
public class DateUtils {

    private static final String FILTER_PATTERN = "MMddyyyy";

    private DateUtils() {}

    /**
     * The current moment as "MM/dd/yyyy HH:mm:ss", with ".SSS" when millis is set; without the
     * date part when withDate is false.
     */
    public static String formatCurrentDate(boolean withDate, boolean millis) {
        String pattern = (withDate ? "MM/dd/yyyy " : "") + "HH:mm:ss" + (millis ? ".SSS" : "");
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * A MMddyyyy filter as MM/dd/yyyy; text that is not such a date comes back unchanged.
     */
    public static String formatDisplayDate(String criteria) {
        Date date = parseDate(criteria);
        if (date == null) {
            return criteria;
        }
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
    }

    /**
     * Null unless the text is a whole MMddyyyy date.
     */
    public static Date parseDate(String criteria) {
        if (criteria == null || criteria.length() != FILTER_PATTERN.length()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(FILTER_PATTERN, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(criteria);
        } catch (ParseException e) {
            return null;
        }
    }
}
