/*
 * Binds the upcoming-ride list item layout, a RelativeLayout with six text views for route,
 * addresses, date, time and fare. The inflate overloads create the layout without letting the
 * inflater attach it and pass its root to bind. bind resolves each text view by id in a fixed
 * order. It either returns a fully populated instance or throws, naming the first id it could not
 * find. The root view is kept twice: as the private rootView returned by getRoot and as the public
 * root field.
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

final public class ListItemUpcomingHistoryBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A reference to rootView for root tag.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView tvDropoffAddress;

    @NonNull
    public final TextView tvFare;

    @NonNull
    public final TextView tvPickupAddress;

    @NonNull
    public final TextView tvRideDate;

    @NonNull
    public final TextView tvRideTime;

    @NonNull
    public final TextView tvRoute;

    private ListItemUpcomingHistoryBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout root,
            @NonNull TextView tvDropoffAddress,
            @NonNull TextView tvFare,
            @NonNull TextView tvPickupAddress,
            @NonNull TextView tvRideDate,
            @NonNull TextView tvRideTime,
            @NonNull TextView tvRoute
    ) {
        this.rootView = rootView;
        this.root = root;
        this.tvDropoffAddress = tvDropoffAddress;
        this.tvFare = tvFare;
        this.tvPickupAddress = tvPickupAddress;
        this.tvRideDate = tvRideDate;
        this.tvRideTime = tvRideTime;
        this.tvRoute = tvRoute;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemUpcomingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so no container is touched and the root is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemUpcomingHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.list_item_upcoming_history, parent, false);
        // If attachToRoot is true and parent is null, this addView call throws
        // NullPointerException.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemUpcomingHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // root is the root view itself. The cast runs before any lookup, so a root that is not
            // a RelativeLayout fails with ClassCastException before a missing id can be reported.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.tvDropoffAddress;
            TextView tvDropoffAddress = rootView.findViewById(id);
            if (tvDropoffAddress == null) {
                break missingId;
            }

            id = R.id.tvFare;
            TextView tvFare = rootView.findViewById(id);
            if (tvFare == null) {
                break missingId;
            }

            id = R.id.tvPickupAddress;
            TextView tvPickupAddress = rootView.findViewById(id);
            if (tvPickupAddress == null) {
                break missingId;
            }

            id = R.id.tvRideDate;
            TextView tvRideDate = rootView.findViewById(id);
            if (tvRideDate == null) {
                break missingId;
            }

            id = R.id.tvRideTime;
            TextView tvRideTime = rootView.findViewById(id);
            if (tvRideTime == null) {
                break missingId;
            }

            // Lookups run in this order. If both tvRideTime and tvRoute were absent, only
            // tvRideTime would be named.
            id = R.id.tvRoute;
            TextView tvRoute = rootView.findViewById(id);
            if (tvRoute == null) {
                break missingId;
            }

            return new ListItemUpcomingHistoryBinding((RelativeLayout) rootView, root,
                    tvDropoffAddress, tvFare, tvPickupAddress, tvRideDate, tvRideTime, tvRoute);
        }
        // id is the last id assigned before the break, so it identifies the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
