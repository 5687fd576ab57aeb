package app.services;

/**
 * Helper class which provides access to resource ids.
 */
public final class DimenResourceIds {

    /**
     * Fixed literals that must match the app's generated resource ids.
     */
    public static final int smallDimenId = 2131099745;

    public static final int largeDimenId = 2131099746;
}
