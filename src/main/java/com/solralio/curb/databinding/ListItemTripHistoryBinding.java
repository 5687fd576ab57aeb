/*
 * Binds the trip-history list item layout to direct references to its seven text views, so callers
 * read fields instead of repeating findViewById. Both inflate overloads end in bind. bind looks up
 * each view once, in a fixed order, and builds the instance only when all of them are present;
 * otherwise it throws, naming the first missing id. getRoot returns the RelativeLayout the views
 * were found under.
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

final public class ListItemTripHistoryBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvCabNumber;

    @NonNull
    public final TextView tvDropoffAddress;

    @NonNull
    public final TextView tvPayType;

    @NonNull
    public final TextView tvPaymentStatus;

    @NonNull
    public final TextView tvPickupAddress;

    @NonNull
    public final TextView tvRideTime;

    @NonNull
    public final TextView tvTotalFare;

    /**
     * Only bind calls this, after every lookup has succeeded, so each final field is set once to a
     * non-null view.
     */
    private ListItemTripHistoryBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView tvCabNumber,
            @NonNull TextView tvDropoffAddress,
            @NonNull TextView tvPayType,
            @NonNull TextView tvPaymentStatus,
            @NonNull TextView tvPickupAddress,
            @NonNull TextView tvRideTime,
            @NonNull TextView tvTotalFare
    ) {
        this.rootView = rootView;
        this.tvCabNumber = tvCabNumber;
        this.tvDropoffAddress = tvDropoffAddress;
        this.tvPayType = tvPayType;
        this.tvPaymentStatus = tvPaymentStatus;
        this.tvPickupAddress = tvPickupAddress;
        this.tvRideTime = tvRideTime;
        this.tvTotalFare = tvTotalFare;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTripHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is returned detached and without
        // layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTripHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing parent with false lets the inflater build layout params from parent while still
        // returning the layout's own root, which bind needs. With true the inflater would return
        // parent instead. Attaching is done by hand below, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_trip_history, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemTripHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block and skips the return. id still holds the id
        // just tried, so only the first missing view is reported.
        missingId: {
            id = R.id.tvCabNumber;
            TextView tvCabNumber = rootView.findViewById(id);
            if (tvCabNumber == null) {
                break missingId;
            }

            id = R.id.tvDropoffAddress;
            TextView tvDropoffAddress = rootView.findViewById(id);
            if (tvDropoffAddress == null) {
                break missingId;
            }

            id = R.id.tvPayType;
            TextView tvPayType = rootView.findViewById(id);
            if (tvPayType == null) {
                break missingId;
            }

            id = R.id.tvPaymentStatus;
            TextView tvPaymentStatus = rootView.findViewById(id);
            if (tvPaymentStatus == null) {
                break missingId;
            }

            id = R.id.tvPickupAddress;
            TextView tvPickupAddress = rootView.findViewById(id);
            if (tvPickupAddress == null) {
                break missingId;
            }

            id = R.id.tvRideTime;
            TextView tvRideTime = rootView.findViewById(id);
            if (tvRideTime == null) {
                break missingId;
            }

            id = R.id.tvTotalFare;
            TextView tvTotalFare = rootView.findViewById(id);
            if (tvTotalFare == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new ListItemTripHistoryBinding((RelativeLayout) rootView, tvCabNumber,
                    tvDropoffAddress, tvPayType, tvPaymentStatus, tvPickupAddress, tvRideTime,
                    tvTotalFare);
        }
        // getResourceName gives a package:type/entry name, so a missing tvPayType yields a message
        // ending in id/tvPayType.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
