/*
 * Binds the four views of a trip-history group header into a SeparatorViewHolder by looking each
 * one up by id under the given root view and casting it to its field's type.
 */
package com.solralio.curb.ui.general.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solralio.curb.driver.R;

public class HistoryAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter$SeparatorViewHolder_ViewBinding(HistoryAdapter.SeparatorViewHolder target,
      View source) {
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvNumberOfRides = Utils.findRequiredViewAsType(source, R.id.tvNumberOfRides, "field 'tvNumberOfRides'", TextView.class);
    target.tvTotalFare = Utils.findRequiredViewAsType(source, R.id.tvTotalFare, "field 'tvTotalFare'", TextView.class);
  }

  /**
   * Does nothing, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
