/*
 * Binding for activity_main, whose root is a DrawerLayout exposed twice, through getRoot and as
 * drawerLayout; bind finds four child views by id and throws naming the first one that is absent.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.solralio.curb.driver.R;

/**
 * Holds direct, non-null references to the drawer, the bottom container, both navigation views and
 * the version label.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout llBottomViewsContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final NavigationView navViewLogout;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Reachable only through bind.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout llBottomViewsContainer, @NonNull NavigationView navView,
      @NonNull NavigationView navViewLogout, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.llBottomViewsContainer = llBottomViewsContainer;
    this.navView = navView;
    this.navViewLogout = navViewLogout;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, which requires parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The drawer needs no lookup: the root is cast directly, so a root of another class throws
      // ClassCastException before any id is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.llBottomViewsContainer;
      LinearLayout llBottomViewsContainer = rootView.findViewById(id);
      if (llBottomViewsContainer == null) {
        break missingId;
      }

      // The layout ids use snake case here (nav_view, nav_view_logout), while the fields use camel
      // case.
      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nav_view_logout;
      NavigationView navViewLogout = rootView.findViewById(id);
      if (navViewLogout == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout,
          llBottomViewsContainer, navView, navViewLogout, tvVersionName);
    }
    // id holds the last id assigned before the break, which is the view that was not found; for
    // example, a missing nav_view_logout means tvVersionName was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
