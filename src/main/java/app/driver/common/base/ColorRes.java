/*
 * Names four colour ids from the generated R class for dialogs, with the resource names kept as
 * field names. Each constant equals its R.color field.
 */
package app.driver.common.base;

/**
 * Colour resource ids of the dialogs.
 */
public final class ColorRes {

    public static final int dialog_text = com.solralio.curb.driver.R.color.dialog_text;
    public static final int dialog_base = com.solralio.curb.driver.R.color.dialog_base;
    public static final int dialog_accent = com.solralio.curb.driver.R.color.dialog_accent;
    public static final int dialog_secondary = com.solralio.curb.driver.R.color.dialog_secondary;
}
