/*
 * Names five drawable ids from the generated R class. mastercardIcon and visaIcon read
 * mastercard_icon and visa_icon, not the mastercard_logo and visa_logo drawables that ImageIds
 * names.
 */
package app.driver.onboarding;

/**
 * Drawable resource ids of the onboarding screens.
 */
public final class DrawableIds {

    public static final int defaultCardIcon = com.solralio.curb.driver.R.drawable.default_card_icon;
    public static final int editTextBackground = com.solralio.curb.driver.R.drawable.edit_text_background;
    public static final int errorBackground = com.solralio.curb.driver.R.drawable.error_background;
    public static final int mastercardIcon = com.solralio.curb.driver.R.drawable.mastercard_icon;
    public static final int visaIcon = com.solralio.curb.driver.R.drawable.visa_icon;
}
