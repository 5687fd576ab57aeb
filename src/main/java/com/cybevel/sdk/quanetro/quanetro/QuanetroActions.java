/*
 * Holds the Intent action strings the SDK uses for meter events, each a public constant whose
 * value starts with "cybevel.sdk.quanetro.", in a final class that holds only these constants.
 * Senders and receivers match on the exact string. Two constants sharing a value would make their
 * events indistinguishable, and changing a value breaks any receiver still filtering on the old
 * one.
 */
package com.cybevel.sdk.quanetro.quanetro;

/**
 * Class containing action strings for Intents that notify of quanetro events.
 *
 */
public final class QuanetroActions {
    public static final String ACTION_ASK_FOR_FLAT_RATE = "cybevel.sdk.quanetro.ask_for_flat_rate";
    public static final String ACTION_END_TRIP_ALLOWED = "cybevel.sdk.quanetro.end_trip_allowed";
    public static final String ACTION_FIRMWARE_UPDATE = "cybevel.sdk.quanetro.firmware_update";
    public static final String ACTION_PULSES = "cybevel.sdk.quanetro.pulses";
    public static final String ACTION_REFRESH_LAYOUT = "cybevel.sdk.quanetro.refresh_layout";
    public static final String ACTION_REFRESH_QUANETRO_DISPLAY = "cybevel.sdk.quanetro.refresh_quanetro_display";
    public static final String ACTION_REPORT_CURRENT_AMOUNT = "cybevel.sdk.quanetro.report_current_amount";
    public static final String ACTION_REPORT_GPS_DATA = "cybevel.sdk.quanetro.report_gps_data";
    public static final String ACTION_REPORT_TRIP_DATA = "cybevel.sdk.quanetro.report_trip_data";
    public static final String ACTION_SERVICE_TICKET = "cybevel.sdk.quanetro.service_ticket";
    public static final String ACTION_STATUS_LPT = "cybevel.sdk.quanetro.status_lpt";
    public static final String ACTION_TARIFF_NEW_CHANGES = "cybevel.sdk.quanetro.tariff_new_changes";
    public static final String ACTION_TARIFF_OLD_CHANGES = "cybevel.sdk.quanetro.tariff_old_changes";
    public static final String ACTION_QUANETRO_CONNECTED = "cybevel.sdk.quanetro.quanetro_connected";
    public static final String ACTION_QUANETRO_DISCONNECTED = "cybevel.sdk.quanetro.quanetro_disconnected";
    public static final String ACTION_QUANETRO_ERROR_MESSAGE = "cybevel.sdk.quanetro.quanetro_error_message";
    public static final String ACTION_QUANETRO_STATE_CHANGED = "cybevel.sdk.quanetro.quanetro_state_changed";
    public static final String ACTION_QUANETRO_STATUS = "cybevel.sdk.quanetro.quanetro_status";
    public static final String ACTION_QUANETRO_TOTALIZERS = "cybevel.sdk.quanetro.quanetro_totalizers";
    public static final String ACTION_QUANETRO_VERSION = "cybevel.sdk.quanetro.quanetro_version";
    /**
     * The only constant here without the ACTION_ prefix, and its value follows a different pattern
     * from the action strings around it.
     */
    public static final String RESPONSE_DATA = "cybevel.sdk.quanetro.quanetro_actions.response";
    /**
     * These last entries use "skyglass" in their values while keeping the same
     * "cybevel.sdk.quanetro." prefix as the rest.
     */
    public static final String ACTION_SKYGLASS_LINKED = "cybevel.sdk.quanetro.skyglass_linked";
    /**
     * The value carries a "skyglass_" segment that the constant name does not.
     */
    public static final String ACTION_LEFT_TIME_RECEIVED = "cybevel.sdk.quanetro.skyglass_left_time_received";
    public static final String ACTION_SKYGLASS_STATUS_ASKED_OR_CHANGED = "cybevel.sdk.quanetro.skyglass_status";
    public static final String ACTION_PAYMENT_OPENED_BY_SKYGLASS = "cybevel.sdk.quanetro.skyglass_payment_opened_skyglass";
}
