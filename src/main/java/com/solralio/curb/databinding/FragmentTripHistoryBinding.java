/*
 * Inflates the trip history layout, or wraps an existing one, and exposes an expandable list, an
 * empty-state text view, a swipe refresh container and the root itself. bind looks up elvTrips,
 * emptyView and swipeContainer by id and throws on the first one missing; the fourth field needs
 * no lookup.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class FragmentTripHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView elvTrips;

  @NonNull
  public final TextView emptyView;

  /**
   * Same object as rootView, not a separate child, so any change made through this field is made
   * to the root.
   */
  @NonNull
  public final RelativeLayout rlTripHistoryContainer;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentTripHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView elvTrips, @NonNull TextView emptyView,
      @NonNull RelativeLayout rlTripHistoryContainer,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.elvTrips = elvTrips;
    this.emptyView = emptyView;
    this.rlTripHistoryContainer = rlTripHistoryContainer;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the new root, not parent, comes back. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_trip_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.elvTrips;
      ExpandableListView elvTrips = rootView.findViewById(id);
      if (elvTrips == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by a cast without findViewById and can
      // never trigger the missing-id path. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rlTripHistoryContainer = (RelativeLayout) rootView;

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new FragmentTripHistoryBinding((RelativeLayout) rootView, elvTrips, emptyView,
          rlTripHistoryContainer, swipeContainer);
    }
    // If elvTrips is present but emptyView is absent, id is R.id.emptyView at the break and that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
