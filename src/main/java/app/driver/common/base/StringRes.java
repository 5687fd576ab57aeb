/*
 * Names eleven string ids from the generated R class for dialogs, with the resource names kept as
 * field names. The amount dialog has a title, a message and positive and negative labels; the
 * retry dialog has a message and both labels. The last two serve the camera permission prompt. The
 * class shares its simple name with app.core.onboarding.StringRes.
 */
package app.driver.common.base;

/**
 * String resource ids of the dialogs.
 */
public final class StringRes {

    public static final int msg_default = com.solralio.curb.driver.R.string.msg_default;
    public static final int standard_dialog_notes = com.solralio.curb.driver.R.string.standard_dialog_notes;
    public static final int amount_dialog_title = com.solralio.curb.driver.R.string.amount_dialog_title;
    public static final int amount_dialog_message = com.solralio.curb.driver.R.string.amount_dialog_message;
    public static final int amount_dialog_positive = com.solralio.curb.driver.R.string.amount_dialog_positive;
    public static final int amount_dialog_negative = com.solralio.curb.driver.R.string.amount_dialog_negative;
    public static final int retry_message = com.solralio.curb.driver.R.string.retry_message;
    public static final int retry_positive = com.solralio.curb.driver.R.string.retry_positive;
    public static final int retry_negative = com.solralio.curb.driver.R.string.retry_negative;
    public static final int camera_permission_rationale = com.solralio.curb.driver.R.string.camera_permission_rationale;
    public static final int permission_dialog_button = com.solralio.curb.driver.R.string.permission_dialog_button;
}
