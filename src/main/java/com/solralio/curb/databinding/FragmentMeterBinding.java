/*
 * Binds the meter layout, whose root FrameLayout holds three custom views: an end-trip view, an
 * error view stored as informationView, and a start-trip view. bind finds those three by id and
 * throws at the first one missing. The root is not looked up; it is reused directly as
 * meterFragmentPlace.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;
import com.solralio.curb.mpos.view.MeterEndTripView;
import com.solralio.curb.mpos.view.MeterErrorView;
import com.solralio.curb.mpos.view.MeterStartTripView;

public final class FragmentMeterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MeterEndTripView endTripView;

  @NonNull
  public final MeterErrorView informationView;

  @NonNull
  public final FrameLayout meterFragmentPlace;

  @NonNull
  public final MeterStartTripView startTripView;

  private FragmentMeterBinding(@NonNull FrameLayout rootView,
      @NonNull MeterEndTripView endTripView, @NonNull MeterErrorView informationView,
      @NonNull FrameLayout meterFragmentPlace, @NonNull MeterStartTripView startTripView) {
    this.rootView = rootView;
    this.endTripView = endTripView;
    this.informationView = informationView;
    this.meterFragmentPlace = meterFragmentPlace;
    this.startTripView = startTripView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three id lookups run in the order endTripView, informationView, startTripView. The first
    // null ends the block with id set to that view's constant.
    missingId: {
      id = R.id.endTripView;
      MeterEndTripView endTripView = rootView.findViewById(id);
      if (endTripView == null) {
        break missingId;
      }

      id = R.id.informationView;
      MeterErrorView informationView = rootView.findViewById(id);
      if (informationView == null) {
        break missingId;
      }

      // There is no id lookup here: the root itself is cast and kept. This step can never hit the
      // null check, but it throws ClassCastException if the root is not a FrameLayout.
      FrameLayout meterFragmentPlace = (FrameLayout) rootView;

      id = R.id.startTripView;
      MeterStartTripView startTripView = rootView.findViewById(id);
      if (startTripView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as meterFragmentPlace.
      return new FragmentMeterBinding((FrameLayout) rootView, endTripView, informationView,
          meterFragmentPlace, startTripView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
