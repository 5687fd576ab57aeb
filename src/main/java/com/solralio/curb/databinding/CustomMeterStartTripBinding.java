/*
 * Binds a layout with a ConstraintLayout root holding two switcher views from the app's own view
 * package, plus three TextViews, one of them btnStartTrip. inflate builds the tree, and bind looks
 * up the five ids in order and passes them to the private constructor. The first id that is not
 * found stops bind with a NullPointerException that names it.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;
import com.solralio.curb.mpos.view.ButtonSwitcherView;
import com.solralio.curb.mpos.view.RateButtonSwitcherView;

public final class CustomMeterStartTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonSwitcherView bsvPassengers;

  /**
   * Typed as RateButtonSwitcherView rather than ButtonSwitcherView, so the view with this id must
   * be of that class, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final RateButtonSwitcherView bsvRate;

  @NonNull
  public final TextView btnStartTrip;

  @NonNull
  public final TextView tvPassengers;

  @NonNull
  public final TextView tvRates;

  private CustomMeterStartTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonSwitcherView bsvPassengers, @NonNull RateButtonSwitcherView bsvRate,
      @NonNull TextView btnStartTrip, @NonNull TextView tvPassengers, @NonNull TextView tvRates) {
    this.rootView = rootView;
    this.bsvPassengers = bsvPassengers;
    this.bsvRate = bsvRate;
    this.btnStartTrip = btnStartTrip;
    this.tvPassengers = tvPassengers;
    this.tvRates = tvRates;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMeterStartTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMeterStartTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind gets this layout's own root; attachToParent set to true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.custom_meter_start_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMeterStartTripBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its own id.
    int id;
    missingId: {
      // Checked first, so a layout missing every id reports bsvPassengers.
      id = R.id.bsvPassengers;
      ButtonSwitcherView bsvPassengers = rootView.findViewById(id);
      if (bsvPassengers == null) {
        break missingId;
      }

      id = R.id.bsvRate;
      RateButtonSwitcherView bsvRate = rootView.findViewById(id);
      if (bsvRate == null) {
        break missingId;
      }

      id = R.id.btnStartTrip;
      TextView btnStartTrip = rootView.findViewById(id);
      if (btnStartTrip == null) {
        break missingId;
      }

      id = R.id.tvPassengers;
      TextView tvPassengers = rootView.findViewById(id);
      if (tvPassengers == null) {
        break missingId;
      }

      id = R.id.tvRates;
      TextView tvRates = rootView.findViewById(id);
      if (tvRates == null) {
        break missingId;
      }

      return new CustomMeterStartTripBinding((ConstraintLayout) rootView, bsvPassengers, bsvRate,
          btnStartTrip, tvPassengers, tvRates);
    }
    // The resource name, not the raw int, goes into the message, so the exception text names the
    // failing view as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
