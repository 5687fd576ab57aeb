/*
 * Names fifteen string ids from the generated R class. Most field names follow their resource
 * names, but some do not, as the notes below show.
 */
package app.driver.onboarding;

/**
 * String resource ids of the onboarding screens.
 */
public final class StringIds {

    public static final int addressLine2Format = com.solralio.curb.driver.R.string.address_line2_format;
    public static final int cardEndingFormat = com.solralio.curb.driver.R.string.card_ending_format;
    public static final int codeInvalid = com.solralio.curb.driver.R.string.code_invalid;
    public static final int codeTitle = com.solralio.curb.driver.R.string.code_title;
    /**
     * confirmMessage reads the confirm_change_button string, not a confirm_message resource.
     */
    public static final int confirmMessage = com.solralio.curb.driver.R.string.confirm_change_button;
    public static final int confirmTitle = com.solralio.curb.driver.R.string.confirm_title;
    /**
     * headerTitle and title both read bank_account_title, so they always hold the same id.
     */
    public static final int headerTitle = com.solralio.curb.driver.R.string.bank_account_title;
    public static final int lockedFieldsMessage = com.solralio.curb.driver.R.string.locked_fields_message;
    /**
     * paymentTitle reads card_title, the string that app.core.enroll.Strings.cardTitle also names.
     */
    public static final int paymentTitle = com.solralio.curb.driver.R.string.card_title;
    public static final int positiveButton = com.solralio.curb.driver.R.string.positive_button;
    public static final int saveSuccess = com.solralio.curb.driver.R.string.save_success;
    public static final int title = com.solralio.curb.driver.R.string.bank_account_title;
    public static final int vehicleHeaderTitle = com.solralio.curb.driver.R.string.vehicle_header_title;
    public static final int vehicleTitle = com.solralio.curb.driver.R.string.vehicle_title;
    public static final int voidedCheckInfo = com.solralio.curb.driver.R.string.voided_check_info;
}
