/*
 * Names sixteen string ids from the generated R class. The first nine fields use upper-case names
 * and the other seven use camel case. Both kinds are plain int copies of the R.string ids in their
 * initializers.
 */
package app.core2;

/**
 * String resource ids of the onboarding screens.
 */
public final class StringIds {

    /**
     * CANCEL reads the resource named cancel, which is separate from the cancel_button resource in
     * app.core.onboarding.StringRes.
     */
    public static final int CANCEL = com.solralio.curb.driver.R.string.cancel;
    public static final int EXIT_BUTTON = com.solralio.curb.driver.R.string.exit_button;
    public static final int EXIT_MESSAGE = com.solralio.curb.driver.R.string.exit_message;
    public static final int EXIT_TITLE = com.solralio.curb.driver.R.string.exit_title;
    public static final int NO_NETWORK = com.solralio.curb.driver.R.string.no_network;
    public static final int STEP_INCOMPLETE = com.solralio.curb.driver.R.string.step_incomplete;
    public static final int SIGN_UP_BUTTON = com.solralio.curb.driver.R.string.sign_up_button;
    public static final int SIGN_UP_MESSAGE = com.solralio.curb.driver.R.string.sign_up_message;
    public static final int SIGN_UP_TITLE = com.solralio.curb.driver.R.string.sign_up_title;
    /**
     * confirmMessage reads confirm_message. app.driver.onboarding.StringIds has a field with the
     * same name that reads confirm_change_button instead.
     */
    public static final int confirmMessage = com.solralio.curb.driver.R.string.confirm_message;
    public static final int cutoffAmFormat = com.solralio.curb.driver.R.string.cutoff_am_format;
    public static final int cutoffPmFormat = com.solralio.curb.driver.R.string.cutoff_pm_format;
    public static final int helpTextChicago = com.solralio.curb.driver.R.string.help_text_chicago;
    public static final int helpTextDefault = com.solralio.curb.driver.R.string.help_text_default;
    public static final int helpTitle = com.solralio.curb.driver.R.string.help_title;
    public static final int imageTooSmall = com.solralio.curb.driver.R.string.image_too_small;
}
