/*
 * Groups plain int and char codes for meter type, trip state and display state, along with fixed
 * Bluetooth address and name pairs.
 */
package com.cybevel.sdk.quanetro.quanetro;

public class QuanetroConstants {


    public static final int METER_HARDWARE = 0;
    public static final int METER_SOFTWARE = 1;
    public static final int METER_DUAL_HARDWARE = 2;
    public static final int METER_DUAL_SOFTWARE = 3;


    /**
     * TX_DISTANCE_OFF jumps to 8, leaving 5 to 7 unassigned.
     */
    public static final int TX_ERROR = 0;
    public static final int TX_VACANT = 1;
    public static final int TX_HIRED = 2;
    public static final int TX_PAYMENT = 3;
    public static final int TX_OFF = 4;
    public static final int TX_DISTANCE_OFF = 8;

    /**
     * These are chars, so DISPLAY_TIME_OFF is the digit '4', not the int 4.
     */
    public static final char DISPLAY_VACANT = '0';
    public static final char DISPLAY_HIRED = '1';
    public static final char DISPLAY_END_OF_SERVICE = '2';
    public static final char DISPLAY_TIME_OFF = '4';
    public static final char DISPLAY_TIME_OFF_PLUS = '5';
    public static final char DISPLAY_DISTANCE_OFF = '8';

    /**
     * Numbered apart from the TX_ codes: TX_VACANT is 1 but TXSTATE_VACANT is 2, so one set cannot
     * stand in for the other.
     */
    public static final int TXSTATE_UNKNOWN = 0;
    public static final int TXSTATE_OFF = 1;
    public static final int TXSTATE_VACANT = 2;
    public static final int TXSTATE_HIRED = 3;
    public static final int TXSTATE_PAYMENT = 4;


    public static final String BTMAC_SOFTMETER_TX76 = "00:11:22:33:44:55";
    public static final String BTNAME_SOFTMETER_TX76 = "TX76-0000000";

    public static final String BTMAC_SOFTMETER_SKYG = "55:44:33:22:11:00";
    public static final String BTNAME_SOFTMETER_SKYG = "SKYG-0000000";

}
