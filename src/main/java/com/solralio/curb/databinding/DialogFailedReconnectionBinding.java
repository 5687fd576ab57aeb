/*
 * Gives typed access to the views of a reconnection-failure layout: two buttons, a divider, and
 * title and message texts under a RelativeLayout root. inflate creates the tree and delegates to
 * bind, which fails fast if any of the five children is absent; the result is immutable and
 * getRoot returns the same root view each time.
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

public final class DialogFailedReconnectionBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button btnDialogFailedReconnectionCancel;

    public final Button btnDialogFailedReconnectionRetry;

    /**
     * Typed as plain View; bind assigns it without a cast, so any view class carrying R.id.divider
     * is accepted.
     */
    public final View divider;

    public final TextView tvFailedReconnectionMessage;

    public final TextView tvFailedReconnectionTitle;

    private DialogFailedReconnectionBinding(RelativeLayout rootView, Button btnDialogFailedReconnectionCancel, Button btnDialogFailedReconnectionRetry, View divider, TextView tvFailedReconnectionMessage, TextView tvFailedReconnectionTitle) {
        this.rootView = rootView;
        this.btnDialogFailedReconnectionCancel = btnDialogFailedReconnectionCancel;
        this.btnDialogFailedReconnectionRetry = btnDialogFailedReconnectionRetry;
        this.divider = divider;
        this.tvFailedReconnectionMessage = tvFailedReconnectionMessage;
        this.tvFailedReconnectionTitle = tvFailedReconnectionTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Five nested lookups run in a fixed order, cancel, retry, divider, message, title, and each
     * runs only if all earlier ones succeeded. id always names the child being sought, so if the
     * divider is missing, the exception text carries the resource name for R.id.divider and the
     * later children are never searched.
     */
    public static DialogFailedReconnectionBinding bind(View view) {
        int id = R.id.btn_dialog_failed_reconnection_cancel;
        Button btnDialogFailedReconnectionCancel = (Button) view.findViewById(R.id.btn_dialog_failed_reconnection_cancel);
        if (btnDialogFailedReconnectionCancel != null) {
            id = R.id.btn_dialog_failed_reconnection_retry;
            Button btnDialogFailedReconnectionRetry = (Button) view.findViewById(R.id.btn_dialog_failed_reconnection_retry);
            if (btnDialogFailedReconnectionRetry != null) {
                id = R.id.divider;
                View divider = view.findViewById(R.id.divider);
                if (divider != null) {
                    id = R.id.tv_failed_reconnection_message;
                    TextView tvFailedReconnectionMessage = (TextView) view.findViewById(R.id.tv_failed_reconnection_message);
                    if (tvFailedReconnectionMessage != null) {
                        id = R.id.tv_failed_reconnection_title;
                        TextView tvFailedReconnectionTitle = (TextView) view.findViewById(R.id.tv_failed_reconnection_title);
                        if (tvFailedReconnectionTitle != null) {
                            return new DialogFailedReconnectionBinding((RelativeLayout) view, btnDialogFailedReconnectionCancel, btnDialogFailedReconnectionRetry, divider, tvFailedReconnectionMessage, tvFailedReconnectionTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogFailedReconnectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false lets a non-null parent supply layout parameters while
     * deferring the attach; addView then attaches the view when root is true, and a null parent
     * with root true ends in a NullPointerException.
     */
    public static DialogFailedReconnectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.dialog_failed_reconnection, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }
}
