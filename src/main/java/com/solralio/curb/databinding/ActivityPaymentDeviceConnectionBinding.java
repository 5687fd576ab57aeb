/*
 * Binds the activity_payment_device_connection layout: a ConstraintLayout root holding two
 * buttons, a progress FrameLayout, two ImageViews, a Toolbar and four TextViews. inflate loads the
 * layout, attaches it if asked and passes the root to bind. bind looks up the ten children in a
 * fixed nested order and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityPaymentDeviceConnectionBinding implements ViewBinding {
  public final Button btnPaymentDeviceConnectionAction;
  
  public final Button btnRemove;
  
  public final FrameLayout flPaymentDeviceConnectionProgress;
  
  public final ImageView ivPaymentDeviceConnectionDevice;
  
  public final ImageView navBack;
  
  private final ConstraintLayout rootView;
  
  public final Toolbar toolbar;
  
  public final TextView tvPaymentDeviceConnectionModel;
  
  public final TextView tvPaymentDeviceConnectionName;
  
  public final TextView tvPaymentDeviceConnectionStatus;
  
  public final TextView tvPaymentDeviceConnectionStatusTitle;
  
  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null,
   * so each public field is set once a binding exists.
   */
  private ActivityPaymentDeviceConnectionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPaymentDeviceConnectionAction, @NonNull Button btnRemove, @NonNull FrameLayout flPaymentDeviceConnectionProgress, @NonNull ImageView ivPaymentDeviceConnectionDevice, @NonNull ImageView navBack, @NonNull Toolbar toolbar, @NonNull TextView tvPaymentDeviceConnectionModel, @NonNull TextView tvPaymentDeviceConnectionName, @NonNull TextView tvPaymentDeviceConnectionStatus, @NonNull TextView tvPaymentDeviceConnectionStatusTitle) {
    this.rootView = rootView;
    this.btnPaymentDeviceConnectionAction = btnPaymentDeviceConnectionAction;
    this.btnRemove = btnRemove;
    this.flPaymentDeviceConnectionProgress = flPaymentDeviceConnectionProgress;
    this.ivPaymentDeviceConnectionDevice = ivPaymentDeviceConnectionDevice;
    this.navBack = navBack;
    this.toolbar = toolbar;
    this.tvPaymentDeviceConnectionModel = tvPaymentDeviceConnectionModel;
    this.tvPaymentDeviceConnectionName = tvPaymentDeviceConnectionName;
    this.tvPaymentDeviceConnectionStatus = tvPaymentDeviceConnectionStatus;
    this.tvPaymentDeviceConnectionStatusTitle = tvPaymentDeviceConnectionStatusTitle;
  }
  
  @NonNull
  public static ActivityPaymentDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityPaymentDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets matching layout params. Attaching
    // is left to addView, so attachToParent true requires a non-null parent.
    View view = inflater.inflate(R.layout.activity_payment_device_connection, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static ActivityPaymentDeviceConnectionBinding bind(@NonNull View view) {
    // i is overwritten with each ID just before its lookup, so when a lookup returns null and
    // control drops out of the nested ifs, i still names that view. For example, if both buttons
    // and the progress frame are found but iv_payment_device_connection_device is missing, i holds
    // that ID and the exception reports its resource name.
    int i = R.id.btn_payment_device_connection_action;
    Button button1 = view.<Button>findViewById(R.id.btn_payment_device_connection_action);
    if (button1 != null) {
      i = R.id.btn_remove;
      Button button2 = view.<Button>findViewById(R.id.btn_remove);
      if (button2 != null) {
        i = R.id.fl_payment_device_connection_progress;
        FrameLayout frameLayout = view.<FrameLayout>findViewById(R.id.fl_payment_device_connection_progress);
        if (frameLayout != null) {
          i = R.id.iv_payment_device_connection_device;
          ImageView imageView1 = view.<ImageView>findViewById(R.id.iv_payment_device_connection_device);
          if (imageView1 != null) {
            i = R.id.nav_back;
            ImageView imageView2 = view.<ImageView>findViewById(R.id.nav_back);
            if (imageView2 != null) {
              i = R.id.toolbar;
              // Each typed lookup casts to the declared type, so a view with the right ID but an
              // incompatible class throws ClassCastException rather than the missing-view error.
              Toolbar toolbar = view.<Toolbar>findViewById(R.id.toolbar);
              if (toolbar != null) {
                i = R.id.tv_payment_device_connection_model;
                TextView textView1 = view.<TextView>findViewById(R.id.tv_payment_device_connection_model);
                if (textView1 != null) {
                  i = R.id.tv_payment_device_connection_name;
                  TextView textView2 = view.<TextView>findViewById(R.id.tv_payment_device_connection_name);
                  if (textView2 != null) {
                    i = R.id.tv_payment_device_connection_status;
                    TextView textView3 = view.<TextView>findViewById(R.id.tv_payment_device_connection_status);
                    if (textView3 != null) {
                      i = R.id.tv_payment_device_connection_status_title;
                      TextView textView4 = view.<TextView>findViewById(R.id.tv_payment_device_connection_status_title);
                      // The root is cast to ConstraintLayout only after all ten children are
                      // found. A layout whose root is another type fails here with
                      // ClassCastException.
                      if (textView4 != null)
                        return new ActivityPaymentDeviceConnectionBinding((ConstraintLayout)view, button1, button2, frameLayout, imageView1, imageView2, toolbar, textView1, textView2, textView3, textView4); 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // Reached whenever any lookup returned null. getResourceName turns the integer ID into a
    // readable package:type/entry name, and it throws Resources.NotFoundException itself if the ID
    // is not in the view's resources.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
