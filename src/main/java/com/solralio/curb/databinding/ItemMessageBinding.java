/*
 * Binds the message row layout, exposing its tvTitle, tvSubtitle and tvDate text views and the
 * ConstraintLayout root. Both inflate overloads end in bind, which casts the root and resolves the
 * three text views in order. It fails with the resource name of the first one missing.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ItemMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout root;

  public final TextView tvDate;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  private ItemMessageBinding(ConstraintLayout rootView, ConstraintLayout root,
      TextView tvDate, TextView tvSubtitle, TextView tvTitle) {
    this.rootView = rootView;
    this.root = root;
    this.tvDate = tvDate;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // The explicit addView below then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMessageBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing-view check. A null rootView passes the cast and fails at the first
      // findViewById.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMessageBinding((ConstraintLayout) rootView, root, tvDate, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
