/*
 * Holds the latest display values in static fields, so all callers in the process share one copy
 * and no instance is needed; each setter overwrites the value that the matching getter returns.
 */
package com.cybevel.sdk.quanetro.quanetro.models.taximeterdisplay;

public class Tx76InternalDisplayData {

    private static String _fare = " ";
    private static String _extras = " ";
    private static String _statusLed = "  ";
    private static char _meter_state = '0';

    public static void set_fare(String _fare) {
        // Leading and trailing whitespace is removed before storing; a null argument throws
        // NullPointerException from trim.
        Tx76InternalDisplayData._fare = _fare.trim();
    }

    public static void set_extras(String _extras) {
        Tx76InternalDisplayData._extras = _extras.trim();
    }

    public static void set_statusLed(String _statusLed) {
        // Unlike fare and extras, this value is stored without trimming, so padding such as the
        // two-space default is kept.
        Tx76InternalDisplayData._statusLed = _statusLed;
    }

    public static void set_meter_state(char _meter_state) {
        Tx76InternalDisplayData._meter_state = _meter_state;
    }

    public static String get_fare() {
        return _fare;
    }

    public static String get_extras() {
        return _extras;
    }

    public static String get_statusLed() {
        return _statusLed;
    }

    public static char get_meter_state() {
        return _meter_state;
    }
}
