/*
 * Wraps the upcoming trip details layout: inflate turns the layout into a view tree, and bind
 * looks up twelve child views by id under its root. bind then hands those views and the root to
 * the private constructor, so callers reach each view through a final field instead of repeated
 * lookups. The lookups run in a fixed order, and the first one that comes back null aborts bind
 * with a NullPointerException naming that id, so an instance exists only when every view was
 * found.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mapbox.mapboxsdk.maps.MapView;
import com.solralio.curb.driver.R;

public final class ActivityUpcomingTripDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnChat;

  @NonNull
  public final ImageView ivRoute;

  @NonNull
  public final RelativeLayout llTripDetails;

  /**
   * Held only as a reference; nothing in this class calls any MapView method.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDropoffAddress;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvOfferTime;

  @NonNull
  public final TextView tvPickupAddress;

  @NonNull
  public final TextView tvRideDate;

  @NonNull
  public final TextView tvRider;

  @NonNull
  public final TextView tvRoute;

  /**
   * Private, so bind is the only way to build one; it receives views that bind has already found
   * and checked as non-null.
   */
  private ActivityUpcomingTripDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnChat, @NonNull ImageView ivRoute, @NonNull RelativeLayout llTripDetails,
      @NonNull MapView mapView, @NonNull Toolbar toolbar, @NonNull TextView tvDropoffAddress,
      @NonNull TextView tvFare, @NonNull TextView tvOfferTime, @NonNull TextView tvPickupAddress,
      @NonNull TextView tvRideDate, @NonNull TextView tvRider, @NonNull TextView tvRoute) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.ivRoute = ivRoute;
    this.llTripDetails = llTripDetails;
    this.mapView = mapView;
    this.toolbar = toolbar;
    this.tvDropoffAddress = tvDropoffAddress;
    this.tvFare = tvFare;
    this.tvOfferTime = tvOfferTime;
    this.tvPickupAddress = tvPickupAddress;
    this.tvRideDate = tvRideDate;
    this.tvRider = tvRider;
    this.tvRoute = tvRoute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpcomingTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // and placing it in a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpcomingTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater never attaches; a given parent still supplies
    // the root's layout params, and attaching is done below by addView. When attachToParent is
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_upcoming_trip_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpcomingTripDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its own id.
    int id;
    missingId: {
      id = R.id.btnChat;
      // findViewById searches rootView and its descendants, and the assignment casts the match to
      // TextView, so a view with this id of another type fails here with ClassCastException rather
      // than giving null.
      TextView btnChat = rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.ivRoute;
      ImageView ivRoute = rootView.findViewById(id);
      if (ivRoute == null) {
        break missingId;
      }

      id = R.id.llTripDetails;
      RelativeLayout llTripDetails = rootView.findViewById(id);
      if (llTripDetails == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDropoffAddress;
      TextView tvDropoffAddress = rootView.findViewById(id);
      if (tvDropoffAddress == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = rootView.findViewById(id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvOfferTime;
      TextView tvOfferTime = rootView.findViewById(id);
      if (tvOfferTime == null) {
        break missingId;
      }

      id = R.id.tvPickupAddress;
      TextView tvPickupAddress = rootView.findViewById(id);
      if (tvPickupAddress == null) {
        break missingId;
      }

      id = R.id.tvRideDate;
      TextView tvRideDate = rootView.findViewById(id);
      if (tvRideDate == null) {
        break missingId;
      }

      id = R.id.tvRider;
      TextView tvRider = rootView.findViewById(id);
      if (tvRider == null) {
        break missingId;
      }

      id = R.id.tvRoute;
      TextView tvRoute = rootView.findViewById(id);
      if (tvRoute == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not a
      // ConstraintLayout.
      return new ActivityUpcomingTripDetailsBinding((ConstraintLayout) rootView, btnChat, ivRoute,
          llTripDetails, mapView, toolbar, tvDropoffAddress, tvFare, tvOfferTime, tvPickupAddress,
          tvRideDate, tvRider, tvRoute);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form, so if tvFare and tvRoute were both missing, the message would name only tvFare, the
    // earlier of the two to be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
