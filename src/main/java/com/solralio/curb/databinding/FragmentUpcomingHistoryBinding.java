/*
 * Inflates the upcoming history layout, or wraps an existing one, and exposes a RecyclerView, an
 * empty-state text view, a swipe refresh container and the root itself. bind looks up emptyView,
 * rvTrips and swipeContainer in that order and builds the binding only when all three exist.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class FragmentUpcomingHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyView;

  /**
   * Holds the same object as rootView; no child with its own id backs this field.
   */
  @NonNull
  public final RelativeLayout rlTripHistoryContainer;

  @NonNull
  public final RecyclerView rvTrips;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentUpcomingHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyView, @NonNull RelativeLayout rlTripHistoryContainer,
      @NonNull RecyclerView rvTrips, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rlTripHistoryContainer = rlTripHistoryContainer;
    this.rvTrips = rvTrips;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpcomingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpcomingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the call return the new root, while parent supplies
    // layout params. Because addView does the attaching, attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_upcoming_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpcomingHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so it cannot be reported missing. A root
      // of any other type throws ClassCastException here, before rvTrips is checked.
      RelativeLayout rlTripHistoryContainer = (RelativeLayout) rootView;

      id = R.id.rvTrips;
      RecyclerView rvTrips = rootView.findViewById(id);
      if (rvTrips == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new FragmentUpcomingHistoryBinding((RelativeLayout) rootView, emptyView,
          rlTripHistoryContainer, rvTrips, swipeContainer);
    }
    // For a layout lacking only swipeContainer, the walk passes emptyView and rvTrips and arrives
    // here with R.id.swipeContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
