/*
 * Exposes the string resource ids the chat cards use, including the format string
 * card_value_format.
 */
package app.chat.ui;

/**
 * Strings of the chat cards.
 */
public final class StringIds {
    public static final int card_fare_header_default = R.string.card_fare_header_default;
    public static final int card_navigate_default = R.string.card_navigate_default;
    public static final int card_value_format = R.string.card_value_format;
    public static final int cross_streets = R.string.cross_streets;
}
