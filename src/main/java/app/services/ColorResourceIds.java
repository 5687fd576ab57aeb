package app.services;

/**
 * Helper class which provides access to resource ids.
 */
public final class ColorResourceIds {

    /**
     * Fixed literals that must match the app's generated resource ids.
     */
    public static final int primaryColorId = 2131034182;

    public static final int accentColorId = 2131034183;
}
