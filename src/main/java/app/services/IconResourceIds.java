package app.services;

/**
 * Helper class which provides access to resource ids.
 */
public final class IconResourceIds {

    /**
     * Fixed literals that must match the app's generated resource ids.
     */
    public static final int firstIconId = 2131165420;

    public static final int secondIconId = 2131165421;

    public static final int thirdIconId = 2131165422;

    public static final int fourthIconId = 2131165423;
}
