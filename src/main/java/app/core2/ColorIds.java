/*
 * Holds color resource ids as int constants; three are fixed literals and two are read from the
 * generated R class, so only those two track resource changes.
 */
package app.core2;

public final class ColorIds {
    /* resource ids, each named after its hex value */
    public final static int color7f05004c = 2131034188;
    public final static int color7f0500d7 = 2131034327;
    public final static int color7f0501c7 = 2131034567;
    public static final int dialogBackground = com.solralio.curb.driver.R.color.dialog_background;
    public static final int dialogPositiveText = com.solralio.curb.driver.R.color.dialog_positive_text;
}
