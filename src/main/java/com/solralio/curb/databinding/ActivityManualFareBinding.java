/*
 * Binding for activity_manual_fare: bind requires an EditText with id etFare and a TextView with
 * id tv_hint under a LinearLayout root, and throws naming whichever is missing first.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ActivityManualFareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFare;

  @NonNull
  public final TextView tvHint;

  private ActivityManualFareBinding(@NonNull LinearLayout rootView, @NonNull EditText etFare,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.etFare = etFare;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualFareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualFareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout parameters; the view is attached afterwards by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manual_fare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualFareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block exits with id set to the view that was not found, so etFare is reported
    // before tv_hint when both are absent.
    missingId: {
      id = R.id.etFare;
      EditText etFare = rootView.findViewById(id);
      if (etFare == null) {
        break missingId;
      }

      // The resource id is tv_hint, while the field is tvHint.
      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityManualFareBinding((LinearLayout) rootView, etFare, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
