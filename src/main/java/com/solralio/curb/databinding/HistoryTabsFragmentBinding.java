/*
 * Inflates the history tabs layout, or wraps an existing one, and exposes a Material TabLayout,
 * two TabItem views and a ViewPager. bind looks up tabLayout, tabPast, tabUpcoming and viewPager
 * in that order. Any id that findViewById cannot find in the tree stops the walk and is reported
 * by name, so the binding is built only when all four resolve.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.solralio.curb.driver.R;

public final class HistoryTabsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabItem tabPast;

  @NonNull
  public final TabItem tabUpcoming;

  @NonNull
  public final ViewPager viewPager;

  private HistoryTabsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull TabItem tabPast, @NonNull TabItem tabUpcoming,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabPast = tabPast;
    this.tabUpcoming = tabUpcoming;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root itself comes back rather than parent. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.history_tabs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTabsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabPast;
      // The TabItem lookups go through rootView like the others, so they succeed only if views
      // with these ids are present in the inflated tree when bind runs.
      TabItem tabPast = rootView.findViewById(id);
      if (tabPast == null) {
        break missingId;
      }

      id = R.id.tabUpcoming;
      TabItem tabUpcoming = rootView.findViewById(id);
      if (tabUpcoming == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast means the layout's root must stay a ConstraintLayout, or bind throws
      // ClassCastException.
      return new HistoryTabsFragmentBinding((ConstraintLayout) rootView, tabLayout, tabPast,
          tabUpcoming, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
