/*
 * Wraps the navigation header layout, whose root LinearLayout is the only view it exposes. inflate
 * creates the layout detached and optionally adds it to parent, and bind casts the root.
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

final public class NavHeaderMainBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final LinearLayout rootView;

    private NavHeaderMainBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.nav_header_main, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException naming rootView, even though the
        // parameter is marked @NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups are needed. The cast throws ClassCastException if the root is not a
        // LinearLayout.
        return new NavHeaderMainBinding((LinearLayout) rootView);
    }
}
