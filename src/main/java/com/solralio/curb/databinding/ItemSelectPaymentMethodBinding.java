/*
 * Binds the payment method row layout, whose only named child is the method name text inside a
 * FrameLayout root. Inflation passes the new tree to bind, which resolves that single view and
 * throws with its resource name if it is absent.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ItemSelectPaymentMethodBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView tvSelectPaymentMethodName;

  private ItemSelectPaymentMethodBinding(FrameLayout rootView,
      TextView tvSelectPaymentMethodName) {
    this.rootView = rootView;
    this.tvSelectPaymentMethodName = tvSelectPaymentMethodName;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemSelectPaymentMethodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSelectPaymentMethodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The row is attached below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSelectPaymentMethodBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_select_payment_method_name;
      TextView tvSelectPaymentMethodName = rootView.findViewById(id);
      if (tvSelectPaymentMethodName == null) {
        break missingId;
      }

      // Only one child is required, so the exception below can only name
      // tv_select_payment_method_name. A root that is not a FrameLayout throws at this cast.
      return new ItemSelectPaymentMethodBinding((FrameLayout) rootView, tvSelectPaymentMethodName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
