/*
 * Exposes dialog and list item view ids under shorter names; each field copies one R.id value,
 * e.g. title holds dialog_title.
 */
package app2;

/**
 * View ids inside the dialog and list item layouts.
 */
public final class ItemIds {

    public static final int title = com.solralio.curb.driver.R.id.dialog_title;
    public static final int recycler_view = com.solralio.curb.driver.R.id.dialog_recycler_view;
    public static final int message = com.solralio.curb.driver.R.id.dialog_message_text;
    public static final int notes = com.solralio.curb.driver.R.id.dialog_notes;
    public static final int titleViewId = com.solralio.curb.driver.R.id.item_title;
}
