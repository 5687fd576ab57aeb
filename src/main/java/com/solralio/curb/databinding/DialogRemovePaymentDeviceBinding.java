/*
 * Holds the yes and no buttons and the message text of a remove-payment-device layout with a
 * RelativeLayout root. inflate creates the tree, optionally attaches it, and calls bind; bind
 * verifies the three children in order and builds the holder, whose fields then never change.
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

public final class DialogRemovePaymentDeviceBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button btnRemovePaymentDeviceNo;

    public final Button btnRemovePaymentDeviceYes;

    public final TextView tvRemovePaymentDeviceMessage;

    private DialogRemovePaymentDeviceBinding(RelativeLayout rootView, Button btnRemovePaymentDeviceNo, Button btnRemovePaymentDeviceYes, TextView tvRemovePaymentDeviceMessage) {
        this.rootView = rootView;
        this.btnRemovePaymentDeviceNo = btnRemovePaymentDeviceNo;
        this.btnRemovePaymentDeviceYes = btnRemovePaymentDeviceYes;
        this.tvRemovePaymentDeviceMessage = tvRemovePaymentDeviceMessage;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * findViewById searches the given view and its descendants, and the view is cast and stored as
     * the root, so it must be the layout's root rather than a sibling. Children are checked as no,
     * yes, message; id tracks the current one so that, for a missing yes button, the error names
     * R.id.btn_remove_payment_device_yes.
     */
    public static DialogRemovePaymentDeviceBinding bind(View view) {
        int id = R.id.btn_remove_payment_device_no;
        Button btnRemovePaymentDeviceNo = (Button) view.findViewById(R.id.btn_remove_payment_device_no);
        if (btnRemovePaymentDeviceNo != null) {
            id = R.id.btn_remove_payment_device_yes;
            Button btnRemovePaymentDeviceYes = (Button) view.findViewById(R.id.btn_remove_payment_device_yes);
            if (btnRemovePaymentDeviceYes != null) {
                id = R.id.tv_remove_payment_device_message;
                TextView tvRemovePaymentDeviceMessage = (TextView) view.findViewById(R.id.tv_remove_payment_device_message);
                if (tvRemovePaymentDeviceMessage != null) {
                    return new DialogRemovePaymentDeviceBinding((RelativeLayout) view, btnRemovePaymentDeviceNo, btnRemovePaymentDeviceYes, tvRemovePaymentDeviceMessage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root has no parent-derived layout parameters.
     */
    public static DialogRemovePaymentDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the parent only shapes layout parameters; attaching afterwards
     * through addView when root is true needs a non-null parent.
     */
    public static DialogRemovePaymentDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.dialog_remove_payment_device, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }
}
