/*
 * Binds the extra-payment layout, holding an amount entry field and two text views in final
 * fields. Both inflate overloads end in bind, which looks the three views up in a fixed order and
 * either builds the binding or throws, naming the first id it could not find.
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
import com.solralio.curb.mpos.view.AmountEditText;

public final class FragmentExtraPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmountEditText etTips;

  @NonNull
  public final TextView tvEnterExtraPayment;

  @NonNull
  public final TextView tvStartTrip;

  private FragmentExtraPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmountEditText etTips, @NonNull TextView tvEnterExtraPayment,
      @NonNull TextView tvStartTrip) {
    this.rootView = rootView;
    this.etTips = etTips;
    this.tvEnterExtraPayment = tvEnterExtraPayment;
    this.tvStartTrip = tvStartTrip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtraPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtraPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added explicitly, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_extra_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtraPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are searched in the order etTips, tvEnterExtraPayment, tvStartTrip. If etTips exists
    // but tvEnterExtraPayment does not, id still holds R.id.tvEnterExtraPayment at the break, the
    // message names that view, and tvStartTrip is never searched.
    missingId: {
      id = R.id.etTips;
      AmountEditText etTips = rootView.findViewById(id);
      if (etTips == null) {
        break missingId;
      }

      id = R.id.tvEnterExtraPayment;
      TextView tvEnterExtraPayment = rootView.findViewById(id);
      if (tvEnterExtraPayment == null) {
        break missingId;
      }

      id = R.id.tvStartTrip;
      TextView tvStartTrip = rootView.findViewById(id);
      if (tvStartTrip == null) {
        break missingId;
      }

      return new FragmentExtraPaymentBinding((ConstraintLayout) rootView, etTips,
          tvEnterExtraPayment, tvStartTrip);
    }
    // This is reached only through a break, so id always belongs to a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
