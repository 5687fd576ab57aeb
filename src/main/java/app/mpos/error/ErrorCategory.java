/*
 * Lists error categories. The constructor ignores its string argument, and each argument equals
 * its constant's name().
 */
package app.mpos.error;

public enum ErrorCategory {

    TX_METER_ERROR ("TX_METER_ERROR"),
    METER_ERROR("METER_ERROR"),
    DEVICE_ERRORS("DEVICE_ERRORS"),
    TRIP_ERROR ("TRIP_ERROR"),
    MPOS_TRIP_REST_ERROR ("MPOS_TRIP_REST_ERROR");

    ErrorCategory(String name) {
    }
}
