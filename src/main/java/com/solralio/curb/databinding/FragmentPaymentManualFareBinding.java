/*
 * Binds the manual-fare layout: a charge button, an amount entry field, two text views, and one
 * view typed only as View. bind looks up five ids in order and either builds the binding or
 * throws, naming the first one absent. Both inflate overloads end in bind, so callers always get a
 * binding with every field non-null.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;
import com.solralio.curb.mpos.view.AmountEditText;

public final class FragmentPaymentManualFareBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. It must be a ConstraintLayout for the cast in bind to
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnManualFareCharge;

  @NonNull
  public final AmountEditText etManualFareAmount;

  @NonNull
  public final TextView tvManualFareError;

  @NonNull
  public final TextView tvManualFareTitle;

  /**
   * This field is declared as plain View, so any widget type in the layout with this id satisfies
   * the lookup; only its presence is checked.
   */
  @NonNull
  public final View vFocusConsumer;

  private FragmentPaymentManualFareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnManualFareCharge, @NonNull AmountEditText etManualFareAmount,
      @NonNull TextView tvManualFareError, @NonNull TextView tvManualFareTitle,
      @NonNull View vFocusConsumer) {
    this.rootView = rootView;
    this.btnManualFareCharge = btnManualFareCharge;
    this.etManualFareAmount = etManualFareAmount;
    this.tvManualFareError = tvManualFareError;
    this.tvManualFareTitle = tvManualFareTitle;
    this.vFocusConsumer = vFocusConsumer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentManualFareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentManualFareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation and only on request. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_payment_manual_fare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentManualFareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is charge button, amount field, error text, title text, then the plain view. A
    // layout lacking only v_focus_consumer passes four checks and fails on the fifth, reporting
    // v_focus_consumer.
    missingId: {
      id = R.id.btn_manual_fare_charge;
      Button btnManualFareCharge = rootView.findViewById(id);
      if (btnManualFareCharge == null) {
        break missingId;
      }

      id = R.id.et_manual_fare_amount;
      AmountEditText etManualFareAmount = rootView.findViewById(id);
      if (etManualFareAmount == null) {
        break missingId;
      }

      id = R.id.tv_manual_fare_error;
      TextView tvManualFareError = rootView.findViewById(id);
      if (tvManualFareError == null) {
        break missingId;
      }

      id = R.id.tv_manual_fare_title;
      TextView tvManualFareTitle = rootView.findViewById(id);
      if (tvManualFareTitle == null) {
        break missingId;
      }

      id = R.id.v_focus_consumer;
      View vFocusConsumer = rootView.findViewById(id);
      if (vFocusConsumer == null) {
        break missingId;
      }

      // This line is reached only when all five lookups are non-null; the root cast still throws
      // if the root is not a ConstraintLayout.
      return new FragmentPaymentManualFareBinding((ConstraintLayout) rootView, btnManualFareCharge,
          etManualFareAmount, tvManualFareError, tvManualFareTitle, vFocusConsumer);
    }
    // id holds the constant of the lookup that broke out of the block, and getResourceName
    // converts it to text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
