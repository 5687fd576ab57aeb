/*
 * Binds the cash-payment layout. bind resolves one button and three text views by id and passes
 * them with the root to the private constructor. Both inflate overloads feed into bind, so every
 * route through this class runs the same null checks before an instance exists.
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

public final class FragmentPaymentCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextView tvCashTotal;

  @NonNull
  public final TextView tvCashTotalTitle;

  @NonNull
  public final TextView tvPaymentCashTitle;

  /**
   * Instances are created only here, after bind has found every view.
   */
  private FragmentPaymentCashBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDone,
      @NonNull TextView tvCashTotal, @NonNull TextView tvCashTotalTitle,
      @NonNull TextView tvPaymentCashTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.tvCashTotal = tvCashTotal;
    this.tvCashTotalTitle = tvCashTotalTitle;
    this.tvPaymentCashTitle = tvPaymentCashTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only guides the root's layout params during inflation; it is attached to
    // the root afterwards, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in a fixed order, and the block exits at the first null. For example, a
    // layout missing both tv_cash_total_title and tv_payment_cash_title reports only
    // tv_cash_total_title.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.tv_cash_total;
      TextView tvCashTotal = rootView.findViewById(id);
      if (tvCashTotal == null) {
        break missingId;
      }

      id = R.id.tv_cash_total_title;
      TextView tvCashTotalTitle = rootView.findViewById(id);
      if (tvCashTotalTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment_cash_title;
      TextView tvPaymentCashTitle = rootView.findViewById(id);
      if (tvPaymentCashTitle == null) {
        break missingId;
      }

      return new FragmentPaymentCashBinding((ConstraintLayout) rootView, btnDone, tvCashTotal,
          tvCashTotalTitle, tvPaymentCashTitle);
    }
    // The name is resolved only on the failure path, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
