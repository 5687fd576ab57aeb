/*
 * Wraps a layout whose root is a FrameLayout and exposes three of its child views as final fields,
 * so callers reach them without repeated lookups. Instances come only from bind, which both
 * inflate overloads end in; inflate builds the view tree, optionally attaches it to a parent, then
 * hands it to bind.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class CustomRateButtonSwitcherChildBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout bgCard;

    public final CheckedTextView tvItem;

    public final TextView tvManual;

    private CustomRateButtonSwitcherChildBinding(FrameLayout rootView, FrameLayout bgCard, CheckedTextView tvItem, TextView tvManual) {
        this.rootView = rootView;
        this.bgCard = bgCard;
        this.tvItem = tvItem;
        this.tvManual = tvManual;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up each child in a fixed order and keeps the ID of the one currently sought, so the
     * exception names the first child that is missing; for example, with bgCard found but tvItem
     * absent, id holds R.id.tvItem when the throw is reached. The passed view itself must be a
     * FrameLayout, since it is cast to become the root.
     */
    public static CustomRateButtonSwitcherChildBinding bind(View view) {
        int id = R.id.bgCard;
        FrameLayout bgCard = (FrameLayout) view.findViewById(R.id.bgCard);
        if (bgCard != null) {
            id = R.id.tvItem;
            CheckedTextView tvItem = (CheckedTextView) view.findViewById(R.id.tvItem);
            if (tvItem != null) {
                id = R.id.tvManual;
                TextView tvManual = (TextView) view.findViewById(R.id.tvManual);
                if (tvManual != null) {
                    return new CustomRateButtonSwitcherChildBinding((FrameLayout) view, bgCard, tvItem, tvManual);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CustomRateButtonSwitcherChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomRateButtonSwitcherChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.custom_rate_button_switcher_child, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }
}
