/*
 * Binds the main content layout, which holds a bottom navigation bar, a FrameLayout, a ViewFlipper
 * with a CoordinatorLayout container, and a CommandSimulatorWidget. inflate produces the view tree
 * and hands it to bind, which checks five ids in turn. bind builds the instance only when all five
 * were found; otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solralio.curb.driver.R;
import com.solralio.curb.ui.widget.CommandSimulatorWidget;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout contentDim;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final CoordinatorLayout flipperContainer;

  /**
   * Typed as the app's own CommandSimulatorWidget, so the view with this id must be of that class,
   * or the cast in bind fails.
   */
  @NonNull
  public final CommandSimulatorWidget layoutTestPanel;

  /**
   * All five child views arrive non-null, since bind reaches this call only after every lookup has
   * succeeded.
   */
  private ContentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull FrameLayout contentDim,
      @NonNull ViewFlipper flipper, @NonNull CoordinatorLayout flipperContainer,
      @NonNull CommandSimulatorWidget layoutTestPanel) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.contentDim = contentDim;
    this.flipper = flipper;
    this.flipperContainer = flipperContainer;
    this.layoutTestPanel = layoutTestPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens in the next step so that
    // bind always receives the inflated root itself, because inflating with attachToRoot true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its own id.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.content_dim;
      FrameLayout contentDim = rootView.findViewById(id);
      if (contentDim == null) {
        break missingId;
      }

      id = R.id.flipper;
      ViewFlipper flipper = rootView.findViewById(id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.flipperContainer;
      CoordinatorLayout flipperContainer = rootView.findViewById(id);
      if (flipperContainer == null) {
        break missingId;
      }

      id = R.id.layoutTestPanel;
      // A failed lookup here means the four views before it were found; id now holds
      // layoutTestPanel, which is the id the message below names.
      CommandSimulatorWidget layoutTestPanel = rootView.findViewById(id);
      if (layoutTestPanel == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout requires bind's argument to be the layout's own top
      // view; a view of another type fails here.
      return new ContentMainBinding((ConstraintLayout) rootView, bottomNavigationView, contentDim,
          flipper, flipperContainer, layoutTestPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
