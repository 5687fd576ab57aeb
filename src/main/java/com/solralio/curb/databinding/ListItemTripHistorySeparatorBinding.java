/*
 * Binds the separator row of the trip-history list, a LinearLayout holding an arrow image and day,
 * ride-count and fare text views. inflate builds the layout detached from parent and passes its
 * root to bind. bind finds each child by id and fails with the name of the first missing id. The
 * root is exposed both through getRoot and through the public root field.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

final public class ListItemTripHistorySeparatorBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    /**
     * A reference to rootView for root tag.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvNumberOfRides;

    @NonNull
    public final TextView tvTotalFare;

    private ListItemTripHistorySeparatorBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivArrow,
            @NonNull LinearLayout root,
            @NonNull TextView tvDay,
            @NonNull TextView tvNumberOfRides,
            @NonNull TextView tvTotalFare
    ) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.root = root;
        this.tvDay = tvDay;
        this.tvNumberOfRides = tvNumberOfRides;
        this.tvTotalFare = tvTotalFare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTripHistorySeparatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTripHistorySeparatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.list_item_trip_history_separator, parent, false);
        // Requires a non-null parent when attachToRoot is true, since addView is called on it
        // directly.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemTripHistorySeparatorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivArrow;
            ImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            // root is rootView itself, not a looked-up child. The cast comes after the ivArrow
            // check, so a layout missing ivArrow reports that id rather than failing the cast.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.tvDay;
            TextView tvDay = rootView.findViewById(id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvNumberOfRides;
            TextView tvNumberOfRides = rootView.findViewById(id);
            if (tvNumberOfRides == null) {
                break missingId;
            }

            id = R.id.tvTotalFare;
            TextView tvTotalFare = rootView.findViewById(id);
            if (tvTotalFare == null) {
                break missingId;
            }

            // rootView and root are the same LinearLayout, so getRoot() and the root field refer
            // to one view.
            return new ListItemTripHistorySeparatorBinding((LinearLayout) rootView, ivArrow, root,
                    tvDay, tvNumberOfRides, tvTotalFare);
        }
        // id holds the last id tried, so the message names the first view not found, e.g. a name
        // ending in id/tvDay.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
