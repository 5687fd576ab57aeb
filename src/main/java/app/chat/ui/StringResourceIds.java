package app.chat.ui;

/**
 * Helper class which provides access to resource ids.
 */
public final class StringResourceIds {

    /**
     * Fixed literals that must match the app's generated resource ids.
     */
    public static final int firstStringId = 2131099732;

    public static final int secondStringId = 2131099739;

    public static final int thirdStringId = 2131099993;

    public static final int fourthStringId = 2131099994;
}
