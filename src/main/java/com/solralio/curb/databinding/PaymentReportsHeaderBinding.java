/*
 * Wraps the payment reports header layout and exposes only its root LinearLayout. Both inflate
 * overloads create the layout detached from parent and pass the root to bind, which only checks
 * the root and casts it.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

final public class PaymentReportsHeaderBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final LinearLayout rootView;

    private PaymentReportsHeaderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentReportsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentReportsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.payment_reports_header, parent, false);
        // parent is dereferenced here, so it must be non-null whenever attachToRoot is true.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentReportsHeaderBinding bind(@NonNull View rootView) {
        // Rejects null explicitly, because casting null would not throw and the instance would
        // otherwise hold a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PaymentReportsHeaderBinding((LinearLayout) rootView);
    }
}
