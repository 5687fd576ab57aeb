package app.chat.ui;

/**
 * Helper class which provides access to resource ids.
 */
public final class MessageResourceIds {

    /**
     * A fixed literal that must match the app's generated resource id.
     */
    public static final int messageId = 2131034358;
}
