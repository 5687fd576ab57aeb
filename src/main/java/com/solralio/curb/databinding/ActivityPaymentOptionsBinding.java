/*
 * Binds the activity_payment_options layout: a ConstraintLayout root holding a FrameLayout with ID
 * frame_container. inflate loads the layout and attaches it if asked, then bind finds the
 * container and wraps both views.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityPaymentOptionsBinding implements ViewBinding {
  public final FrameLayout frameContainer;
  
  private final ConstraintLayout rootView;
  
  private ActivityPaymentOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }
  
  @NonNull
  public static ActivityPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.activity_payment_options, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static ActivityPaymentOptionsBinding bind(@NonNull View view) {
    // With only one required child there is no running ID variable. The exception below names
    // frame_container directly, since it is the only view that can be missing.
    FrameLayout frameLayout = view.<FrameLayout>findViewById(R.id.frame_container);
    // The root is cast to ConstraintLayout only after the child is found, so a missing child is
    // reported before any mismatch in the root's type.
    if (frameLayout != null)
      return new ActivityPaymentOptionsBinding((ConstraintLayout)view, frameLayout); 
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.frame_container)));
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
