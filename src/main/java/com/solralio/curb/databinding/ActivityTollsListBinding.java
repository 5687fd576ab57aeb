/*
 * Binds the activity_tolls_list layout: a ConstraintLayout root holding a Button, a RecyclerView
 * and two TextViews, tvManualTollsValue and tvTotal. inflate loads the layout and attaches it if
 * asked. bind looks up the four children in a fixed order and builds the binding only when every
 * one is present; otherwise it throws with the first missing ID.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityTollsListBinding implements ViewBinding {
  public final Button btnAddToll;
  
  private final ConstraintLayout rootView;
  
  public final RecyclerView rvTolls;
  
  public final TextView tvManualTollsValue;
  
  public final TextView tvTotal;
  
  /**
   * This constructor is private, and only bind creates instances, after all four lookups succeed,
   * so the public fields are set in every binding.
   */
  private ActivityTollsListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddToll, @NonNull RecyclerView rvTolls, @NonNull TextView tvManualTollsValue, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnAddToll = btnAddToll;
    this.rvTolls = rvTolls;
    this.tvManualTollsValue = tvManualTollsValue;
    this.tvTotal = tvTotal;
  }
  
  @NonNull
  public static ActivityTollsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityTollsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so only its layout params apply. attachToParent
    // true then requires a non-null parent for addView.
    View view = inflater.inflate(R.layout.activity_tolls_list, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static ActivityTollsListBinding bind(@NonNull View view) {
    // i tracks the lookup in progress. With btnAddToll and rvTolls present but tvManualTollsValue
    // missing, i holds tvManualTollsValue and the tvTotal lookup never runs.
    int i = R.id.btnAddToll;
    Button button = view.<Button>findViewById(R.id.btnAddToll);
    if (button != null) {
      i = R.id.rvTolls;
      RecyclerView recyclerView = view.<RecyclerView>findViewById(R.id.rvTolls);
      if (recyclerView != null) {
        i = R.id.tvManualTollsValue;
        TextView textView1 = view.<TextView>findViewById(R.id.tvManualTollsValue);
        if (textView1 != null) {
          i = R.id.tvTotal;
          TextView textView2 = view.<TextView>findViewById(R.id.tvTotal);
          // The root is cast to ConstraintLayout here, after all four children are found, and
          // throws ClassCastException if the layout root is another type.
          if (textView2 != null)
            return new ActivityTollsListBinding((ConstraintLayout)view, button, recyclerView, textView1, textView2); 
        } 
      } 
    } 
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
