/*
 * Binds a small layout: a FrameLayout root holding a bgCard FrameLayout and a tvItem
 * CheckedTextView, which bind finds in that order and stores as final fields. A missing id ends
 * bind with a NullPointerException naming that id.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class CustomButtonSwitcherChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bgCard;

  /**
   * A CheckedTextView, so the view carries a checked state alongside its text; the binding stores
   * it but neither reads nor sets anything on it.
   */
  @NonNull
  public final CheckedTextView tvItem;

  private CustomButtonSwitcherChildBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bgCard, @NonNull CheckedTextView tvItem) {
    this.rootView = rootView;
    this.bgCard = bgCard;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomButtonSwitcherChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomButtonSwitcherChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_button_switcher_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomButtonSwitcherChildBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its own id.
    int id;
    missingId: {
      id = R.id.bgCard;
      FrameLayout bgCard = rootView.findViewById(id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.tvItem;
      CheckedTextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      // Both views are required; if bgCard is missing, tvItem is never looked up and the message
      // names bgCard.
      return new CustomButtonSwitcherChildBinding((FrameLayout) rootView, bgCard, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
