/*
 * Binds the success screen shown after a payment method is added: a button, two image views, a
 * toolbar and three text views. bind resolves seven ids in order, six from this module's R and the
 * message view's from another package's R. It builds the binding only when every one is found.
 * Both inflate overloads end in bind, so all construction goes through the same checks.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class FragmentPaymentMethodAddingSuccessBinding implements ViewBinding {
  /**
   * This is the layout's top view, returned by getRoot. bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivPaymentDeviceSuccess;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  /**
   * The constructor is private, so bind is the only caller and every argument has passed its null
   * check.
   */
  private FragmentPaymentMethodAddingSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull ImageView ivPaymentDeviceSuccess, @NonNull ImageView navBack,
      @NonNull Toolbar toolbar, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivPaymentDeviceSuccess = ivPaymentDeviceSuccess;
    this.navBack = navBack;
    this.toolbar = toolbar;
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
  public static FragmentPaymentMethodAddingSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodAddingSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; attaching happens below, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_method_adding_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodAddingSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btn_ok, iv_payment_device_success, nav_back, toolbar, tv_message,
    // tv_title, tv_total. If nav_back and tv_title are both missing, only nav_back is reported,
    // because the block exits at the first null.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_payment_device_success;
      ImageView ivPaymentDeviceSuccess = rootView.findViewById(id);
      if (ivPaymentDeviceSuccess == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Uses the tv_message constant from com.quarera.mpos.qrcode.R, so the layout's view must have
      // that exact id value to be found.
      id = com.quarera.mpos.qrcode.R.id.tv_message;
      // A null here ends the block with id equal to that foreign constant, and the error text is
      // built from it.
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

      // All seven views were found. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentPaymentMethodAddingSuccessBinding((ConstraintLayout) rootView, btnOk,
          ivPaymentDeviceSuccess, navBack, toolbar, tvMessage, tvTitle, tvTotal);
    }
    // This code runs only on a break, so id always identifies a view that findViewById did not
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
