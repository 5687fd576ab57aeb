/*
 * Binds the payment device row layout: a settings image button, the method name text and a marker
 * view. Inflation hands the tree to bind, which resolves the three children in the order they are
 * declared. It throws a NullPointerException naming the first id that cannot be found, so bind
 * returns a binding only when every child exists.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ItemSelectPaymentDeviceBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageButton ivSelectPaymentDeviceSettings;

  public final TextView tvSelectPaymentMethodName;

  /**
   * Typed only as View, so any widget can carry this id in the layout without changing this class.
   */
  public final View vSelectPaymentDeviceMark;

  private ItemSelectPaymentDeviceBinding(FrameLayout rootView,
      ImageButton ivSelectPaymentDeviceSettings,
      TextView tvSelectPaymentMethodName, View vSelectPaymentDeviceMark) {
    this.rootView = rootView;
    this.ivSelectPaymentDeviceSettings = ivSelectPaymentDeviceSettings;
    this.tvSelectPaymentMethodName = tvSelectPaymentMethodName;
    this.vSelectPaymentDeviceMark = vSelectPaymentDeviceMark;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemSelectPaymentDeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSelectPaymentDeviceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_payment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSelectPaymentDeviceBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // These resource ids are the snake_case names from the layout, distinct from the camel-case
      // field names. Whichever id is assigned last before a null lookup is the one named in the
      // exception.
      id = R.id.iv_select_payment_device_settings;
      ImageButton ivSelectPaymentDeviceSettings = rootView.findViewById(id);
      if (ivSelectPaymentDeviceSettings == null) {
        break missingId;
      }

      id = R.id.tv_select_payment_method_name;
      TextView tvSelectPaymentMethodName = rootView.findViewById(id);
      if (tvSelectPaymentMethodName == null) {
        break missingId;
      }

      id = R.id.v_select_payment_device_mark;
      View vSelectPaymentDeviceMark = rootView.findViewById(id);
      if (vSelectPaymentDeviceMark == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a FrameLayout or the cast
      // throws.
      return new ItemSelectPaymentDeviceBinding((FrameLayout) rootView,
          ivSelectPaymentDeviceSettings, tvSelectPaymentMethodName, vSelectPaymentDeviceMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
