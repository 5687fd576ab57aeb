/*
 * Binds the manual toll row layout, exposing ivDelete and tvToll as fields so row code can reach
 * them without id lookups. Inflation always goes through bind, which checks both children and
 * throws if either is absent.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ItemManualTollBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivDelete;

  public final TextView tvToll;

  private ItemManualTollBinding(FrameLayout rootView, ImageView ivDelete,
      TextView tvToll) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvToll = tvToll;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemManualTollBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemManualTollBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_manual_toll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ivDelete before tvToll, so when both are missing the exception names ivDelete. A null
   * rootView fails with a NullPointerException at the first lookup.
   */
  public static ItemManualTollBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvToll;
      TextView tvToll = rootView.findViewById(id);
      if (tvToll == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new ItemManualTollBinding((FrameLayout) rootView, ivDelete, tvToll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
