/*
 * Binds the reports separator row layout: the ivArrow image, the tvDay, tvNumberOfTransactions and
 * tvTotalFare text views, and the LinearLayout root. Inflation hands the tree to bind, which
 * resolves the four children in order and throws a NullPointerException naming the first missing
 * id. Callers therefore get either every view or an exception.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ListItemReportsSeparatorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivArrow;

  public final LinearLayout root;

  public final TextView tvDay;

  public final TextView tvNumberOfTransactions;

  public final TextView tvTotalFare;

  private ListItemReportsSeparatorBinding(LinearLayout rootView,
      ImageView ivArrow, LinearLayout root, TextView tvDay,
      TextView tvNumberOfTransactions, TextView tvTotalFare) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.root = root;
    this.tvDay = tvDay;
    this.tvNumberOfTransactions = tvNumberOfTransactions;
    this.tvTotalFare = tvTotalFare;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemReportsSeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemReportsSeparatorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater apply parent's layout params.
    // When attachToParent is true, the row is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_reports_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemReportsSeparatorBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      // The cast sits after the ivArrow lookup, so with a wrong root type a missing ivArrow is
      // reported first. Otherwise the cast throws ClassCastException before tvDay is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvDay;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvNumberOfTransactions;
      TextView tvNumberOfTransactions = rootView.findViewById(id);
      if (tvNumberOfTransactions == null) {
        break missingId;
      }

      // Last required child; reaching the return below means all four lookups found a view.
      id = R.id.tvTotalFare;
      TextView tvTotalFare = rootView.findViewById(id);
      if (tvTotalFare == null) {
        break missingId;
      }

      return new ListItemReportsSeparatorBinding((LinearLayout) rootView, ivArrow, root, tvDay,
          tvNumberOfTransactions, tvTotalFare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
