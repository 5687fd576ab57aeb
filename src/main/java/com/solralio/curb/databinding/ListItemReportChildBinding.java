/*
 * Binds the report child row layout, whose root is itself the tvFullStatement text view, so there
 * is nothing to look up.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ListItemReportChildBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvFullStatement;

  private ListItemReportChildBinding(TextView rootView,
      TextView tvFullStatement) {
    this.rootView = rootView;
    this.tvFullStatement = tvFullStatement;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ListItemReportChildBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemReportChildBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_report_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The null check gives a clear message, since the cast alone would let a null through unchanged.
   */
  public static ListItemReportChildBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView; both fields then hold the same
    // view.
    TextView tvFullStatement = (TextView) rootView;

    return new ListItemReportChildBinding((TextView) rootView, tvFullStatement);
  }
}
