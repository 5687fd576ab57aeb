/*
 * Binds the toll separator layout, whose root view is itself the separator, so no child lookup is
 * needed.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ItemTollsSeparatorBinding implements ViewBinding {
  private final View rootView;

  public final View separator;

  private ItemTollsSeparatorBinding(View rootView, View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemTollsSeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTollsSeparatorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tolls_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no child to find, so the only failure is a null rootView. It is rejected up front
   * with the message rootView.
   */
  public static ItemTollsSeparatorBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields hold the same view.
    View separator = rootView;

    return new ItemTollsSeparatorBinding(rootView, separator);
  }
}
