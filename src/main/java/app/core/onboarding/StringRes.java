/*
 * Names eighteen string ids from the generated R class for the onboarding screens. Each field
 * copies the R.string id named in its initializer. Field names are the camel-case forms of the
 * resource names, so a resource can be found here by its name without the underscores.
 */
package app.core.onboarding;

/**
 * String resource ids of the onboarding screens.
 */
public final class StringRes {

    public static final int cameraPermissionMessage = com.solralio.curb.driver.R.string.camera_permission_message;
    public static final int cancelButton = com.solralio.curb.driver.R.string.cancel_button;
    public static final int confirmButton = com.solralio.curb.driver.R.string.confirm_button;
    public static final int dialogTitle = com.solralio.curb.driver.R.string.dialog_title;
    public static final int feeFormat = com.solralio.curb.driver.R.string.fee_format;
    public static final int headerTitle = com.solralio.curb.driver.R.string.header_title;
    public static final int invalidAddress = com.solralio.curb.driver.R.string.invalid_address;
    public static final int noFee = com.solralio.curb.driver.R.string.no_fee;
    public static final int paymentTitle = com.solralio.curb.driver.R.string.payment_title;
    public static final int photoDescription = com.solralio.curb.driver.R.string.photo_description;
    public static final int profileUpdated = com.solralio.curb.driver.R.string.profile_updated;
    public static final int readOnlyNotice = com.solralio.curb.driver.R.string.read_only_notice;
    public static final int regionFormat = com.solralio.curb.driver.R.string.region_format;
    public static final int regionPrompt = com.solralio.curb.driver.R.string.region_prompt;
    public static final int selectCutoffTitle = com.solralio.curb.driver.R.string.select_cutoff_title;
    public static final int serviceTypeTitle = com.solralio.curb.driver.R.string.service_type_title;
    public static final int supportRegionTitle = com.solralio.curb.driver.R.string.support_region_title;
    /**
     * title reads the resource named plain title, which is separate from headerTitle, paymentTitle
     * and the other title strings above.
     */
    public static final int title = com.solralio.curb.driver.R.string.title;
}
