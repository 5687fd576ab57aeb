/*
 * Binds the fare summary card item layout, a RelativeLayout with header, link and value text
 * views. inflate creates the layout against parent without letting the inflater attach it. bind
 * then looks up the three views in that order. It either builds the instance or throws with the
 * resource name of the first missing id.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

final public class ViewCardFareSummaryItemBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView link;

    @NonNull
    public final TextView value;

    /**
     * Private, so instances only come from bind, which passes non-null views.
     */
    private ViewCardFareSummaryItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView header,
            @NonNull TextView link,
            @NonNull TextView value
    ) {
        this.rootView = rootView;
        this.header = header;
        this.link = link;
        this.value = value;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCardFareSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCardFareSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // With attachToRoot false the inflater returns this layout's root rather than parent, so
        // bind receives the RelativeLayout it expects.
        View root = inflater.inflate(R.layout.view_card_fare_summary_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCardFareSummaryItemBinding bind(@NonNull View rootView) {
        int id;
        // A break from any failed lookup skips the return below and lands on the throw, with id
        // still set to the id of the failed lookup.
        missingId: {
            id = R.id.header;
            TextView header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.link;
            TextView link = rootView.findViewById(id);
            if (link == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // RelativeLayout.
            return new ViewCardFareSummaryItemBinding((RelativeLayout) rootView, header, link,
                    value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
