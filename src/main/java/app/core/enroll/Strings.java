/*
 * Maps the onboarding screens' string names to ids in the generated R class, and each field equals
 * the R.string field named in its initializer. The class shares its simple name, Strings, with
 * app.core.driver.Strings, so code that uses both must qualify one of them.
 */
package app.core.enroll;

/**
 * String resource ids of the onboarding screens.
 */
public final class Strings {

    public static final int cardConfirmedToast = com.solralio.curb.driver.R.string.card_confirmed_toast;
    /**
     * cardTitle reads card_title, the same string that
     * app.driver.onboarding.StringIds.paymentTitle names, so edits to that text reach both.
     */
    public static final int cardTitle = com.solralio.curb.driver.R.string.card_title;
    public static final int confirmDialogButton = com.solralio.curb.driver.R.string.confirm_dialog_button;
    public static final int confirmDialogMessage = com.solralio.curb.driver.R.string.confirm_dialog_message;
    public static final int confirmDialogTitle = com.solralio.curb.driver.R.string.confirm_dialog_title;
    public static final int driverLicenseLabel = com.solralio.curb.driver.R.string.driver_license_label;
    public static final int licenseHeader = com.solralio.curb.driver.R.string.license_header;
    public static final int licenseTitle = com.solralio.curb.driver.R.string.license_title;
    public static final int phoneTitle = com.solralio.curb.driver.R.string.phone_title;
    public static final int reviewTitle = com.solralio.curb.driver.R.string.review_title;
    public static final int taxiLicenseLabel = com.solralio.curb.driver.R.string.taxi_license_label;
    public static final int taxiLicenseLocked = com.solralio.curb.driver.R.string.taxi_license_locked;
    public static final int vehiclePictureRejected = com.solralio.curb.driver.R.string.vehicle_picture_rejected;
}
