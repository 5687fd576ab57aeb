/*
 * Declares fixed string identifiers, each a public static final constant that other code refers to
 * by name. Each value is the same package-style prefix followed by a distinct suffix, so two
 * pieces of code match only when both use the identical string. The values are compile-time
 * constants, so Java copies them into every class that uses them. A changed value therefore takes
 * effect in those classes only after they are recompiled.
 */
package com.cybevel.sdk.quanetro.bravocomm;

/**
 * Constants defined to transfer local intent data
 * Constantes definidas para traspasar datos de intenciones locales
 */


public class TxsActions {

    public static final String ACTION_MESSAGE              = "com.cybevel.sdk.quanetro.bravocentral.message";
    public static final String ACTION_MESSAGE_WITHOUT_CONFIRMATION = "com.cybevel.sdk.quanetro.bravocentral.message_without_confirmation";
    public static final String ACTION_MESSAGE_ACCEPTED     = "com.cybevel.sdk.quanetro.bravocentral.message_accepted";
    public static final String ACTION_MESSAGE_TO_PRINTER    = "com.cybevel.sdk.quanetro.bravocentral.message_to_printer";

    public static final String ACTION_DISPATCH             = "com.cybevel.sdk.quanetro.bravocentral.dispatch";

    public static final String ACTION_PREDISPATCH              = "com.cybevel.sdk.quanetro.bravocentral.predispatch";
    public static final String ACTION_DISPATCH_LIST_READY  = "com.cybevel.sdk.quanetro.bravocentral.dispatch_list_ready";
    /**
     * The value ends in confirm_voice_request, so a search or log filter on the no-client part of
     * the constant's name will not find it.
     */
    public static final String ACTION_CONFIRM_NO_CLIENT_OR_CONFIRM_VOICE_REQUEST  = "com.cybevel.sdk.quanetro.bravocentral.confirm_voice_request";
    public static final String ACTION_DISPATCH_CONFIRMED   = "com.cybevel.sdk.quanetro.bravocentral.dispatch_confirmed";
    public static final String ACTION_DISPATCH_CANCELLED   = "com.cybevel.sdk.quanetro.bravocentral.dispatch_cancelled";

    /**
     * The value repeats one path segment before login_response, and whole strings are compared, so
     * keep it exactly as written.
     */
    public static final String ACTION_LOGIN_RESPONSE       = "com.cybevel.sdk.quanetro.bravocentral.bravocentral.login_response";
    /**
     * Any use of this and the next constant compiles with a deprecation warning. Both remain
     * available with their own values alongside ACTION_LOGIN_RESPONSE.
     */
    @Deprecated
    public static final String ACTION_LOGIN_RESPONSE_WITHOUT_LOCATION_ALLOWED       = "com.cybevel.sdk.quanetro.bravocentral.login_response_without_location_allowed";
    @Deprecated
    public static final String ACTION_LOGIN_RESPONSE_WITH_LOCATION_ALLOWED       = "com.cybevel.sdk.quanetro.bravocentral.login_response_with_location_allowed";
    public static final String ACTION_CONNECTION_RESPONSE  = "com.cybevel.sdk.quanetro.bravocentral.connection_response";

    /**
     * Unlike its neighbours this name has no ACTION_ prefix, yet its value follows the same
     * prefix-plus-suffix form. It must stay distinct from every action string, or the two cannot
     * be told apart.
     */
    public static final String RESPONSE_DATA               = "com.cybevel.sdk.quanetro.bravocentral.response_data";

    public static final String ACTION_LOCATION_CONFIRMATION = "com.cybevel.sdk.quanetro.bravocentral.location_confirmation";

    public static final String ACTION_SANCTION_OR_DELETION = "com.cybevel.sdk.quanetro.bravocentral.sanction_or_deletion";

    public static final String ACTION_BRIDGE_CALL = "com.cybevel.sdk.quanetro.bravocentral.bridge_call";

    public static final String ACTION_ACCOUNT_PAYMENT_RESPONSE = "com.cybevel.sdk.quanetro.bravocentral.account_payment_response";

    public static final String ACTION_PENDING_TRIPS_AVAILABLE = "com.cybevel.sdk.quanetro.bravocentral.pending_trips_available";

    public static final String ACTION_INITIAL_CONFIGURATION = "com.cybevel.sdk.quanetro.bravocentral.initial_configuration";

    public static final String ACTION_MENU_WITH_ASSOCIATED_ANSWERS = "com.cybevel.sdk.quanetro.bravocentral.menu_with_associated_answers";

    public static final String ACTION_LOCATED_CARS_AND_SERVICES_INFORMATION = "com.cybevel.sdk.quanetro.bravocentral.located_cars_and_services_information";

    /**
     * The value ends in emergency_situation, without the confirm part that the constant's name
     * carries.
     */
    public static final String ACTION_CONFIRM_EMERGENCY_SITUATION = "com.cybevel.sdk.quanetro.bravocentral.emergency_situation";

    public static final String ACTION_TRIP_CANCELLED = "com.cybevel.sdk.quanetro.bravocentral.trip_cancelled";

    public static final String ACTION_SET_BINARY_FIELD = "com.cybevel.sdk.quanetro.bravocentral.set_binary_field";
}
