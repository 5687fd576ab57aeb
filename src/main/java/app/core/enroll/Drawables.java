/*
 * Names four drawable ids from the generated R class for the onboarding code. visaLogo and
 * mastercardLogo hold the same ids as the fields of those names in app.driver.onboarding.ImageIds.
 */
package app.core.enroll;

/**
 * Drawable resource ids of the onboarding screens.
 */
public final class Drawables {

    public static final int genericCardLogo = com.solralio.curb.driver.R.drawable.generic_card_logo;
    public static final int mastercardLogo = com.solralio.curb.driver.R.drawable.mastercard_logo;
    public static final int vehicleCardBackground = com.solralio.curb.driver.R.drawable.vehicle_card_background;
    public static final int visaLogo = com.solralio.curb.driver.R.drawable.visa_logo;
}
