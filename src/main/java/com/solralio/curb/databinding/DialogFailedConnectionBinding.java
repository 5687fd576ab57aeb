/*
 * Ties a dialog layout with a RelativeLayout root to its two buttons and one message text. Callers
 * use inflate, which passes the new tree to bind; bind resolves each child and either returns a
 * complete holder or throws, so a returned binding never has a null field.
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

public final class DialogFailedConnectionBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button btnDialogFailedConnectionCancel;

    public final Button btnDialogFailedConnectionRetry;

    public final TextView tvFailedConnectionMessage;

    private DialogFailedConnectionBinding(RelativeLayout rootView, Button btnDialogFailedConnectionCancel, Button btnDialogFailedConnectionRetry, TextView tvFailedConnectionMessage) {
        this.rootView = rootView;
        this.btnDialogFailedConnectionCancel = btnDialogFailedConnectionCancel;
        this.btnDialogFailedConnectionRetry = btnDialogFailedConnectionRetry;
        this.tvFailedConnectionMessage = tvFailedConnectionMessage;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * The IDs are searched in the order cancel, retry, message; id is updated just before each
     * lookup so the thrown NullPointerException reports the resource name of the first child not
     * found, for example the retry button when only cancel exists.
     */
    public static DialogFailedConnectionBinding bind(View view) {
        int id = R.id.btn_dialog_failed_connection_cancel;
        Button btnDialogFailedConnectionCancel = (Button) view.findViewById(R.id.btn_dialog_failed_connection_cancel);
        if (btnDialogFailedConnectionCancel != null) {
            id = R.id.btn_dialog_failed_connection_retry;
            Button btnDialogFailedConnectionRetry = (Button) view.findViewById(R.id.btn_dialog_failed_connection_retry);
            if (btnDialogFailedConnectionRetry != null) {
                id = R.id.tv_failed_connection_message;
                TextView tvFailedConnectionMessage = (TextView) view.findViewById(R.id.tv_failed_connection_message);
                if (tvFailedConnectionMessage != null) {
                    return new DialogFailedConnectionBinding((RelativeLayout) view, btnDialogFailedConnectionCancel, btnDialogFailedConnectionRetry, tvFailedConnectionMessage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the root view gets no layout parameters from a parent and
     * is not attached anywhere; the caller must add it itself.
     */
    public static DialogFailedConnectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFailedConnectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.dialog_failed_connection, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }
}
