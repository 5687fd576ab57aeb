/*
 * Binds the payment-method selection layout: a back image, a RecyclerView, a toolbar and two text
 * views. bind looks up five ids in a fixed order and builds the binding only when all are present;
 * otherwise it throws, naming the first absent id. The message view's id comes from another
 * package's R, while the rest come from this module's R. Both inflate overloads end in bind.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class FragmentPaymentMethodSelectionBinding implements ViewBinding {
  /**
   * This is the top view exposed by getRoot. bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTotal;

  /**
   * The constructor is private, so every instance comes from bind after each view has passed its
   * null check.
   */
  private FragmentPaymentMethodSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView navBack, @NonNull RecyclerView rvPaymentMethods,
      @NonNull Toolbar toolbar, @NonNull TextView tvMessage, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.rvPaymentMethods = rvPaymentMethods;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_method_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is nav_back, rv_payment_methods, toolbar, tv_message, tv_total. If
    // rv_payment_methods is missing, id holds its constant at the break and the later three are
    // never searched.
    missingId: {
      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.rv_payment_methods;
      RecyclerView rvPaymentMethods = rootView.findViewById(id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This lookup uses the tv_message constant from com.quarera.mpos.qrcode.R rather than this
      // module's R, and findViewById matches only that integer.
      id = com.quarera.mpos.qrcode.R.id.tv_message;
      // If this view is absent, id keeps the foreign constant, so the exception names whatever
      // resource that constant resolves to.
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // All five lookups returned non-null. The cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new FragmentPaymentMethodSelectionBinding((ConstraintLayout) rootView, navBack,
          rvPaymentMethods, toolbar, tvMessage, tvTotal);
    }
    // Resources are queried only on the failure path, to turn the failing id into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
