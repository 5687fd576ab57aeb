/*
 * Binds the activity_trip_details layout: a RelativeLayout root with sixteen required children,
 * including a Toolbar, nine TextViews, an ImageView, a LinearLayout and four plain Views. inflate
 * loads the layout, attaches it if asked and hands the root to bind. bind checks each child in a
 * fixed nested order and builds the binding only when all sixteen are found. A missing child stops
 * the chain at once and is reported as a NullPointerException naming its ID.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityTripDetailsBinding implements ViewBinding {
  /**
   * btnVoid is typed as TextView, so the layout may use a TextView or any subclass of it, such as
   * Button, under this ID.
   */
  public final TextView btnVoid;
  
  /**
   * divider1, divider2, dropOffMark and pickUpMark are held as plain View, so a widget of any type
   * with these IDs passes bind.
   */
  public final View divider1;
  
  public final View divider2;
  
  public final View dropOffMark;
  
  public final ImageView ivPaymentStatusInfo;
  
  public final LinearLayout llRideIdPassengerNameContainer;
  
  public final View pickUpMark;
  
  private final RelativeLayout rootView;
  
  public final Toolbar toolbar;
  
  public final TextView tvAmount;
  
  public final TextView tvCabNumber;
  
  public final TextView tvDropOffAddress;
  
  public final TextView tvLabel;
  
  public final TextView tvPayType;
  
  public final TextView tvPaymentStatus;
  
  public final TextView tvPickUpAddress;
  
  public final TextView tvRideId;
  
  /**
   * Only bind calls this constructor, and only after all sixteen lookups return non-null, so every
   * public field is set.
   */
  private ActivityTripDetailsBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnVoid, @NonNull View divider1, @NonNull View divider2, @NonNull View dropOffMark, @NonNull ImageView ivPaymentStatusInfo, @NonNull LinearLayout llRideIdPassengerNameContainer, @NonNull View pickUpMark, @NonNull Toolbar toolbar, @NonNull TextView tvAmount, @NonNull TextView tvCabNumber, @NonNull TextView tvDropOffAddress, @NonNull TextView tvLabel, @NonNull TextView tvPayType, @NonNull TextView tvPaymentStatus, @NonNull TextView tvPickUpAddress, @NonNull TextView tvRideId) {
    this.rootView = rootView;
    this.btnVoid = btnVoid;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dropOffMark = dropOffMark;
    this.ivPaymentStatusInfo = ivPaymentStatusInfo;
    this.llRideIdPassengerNameContainer = llRideIdPassengerNameContainer;
    this.pickUpMark = pickUpMark;
    this.toolbar = toolbar;
    this.tvAmount = tvAmount;
    this.tvCabNumber = tvCabNumber;
    this.tvDropOffAddress = tvDropOffAddress;
    this.tvLabel = tvLabel;
    this.tvPayType = tvPayType;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvPickUpAddress = tvPickUpAddress;
    this.tvRideId = tvRideId;
  }
  
  @NonNull
  public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.activity_trip_details, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static ActivityTripDetailsBinding bind(@NonNull View view) {
    // i is reassigned just before each lookup, so it always holds the ID being sought. A null
    // result skips every deeper if and reaches the throw with i unchanged. For example, if
    // everything through toolbar is found but tvAmount is missing, i equals R.id.tvAmount, the
    // remaining eight lookups never run, and the message names tvAmount.
    int i = R.id.btnVoid;
    TextView textView1 = view.<TextView>findViewById(R.id.btnVoid);
    if (textView1 != null) {
      i = R.id.divider1;
      // Untyped lookups return View with no narrowing cast, so these four can fail only by being
      // absent, never by type.
      View view1 = view.findViewById(R.id.divider1);
      if (view1 != null) {
        i = R.id.divider2;
        View view2 = view.findViewById(R.id.divider2);
        if (view2 != null) {
          i = R.id.dropOffMark;
          View view3 = view.findViewById(R.id.dropOffMark);
          if (view3 != null) {
            i = R.id.ivPaymentStatusInfo;
            ImageView imageView = view.<ImageView>findViewById(R.id.ivPaymentStatusInfo);
            if (imageView != null) {
              i = R.id.llRideIdPassengerNameContainer;
              LinearLayout linearLayout = view.<LinearLayout>findViewById(R.id.llRideIdPassengerNameContainer);
              if (linearLayout != null) {
                i = R.id.pickUpMark;
                View view4 = view.findViewById(R.id.pickUpMark);
                if (view4 != null) {
                  i = R.id.toolbar;
                  Toolbar toolbar = view.<Toolbar>findViewById(R.id.toolbar);
                  if (toolbar != null) {
                    i = R.id.tvAmount;
                    TextView textView2 = view.<TextView>findViewById(R.id.tvAmount);
                    if (textView2 != null) {
                      i = R.id.tvCabNumber;
                      TextView textView3 = view.<TextView>findViewById(R.id.tvCabNumber);
                      if (textView3 != null) {
                        i = R.id.tvDropOffAddress;
                        TextView textView4 = view.<TextView>findViewById(R.id.tvDropOffAddress);
                        if (textView4 != null) {
                          i = R.id.tvLabel;
                          TextView textView5 = view.<TextView>findViewById(R.id.tvLabel);
                          if (textView5 != null) {
                            i = R.id.tvPayType;
                            TextView textView6 = view.<TextView>findViewById(R.id.tvPayType);
                            if (textView6 != null) {
                              i = R.id.tvPaymentStatus;
                              TextView textView7 = view.<TextView>findViewById(R.id.tvPaymentStatus);
                              if (textView7 != null) {
                                i = R.id.tvPickUpAddress;
                                TextView textView8 = view.<TextView>findViewById(R.id.tvPickUpAddress);
                                if (textView8 != null) {
                                  i = R.id.tvRideId;
                                  TextView textView9 = view.<TextView>findViewById(R.id.tvRideId);
                                  // This is the last lookup. When it succeeds, the root is cast to
                                  // RelativeLayout, which throws ClassCastException if the
                                  // layout's root is another type.
                                  if (textView9 != null)
                                    return new ActivityTripDetailsBinding((RelativeLayout)view, textView1, view1, view2, view3, imageView, linearLayout, view4, toolbar, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9); 
                                } 
                              } 
                            } 
                          } 
                        } 
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // getResourceName maps i to its package:type/entry name. If i is not found in the view's
    // resources, it throws Resources.NotFoundException instead of this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }
}
