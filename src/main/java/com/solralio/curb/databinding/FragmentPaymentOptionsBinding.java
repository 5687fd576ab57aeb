/*
 * Inflates the payment options layout, or wraps one already inflated, and exposes its card button,
 * cash button and icon as typed fields. Both inflate overloads end in bind. bind looks up each
 * child by id and calls the private constructor only once all three are found, so no public field
 * is null on a built instance.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class FragmentPaymentOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCard;

  @NonNull
  public final Button btnCash;

  @NonNull
  public final ImageView ivPaymentOptionsIcon;

  private FragmentPaymentOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCard, @NonNull Button btnCash,
      @NonNull ImageView ivPaymentOptionsIcon) {
    this.rootView = rootView;
    this.btnCard = btnCard;
    this.btnCash = btnCash;
    this.ivPaymentOptionsIcon = ivPaymentOptionsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root itself while parent still
    // lends it layout params. The addView below then does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_card;
      Button btnCard = rootView.findViewById(id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.btn_cash;
      Button btnCash = rootView.findViewById(id);
      if (btnCash == null) {
        break missingId;
      }

      id = R.id.iv_payment_options_icon;
      ImageView ivPaymentOptionsIcon = rootView.findViewById(id);
      if (ivPaymentOptionsIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root view is a ConstraintLayout.
      return new FragmentPaymentOptionsBinding((ConstraintLayout) rootView, btnCard, btnCash,
          ivPaymentOptionsIcon);
    }
    // If btn_card is found but btn_cash is not, id still holds R.id.btn_cash here, so the
    // exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
