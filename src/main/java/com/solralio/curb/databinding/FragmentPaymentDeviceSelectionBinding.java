/*
 * Binds the payment-device selection layout: a floating action button, a back image, a
 * RecyclerView, a toolbar and two text views. bind resolves six ids in order. Five come from this
 * module's R and the message view's comes from another package's R. The binding is built only if
 * all six are present, and both inflate overloads end in bind.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solralio.curb.driver.R;

public final class FragmentPaymentDeviceSelectionBinding implements ViewBinding {
  /**
   * This is the layout's top view, exposed through getRoot and cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddDevice;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final RecyclerView rvPaymentDevices;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTotal;

  /**
   * The constructor is private, so instances come only from bind, with all six views already
   * checked for null.
   */
  private FragmentPaymentDeviceSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddDevice, @NonNull ImageView navBack,
      @NonNull RecyclerView rvPaymentDevices, @NonNull Toolbar toolbar, @NonNull TextView tvMessage,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.fabAddDevice = fabAddDevice;
    this.navBack = navBack;
    this.rvPaymentDevices = rvPaymentDevices;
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
  public static FragmentPaymentDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added when asked, which means parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_device_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDeviceSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are searched as fab_add_device, nav_back, rv_payment_devices, toolbar, tv_message,
    // tv_total. If the toolbar is absent, id holds R.id.toolbar at the break, and tv_message and
    // tv_total are not searched.
    missingId: {
      id = R.id.fab_add_device;
      FloatingActionButton fabAddDevice = rootView.findViewById(id);
      if (fabAddDevice == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.rv_payment_devices;
      RecyclerView rvPaymentDevices = rootView.findViewById(id);
      if (rvPaymentDevices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from the com.quarera.mpos.qrcode R class, not com.solralio.curb.driver.R. The
      // view in the layout must carry that same integer, or the lookup returns null.
      id = com.quarera.mpos.qrcode.R.id.tv_message;
      // If this lookup fails, id still holds the other package's constant, so that constant is
      // what gets resolved for the error message.
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentPaymentDeviceSelectionBinding((ConstraintLayout) rootView, fabAddDevice,
          navBack, rvPaymentDevices, toolbar, tvMessage, tvTotal);
    }
    // Because id was set just before the failing lookup, the name here always matches the view
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
