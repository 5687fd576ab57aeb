package app.core2;

/**
 * Layout resource ids of the onboarding screens.
 */
public final class LayoutIds {

    public static final int dialogHelp = com.solralio.curb.driver.R.layout.dialog_help;
}
