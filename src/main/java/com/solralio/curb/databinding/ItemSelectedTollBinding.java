/*
 * Binds the selectable toll row layout, exposing ivChecked, tvTitle, tvTollValue and the
 * ConstraintLayout root, which is also held as container. Both inflate overloads finish in bind,
 * which resolves the three children in order. It throws a NullPointerException with the resource
 * name of the first missing one.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ItemSelectedTollBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot, named after the root's id in the layout.
   */
  public final ConstraintLayout container;

  public final ImageView ivChecked;

  public final TextView tvTitle;

  public final TextView tvTollValue;

  private ItemSelectedTollBinding(ConstraintLayout rootView,
      ConstraintLayout container, ImageView ivChecked,
      TextView tvTitle, TextView tvTollValue) {
    this.rootView = rootView;
    this.container = container;
    this.ivChecked = ivChecked;
    this.tvTitle = tvTitle;
    this.tvTollValue = tvTollValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSelectedTollBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSelectedTollBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selected_toll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSelectedTollBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root itself, so it needs no lookup. A root of another type throws
      // ClassCastException here, before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivChecked;
      ImageView ivChecked = rootView.findViewById(id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last check. If both tvTitle and tvTollValue are absent, the message names tvTitle because
      // it is checked first.
      id = R.id.tvTollValue;
      TextView tvTollValue = rootView.findViewById(id);
      if (tvTollValue == null) {
        break missingId;
      }

      return new ItemSelectedTollBinding((ConstraintLayout) rootView, container, ivChecked, tvTitle,
          tvTollValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
