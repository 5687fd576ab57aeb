package app.sdk.onboarding;

/**
 * Drawable resource ids of the onboarding screens.
 */
public final class Backgrounds {

    public static final int errorBg = com.solralio.curb.driver.R.drawable.error_bg;
    public static final int mainBg = com.solralio.curb.driver.R.drawable.main_bg;
}
