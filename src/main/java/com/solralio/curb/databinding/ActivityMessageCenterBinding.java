/*
 * Binds the activity_message_center layout to typed references. inflate loads the layout and
 * passes its root to bind, which looks up the message RecyclerView and then the
 * SwipeRefreshLayout, and stores both with the LinearLayout root. A layout missing either child
 * fails when bind runs, not later when the field is used.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityMessageCenterBinding implements ViewBinding {
  private final LinearLayout rootView;
  
  public final RecyclerView messages;
  
  public final SwipeRefreshLayout swipeRefresh;
  
  private ActivityMessageCenterBinding(LinearLayout rootView, RecyclerView messages, SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.messages = messages;
    this.swipeRefresh = swipeRefresh;
  }
  
  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater takes layout params from it
    // while the view stays detached. Any attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.activity_message_center, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View view) {
    // i is set to each ID just before its lookup, so the exception names the first view not found.
    // For example, if messages is present but swipeRefresh is absent, the message reports
    // swipeRefresh.
    int i = R.id.messages;
    RecyclerView recyclerView = view.<RecyclerView>findViewById(R.id.messages);
    if (recyclerView != null) {
      i = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefreshLayout = view.<SwipeRefreshLayout>findViewById(R.id.swipeRefresh);
      if (swipeRefreshLayout != null)
        return new ActivityMessageCenterBinding((LinearLayout)view, recyclerView, swipeRefreshLayout); 
    } 
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
