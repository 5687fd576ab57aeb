/*
 * Butter Knife binding for TripDetailsActivity: the constructor looks up each annotated view id in
 * source and assigns it to the matching activity field. It also attaches debounced click listeners
 * that call the two @OnClick methods. A required lookup whose id is missing from the layout fails
 * with the description string passed in.
 */
package com.solralio.curb.ui.history.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solralio.curb.driver.R;

public class TripDetailsActivity_ViewBinding implements Unbinder {
  public TripDetailsActivity_ViewBinding(final TripDetailsActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPickUpAddress = Utils.findRequiredViewAsType(source, R.id.tvPickUpAddress, "field 'tvPickUpAddress'", TextView.class);
    target.tvDropOffAddress = Utils.findRequiredViewAsType(source, R.id.tvDropOffAddress, "field 'tvDropOffAddress'", TextView.class);
    target.tvRideId = Utils.findRequiredViewAsType(source, R.id.tvRideId, "field 'tvRideId'", TextView.class);
    target.tvCabNumber = Utils.findRequiredViewAsType(source, R.id.tvCabNumber, "field 'tvCabNumber'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tvPaymentStatus, "field 'tvPaymentStatus'", TextView.class);
    View view;
    // For views that are both a field and a click target, one findRequiredView result is cast for
    // the field and also gets the listener.
    view = Utils.findRequiredView(source, R.id.ivPaymentStatusInfo, "field 'ivPaymentStatusInfo' and method 'onPaymentStatusInfoClick'");
    target.ivPaymentStatusInfo = Utils.castView(view, R.id.ivPaymentStatusInfo, "field 'ivPaymentStatusInfo'", ImageView.class);
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaymentStatusInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVoid, "field 'btnVoid' and method 'onBtnVoidClick'");
    // btnVoid is declared as a plain View, so no cast is needed.
    target.btnVoid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnVoidClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
