/*
 * Binds a layout with a LinearLayout root holding one ImageView and two TextViews, named as an
 * error title and an error description. inflate builds the tree, and bind finds the three views by
 * id. bind creates the binding only when all three exist, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class CustomMeterErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only non-text child; bind requires the view with this id to be an ImageView or a subclass
   * of it.
   */
  @NonNull
  public final ImageView ivPeripheralDevices;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvErrorTitle;

  private CustomMeterErrorViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPeripheralDevices, @NonNull TextView tvErrorDescription,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.ivPeripheralDevices = ivPeripheralDevices;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMeterErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMeterErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_meter_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMeterErrorViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its own id.
    int id;
    missingId: {
      // The lookups go image, description, then title, so a layout lacking both text views reports
      // tvErrorDescription.
      id = R.id.ivPeripheralDevices;
      ImageView ivPeripheralDevices = rootView.findViewById(id);
      if (ivPeripheralDevices == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      TextView tvErrorDescription = rootView.findViewById(id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = rootView.findViewById(id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout means this binding cannot be built on a view tree whose top
      // view has another type.
      return new CustomMeterErrorViewBinding((LinearLayout) rootView, ivPeripheralDevices,
          tvErrorDescription, tvErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
