/*
 * Binds the activity_payment_reports layout: an ExpandableListView, a ProgressBar and a
 * SwipeRefreshLayout under a ConstraintLayout root. inflate loads the layout and defers to bind.
 * bind looks up the three children in order and builds the binding only if all are found;
 * otherwise it throws with the first missing ID.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityPaymentReportsBinding implements ViewBinding {
  public final ExpandableListView elvReports;
  
  public final ProgressBar progress;
  
  private final ConstraintLayout rootView;
  
  public final SwipeRefreshLayout swipeContainer;
  
  private ActivityPaymentReportsBinding(@NonNull ConstraintLayout rootView, @NonNull ExpandableListView elvReports, @NonNull ProgressBar progress, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.elvReports = elvReports;
    this.progress = progress;
    this.swipeContainer = swipeContainer;
  }
  
  @NonNull
  public static ActivityPaymentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityPaymentReportsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attaching is done by addView, so passing
    // attachToParent true with a null parent throws.
    View view = inflater.inflate(R.layout.activity_payment_reports, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static ActivityPaymentReportsBinding bind(@NonNull View view) {
    // i follows the lookup in progress. If elvReports exists but the progress bar does not, i
    // holds the progress ID and the message names it; the swipeContainer lookup never runs.
    int i = R.id.elvReports;
    ExpandableListView expandableListView = view.<ExpandableListView>findViewById(R.id.elvReports);
    if (expandableListView != null) {
      // The progress ID comes from com.quarera.mpos.qrcode.R, not the driver R class. A change to
      // this ID belongs to that package's resources.
      i = com.quarera.mpos.qrcode.R.id.progress;
      ProgressBar progressBar = view.<ProgressBar>findViewById(com.quarera.mpos.qrcode.R.id.progress);
      if (progressBar != null) {
        i = R.id.swipeContainer;
        SwipeRefreshLayout swipeRefreshLayout = view.<SwipeRefreshLayout>findViewById(R.id.swipeContainer);
        // When all three children are found, the root is cast to ConstraintLayout, which throws
        // ClassCastException if the layout's root is another type.
        if (swipeRefreshLayout != null)
          return new ActivityPaymentReportsBinding((ConstraintLayout)view, expandableListView, progressBar, swipeRefreshLayout); 
      } 
    } 
    // getResourceName resolves i against the view's resources, so the reported package:type/entry
    // name shows which package owns the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
