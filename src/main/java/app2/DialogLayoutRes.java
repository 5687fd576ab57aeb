/*
 * Gathers layout resource ids used by dialog code. Four are fixed integer literals, and three are
 * read from the app's generated R.layout class.
 */
package app2;

public final class DialogLayoutRes {

    public static final int layoutConfirm;
    public static final int layoutOffline;
    public static final int layoutOnline;
    public static final int layoutRiderItem;
    public static final int dialog_list;
    public static final int dialog_message;
    public static final int dialog_two_part;

    static {
        // Because they are assigned in the static block, these fields are not compile-time
        // constants, so callers read them at run time.
        layoutConfirm = 2131492977;
        layoutOffline = 2131492978;
        layoutOnline = 2131492979;
        layoutRiderItem = 2131493030;
        dialog_list = com.solralio.curb.driver.R.layout.dialog_list;
        dialog_message = com.solralio.curb.driver.R.layout.dialog_message;
        dialog_two_part = com.solralio.curb.driver.R.layout.dialog_two_part;
    }
}
