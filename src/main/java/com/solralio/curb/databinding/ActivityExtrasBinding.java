/*
 * Binding for activity_extras: bind resolves an amount field, a list and an empty-state label
 * under a LinearLayout root, and throws naming the first id that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ActivityExtrasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etExtraAmount;

  @NonNull
  public final RecyclerView rvExtras;

  @NonNull
  public final TextView tvEmptyExtras;

  private ActivityExtrasBinding(@NonNull LinearLayout rootView, @NonNull EditText etExtraAmount,
      @NonNull RecyclerView rvExtras, @NonNull TextView tvEmptyExtras) {
    this.rootView = rootView;
    this.etExtraAmount = etExtraAmount;
    this.rvExtras = rvExtras;
    this.tvEmptyExtras = tvEmptyExtras;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the view is added to parent
    // afterwards, so parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtrasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that returned null. For example, if rvExtras is absent the message names rvExtras, and
    // tvEmptyExtras is never looked up.
    missingId: {
      id = R.id.etExtraAmount;
      EditText etExtraAmount = rootView.findViewById(id);
      if (etExtraAmount == null) {
        break missingId;
      }

      id = R.id.rvExtras;
      RecyclerView rvExtras = rootView.findViewById(id);
      if (rvExtras == null) {
        break missingId;
      }

      id = R.id.tvEmptyExtras;
      TextView tvEmptyExtras = rootView.findViewById(id);
      if (tvEmptyExtras == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityExtrasBinding((LinearLayout) rootView, etExtraAmount, rvExtras,
          tvEmptyExtras);
    }
    // Converts the numeric id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
