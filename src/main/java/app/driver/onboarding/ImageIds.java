/*
 * Names three card drawables from the generated R class. mastercardLogo and visaLogo equal the
 * fields with those names in app.core.enroll.Drawables.
 */
package app.driver.onboarding;

/**
 * Drawable resource ids of the onboarding screens.
 */
public final class ImageIds {

    public static final int cardDefault = com.solralio.curb.driver.R.drawable.card_default;
    public static final int mastercardLogo = com.solralio.curb.driver.R.drawable.mastercard_logo;
    public static final int visaLogo = com.solralio.curb.driver.R.drawable.visa_logo;
}
