/*
 * Binds the activity_payment layout, whose root FrameLayout serves as both the root and the frame
 * container. Because of that, bind does no child lookups and cannot fail for a missing child.
 * inflate loads the layout, attaches it if asked and hands the root to bind.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ActivityPaymentBinding implements ViewBinding {
  private final FrameLayout rootView;
  
  public final FrameLayout frameContainer;
  
  private ActivityPaymentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }
  
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View view) {
    // A null view fails here with a NullPointerException whose message is rootView. A root that is
    // not a FrameLayout fails on the cast below with a ClassCastException.
    Objects.requireNonNull(view, "rootView");
    // The root view itself is the frame container
    FrameLayout frameLayout = (FrameLayout)view;
    return new ActivityPaymentBinding(frameLayout, frameLayout);
  }
  
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
