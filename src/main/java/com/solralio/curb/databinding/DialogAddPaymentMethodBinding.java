/*
 * Holds the views of a layout with a RelativeLayout root: a cancel button, a message text and a
 * progress bar. inflate creates the tree and bind checks that all three children exist before
 * building the holder, which then returns the root through getRoot.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class DialogAddPaymentMethodBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button cancel;

    public final TextView message;

    public final ProgressBar progress;

    private DialogAddPaymentMethodBinding(RelativeLayout rootView, Button cancel, TextView message, ProgressBar progress) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.message = message;
        this.progress = progress;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogAddPaymentMethodBinding bind(View view) {
        int id = R.id.cancel;
        Button cancel = (Button) view.findViewById(R.id.cancel);
        if (cancel != null) {
            // The message and progress IDs come from R classes of other packages rather than this
            // module's R, so the layout must use those exact IDs for the lookups to succeed.
            id = com.quarera.network.R.id.message;
            TextView message = (TextView) view.findViewById(com.quarera.network.R.id.message);
            if (message != null) {
                id = com.quarera.mpos.qrcode.R.id.progress;
                ProgressBar progress = (ProgressBar) view.findViewById(com.quarera.mpos.qrcode.R.id.progress);
                if (progress != null) {
                    return new DialogAddPaymentMethodBinding((RelativeLayout) view, cancel, message, progress);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogAddPaymentMethodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attachToRoot false so parent only supplies layout parameters; when
     * root is true it is added by hand, which requires a non-null parent.
     */
    public static DialogAddPaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.dialog_add_payment_method, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }
}
