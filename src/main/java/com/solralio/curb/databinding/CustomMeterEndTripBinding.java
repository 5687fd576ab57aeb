/*
 * Binds a meter layout with a ConstraintLayout root and thirteen child views. These are TextViews
 * named in pairs for rate, fare, tolls, extras and total, a LinearLayout named for the tolls and
 * extras values, a btnEndTrip TextView and a btnNavigate Button. inflate produces the view tree,
 * bind looks up each id in alphabetical order and passes all thirteen views to the private
 * constructor, and the first id that cannot be found ends bind with a NullPointerException
 * carrying that id's resource name.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class CustomMeterEndTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed TextView while btnNavigate is typed Button, so the casts in bind require different view
   * classes for these two ids.
   */
  @NonNull
  public final TextView btnEndTrip;

  @NonNull
  public final Button btnNavigate;

  @NonNull
  public final LinearLayout llTollsExtrasValueContainer;

  @NonNull
  public final TextView tvMeterExtras;

  @NonNull
  public final TextView tvMeterExtrasValue;

  @NonNull
  public final TextView tvMeterFare;

  @NonNull
  public final TextView tvMeterFareValue;

  @NonNull
  public final TextView tvMeterRate;

  @NonNull
  public final TextView tvMeterRateValue;

  @NonNull
  public final TextView tvMeterTolls;

  @NonNull
  public final TextView tvMeterTollsValue;

  @NonNull
  public final TextView tvMeterTotal;

  @NonNull
  public final TextView tvMeterTotalValue;

  /**
   * Parameters follow bind's lookup order; since most are TextViews, swapping two arguments would
   * still compile but wire the wrong views to fields, so the order must be kept in step whenever a
   * view is added.
   */
  private CustomMeterEndTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEndTrip, @NonNull Button btnNavigate,
      @NonNull LinearLayout llTollsExtrasValueContainer, @NonNull TextView tvMeterExtras,
      @NonNull TextView tvMeterExtrasValue, @NonNull TextView tvMeterFare,
      @NonNull TextView tvMeterFareValue, @NonNull TextView tvMeterRate,
      @NonNull TextView tvMeterRateValue, @NonNull TextView tvMeterTolls,
      @NonNull TextView tvMeterTollsValue, @NonNull TextView tvMeterTotal,
      @NonNull TextView tvMeterTotalValue) {
    this.rootView = rootView;
    this.btnEndTrip = btnEndTrip;
    this.btnNavigate = btnNavigate;
    this.llTollsExtrasValueContainer = llTollsExtrasValueContainer;
    this.tvMeterExtras = tvMeterExtras;
    this.tvMeterExtrasValue = tvMeterExtrasValue;
    this.tvMeterFare = tvMeterFare;
    this.tvMeterFareValue = tvMeterFareValue;
    this.tvMeterRate = tvMeterRate;
    this.tvMeterRateValue = tvMeterRateValue;
    this.tvMeterTolls = tvMeterTolls;
    this.tvMeterTollsValue = tvMeterTollsValue;
    this.tvMeterTotal = tvMeterTotal;
    this.tvMeterTotalValue = tvMeterTotalValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMeterEndTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMeterEndTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that bind gets this layout's root rather than parent;
    // attaching, when requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_meter_end_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMeterEndTripBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its own id.
    int id;
    missingId: {
      id = R.id.btnEndTrip;
      TextView btnEndTrip = rootView.findViewById(id);
      if (btnEndTrip == null) {
        break missingId;
      }

      id = R.id.btnNavigate;
      Button btnNavigate = rootView.findViewById(id);
      if (btnNavigate == null) {
        break missingId;
      }

      id = R.id.llTollsExtrasValueContainer;
      LinearLayout llTollsExtrasValueContainer = rootView.findViewById(id);
      if (llTollsExtrasValueContainer == null) {
        break missingId;
      }

      id = R.id.tvMeterExtras;
      TextView tvMeterExtras = rootView.findViewById(id);
      if (tvMeterExtras == null) {
        break missingId;
      }

      // Each value view is looked up straight after its label view; a missing tvMeterExtrasValue
      // means tvMeterExtras was found, and no later id is checked or reported.
      id = R.id.tvMeterExtrasValue;
      TextView tvMeterExtrasValue = rootView.findViewById(id);
      if (tvMeterExtrasValue == null) {
        break missingId;
      }

      id = R.id.tvMeterFare;
      TextView tvMeterFare = rootView.findViewById(id);
      if (tvMeterFare == null) {
        break missingId;
      }

      id = R.id.tvMeterFareValue;
      TextView tvMeterFareValue = rootView.findViewById(id);
      if (tvMeterFareValue == null) {
        break missingId;
      }

      id = R.id.tvMeterRate;
      TextView tvMeterRate = rootView.findViewById(id);
      if (tvMeterRate == null) {
        break missingId;
      }

      id = R.id.tvMeterRateValue;
      TextView tvMeterRateValue = rootView.findViewById(id);
      if (tvMeterRateValue == null) {
        break missingId;
      }

      id = R.id.tvMeterTolls;
      TextView tvMeterTolls = rootView.findViewById(id);
      if (tvMeterTolls == null) {
        break missingId;
      }

      id = R.id.tvMeterTollsValue;
      TextView tvMeterTollsValue = rootView.findViewById(id);
      if (tvMeterTollsValue == null) {
        break missingId;
      }

      id = R.id.tvMeterTotal;
      TextView tvMeterTotal = rootView.findViewById(id);
      if (tvMeterTotal == null) {
        break missingId;
      }

      id = R.id.tvMeterTotalValue;
      TextView tvMeterTotalValue = rootView.findViewById(id);
      if (tvMeterTotalValue == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have returned views; the ConstraintLayout cast then
      // fails with ClassCastException if bind was given a root of another type.
      return new CustomMeterEndTripBinding((ConstraintLayout) rootView, btnEndTrip, btnNavigate,
          llTollsExtrasValueContainer, tvMeterExtras, tvMeterExtrasValue, tvMeterFare,
          tvMeterFareValue, tvMeterRate, tvMeterRateValue, tvMeterTolls, tvMeterTollsValue,
          tvMeterTotal, tvMeterTotalValue);
    }
    // Example: if llTollsExtrasValueContainer is missing, the block breaks before tvMeterExtras is
    // looked up, id still holds the container's id, and the message ends with its package:id/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
