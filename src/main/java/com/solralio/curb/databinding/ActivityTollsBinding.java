/*
 * Binds the activity_tolls layout: a LinearLayout root with an EditText and a RecyclerView.
 * inflate loads the layout and attaches it if asked. bind then resolves etToll and rvTolls in that
 * order and throws naming the first one absent.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityTollsBinding implements ViewBinding {
  public final EditText etToll;
  
  public final RecyclerView rvTolls;
  
  private final LinearLayout rootView;
  
  private ActivityTollsBinding(@NonNull LinearLayout rootView, @NonNull EditText etToll, @NonNull RecyclerView rvTolls) {
    this.rootView = rootView;
    this.etToll = etToll;
    this.rvTolls = rvTolls;
  }
  
  @NonNull
  public static ActivityTollsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityTollsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching happens through addView,
    // so attachToParent true needs a non-null parent.
    View view = inflater.inflate(R.layout.activity_tolls, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static ActivityTollsBinding bind(@NonNull View view) {
    // i is set before each lookup. For example, if etToll is found and rvTolls is missing, i is
    // left at rvTolls, which the exception below reports.
    int i = R.id.etToll;
    EditText editText = view.<EditText>findViewById(R.id.etToll);
    if (editText != null) {
      i = R.id.rvTolls;
      RecyclerView recyclerView = view.<RecyclerView>findViewById(R.id.rvTolls);
      // Once both children are found, the root is cast to LinearLayout. That cast throws
      // ClassCastException if the root is a different view type.
      if (recyclerView != null)
        return new ActivityTollsBinding((LinearLayout)view, editText, recyclerView); 
    } 
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
