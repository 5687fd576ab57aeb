/*
 * Binds the app bar layout: inflate builds the view tree, and bind finds four child views by id
 * and passes them, with the FrameLayout root, to the private constructor. bind stops at the first
 * id it cannot find and throws a NullPointerException naming it, so a binding is only ever built
 * with all four views present.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dimParent;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not the binding root: getRoot returns the outer FrameLayout held in rootView, while this field
   * is the CoordinatorLayout found by the id root inside it.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dimParent,
      @NonNull ProgressBar progressBar, @NonNull CoordinatorLayout root, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dimParent = dimParent;
    this.progressBar = progressBar;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the inflated top view, not the root field; it is inflated without
    // attaching and added to parent only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its own id.
    int id;
    missingId: {
      id = R.id.dim_parent;
      FrameLayout dimParent = rootView.findViewById(id);
      if (dimParent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Found by id under rootView and then cast to CoordinatorLayout; a view with this id of
      // another type throws ClassCastException here.
      id = R.id.root;
      CoordinatorLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarMainBinding((FrameLayout) rootView, dimParent, progressBar, root, toolbar);
    }
    // The lookup order is dim_parent, progressBar, root, toolbar, so when several are missing, the
    // earliest of these is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
