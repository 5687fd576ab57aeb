/*
 * Fills the seven text fields of a trip-history row holder from the row's inflated view. Each
 * lookup is required, so a layout that lacks one of these ids, or holds a different view type
 * under it, fails here instead of later when rows are drawn.
 */
package com.solralio.curb.ui.general.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solralio.curb.driver.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    target.tvRideTime = Utils.findRequiredViewAsType(source, R.id.tvRideTime, "field 'tvRideTime'", TextView.class);
    target.tvCabNumber = Utils.findRequiredViewAsType(source, R.id.tvCabNumber, "field 'tvCabNumber'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvPickupAddress = Utils.findRequiredViewAsType(source, R.id.tvPickupAddress, "field 'tvPickupAddress'", TextView.class);
    target.tvDropoffAddress = Utils.findRequiredViewAsType(source, R.id.tvDropoffAddress, "field 'tvDropoffAddress'", TextView.class);
    target.tvTotalFare = Utils.findRequiredViewAsType(source, R.id.tvTotalFare, "field 'tvTotalFare'", TextView.class);
    target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tvPaymentStatus, "field 'tvPaymentStatus'", TextView.class);
  }

  /**
   * Empty, so the fields keep pointing at the row's views after unbind.
   */
  @Override
  public void unbind() {
  }
}
