/*
 * Binds a reconnecting-dialog layout with a RelativeLayout root to its cancel button, divider, and
 * title and message texts. Both inflate overloads end in bind, which is also the entry point for a
 * view tree built elsewhere; bind throws rather than returning a partial holder.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class DialogReconnectingBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button btnDialogReconnectingCancel;

    /**
     * Not cast in bind, so any view type carrying R.id.divider satisfies this field.
     */
    public final View divider;

    public final TextView tvDialogReconnectingMessage;

    public final TextView tvDialogReconnectingTitle;

    private DialogReconnectingBinding(RelativeLayout rootView, Button btnDialogReconnectingCancel, View divider, TextView tvDialogReconnectingMessage, TextView tvDialogReconnectingTitle) {
        this.rootView = rootView;
        this.btnDialogReconnectingCancel = btnDialogReconnectingCancel;
        this.divider = divider;
        this.tvDialogReconnectingMessage = tvDialogReconnectingMessage;
        this.tvDialogReconnectingTitle = tvDialogReconnectingTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups go cancel, divider, message, title, and stop at the first null. Because id is
     * reassigned right before each search, the exception names that child; with the message text
     * missing, for instance, the text names R.id.tv_dialog_reconnecting_message. The root is cast
     * to RelativeLayout, so a different root type fails with a ClassCastException only after all
     * four children were found.
     */
    public static DialogReconnectingBinding bind(View view) {
        int id = R.id.btn_dialog_reconnecting_cancel;
        Button btnDialogReconnectingCancel = (Button) view.findViewById(R.id.btn_dialog_reconnecting_cancel);
        if (btnDialogReconnectingCancel != null) {
            id = R.id.divider;
            View divider = view.findViewById(R.id.divider);
            if (divider != null) {
                id = R.id.tv_dialog_reconnecting_message;
                TextView tvDialogReconnectingMessage = (TextView) view.findViewById(R.id.tv_dialog_reconnecting_message);
                if (tvDialogReconnectingMessage != null) {
                    id = R.id.tv_dialog_reconnecting_title;
                    TextView tvDialogReconnectingTitle = (TextView) view.findViewById(R.id.tv_dialog_reconnecting_title);
                    if (tvDialogReconnectingTitle != null) {
                        return new DialogReconnectingBinding((RelativeLayout) view, btnDialogReconnectingCancel, divider, tvDialogReconnectingMessage, tvDialogReconnectingTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attach, leaving placement to the caller.
     */
    public static DialogReconnectingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogReconnectingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.dialog_reconnecting, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }
}
