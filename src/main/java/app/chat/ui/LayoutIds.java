/*
 * Gathers the layout resource ids of the chat action input and of the card rows as int constants,
 * so code building the chat can inflate them by field name.
 */
package app.chat.ui;

/**
 * Layouts of the chat cards and action buttons.
 */
public final class LayoutIds {
    /**
     * The layout of the action input itself; the fields after it are the action buttons and then
     * the card rows.
     */
    public static final int rootLayout = R.layout.view_actions_input;
    public static final int actionGroup = R.layout.view_action_group;
    /**
     * Primary and secondary actions each have two layouts, a plain one and one named for use in a
     * group, so code picks one by whether the button sits in an action group.
     */
    public static final int primaryAction = R.layout.view_action_primary;
    public static final int secondaryAction = R.layout.view_action_secondary;
    public static final int primaryActionInGroup = R.layout.view_action_primary_in_group;
    public static final int secondaryActionInGroup = R.layout.view_action_secondary_in_group;
    /**
     * Card row layouts follow, one per kind of row; pickupItem, dropoffItem and pickupDropoffItem
     * are three separate layouts.
     */
    public static final int valueText = R.layout.view_card_value_text;
    public static final int alertItem = R.layout.view_card_alert_item;
    public static final int boldTextItem = R.layout.view_card_bold_text_item;
    public static final int commonItem = R.layout.view_card_common_item;
    public static final int countdownHeaderItem = R.layout.view_card_countdown_header_item;
    public static final int dropoffItem = R.layout.view_card_dropoff_item;
    public static final int fareItem = R.layout.view_card_fare_item;
    public static final int fareNotesItem = R.layout.view_card_fare_notes_item;
    public static final int fareSummaryItem = R.layout.view_card_fare_summary_item;
    public static final int footerItem = R.layout.view_card_footer_item;
    public static final int headerItem = R.layout.view_card_header_item;
    public static final int noteItem = R.layout.view_card_note_item;
    public static final int passengerItem = R.layout.view_card_passenger_item;
    public static final int phoneItem = R.layout.view_card_phone_item;
    public static final int pickupDropoffItem = R.layout.view_card_pickup_dropoff_item;
    public static final int pickupItem = R.layout.view_card_pickup_item;
    public static final int rideDetailsItem = R.layout.view_card_ride_details_item;
    public static final int textItem = R.layout.view_card_text_item;
    public static final int timeSummaryItem = R.layout.view_card_time_summary_item;
    public static final int tripItem = R.layout.view_card_trip_item;
}
