/*
 * Inflates the payment processing layout, or wraps an existing one, and exposes its cancel button,
 * progress bar and four text views as typed fields. Every route ends in bind, which checks six ids
 * in a fixed order: btn_cancel, pb_payment, tv_amount, tv_message, tv_title, tv_total. The binding
 * is built only when all six resolve, and the first miss aborts with an exception naming that id.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

/**
 * Holds nothing beyond final view references, so an instance stays tied to the one view tree it
 * was bound from.
 */
public final class FragmentPaymentProcessingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ProgressBar pbPayment;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  private FragmentPaymentProcessingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull ProgressBar pbPayment, @NonNull TextView tvAmount,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.pbPayment = pbPayment;
    this.tvAmount = tvAmount;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, while parent
    // still supplies layout params. The attaching is then done by addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentProcessingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.pb_payment;
      ProgressBar pbPayment = rootView.findViewById(id);
      if (pbPayment == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      // This id comes from the com.quarera.mpos.qrcode R class, not this module's. The layout's
      // tv_message must resolve to that same id, or the lookup returns null and bind throws.
      id = com.quarera.mpos.qrcode.R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type throws ClassCastException
      // at this cast.
      return new FragmentPaymentProcessingBinding((ConstraintLayout) rootView, btnCancel, pbPayment,
          tvAmount, tvMessage, tvTitle, tvTotal);
    }
    // id holds whichever lookup failed. A layout with every view but tv_title, for instance,
    // arrives here with R.id.tv_title, and getResourceName turns that into the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
