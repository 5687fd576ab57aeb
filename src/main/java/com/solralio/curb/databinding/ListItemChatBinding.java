/*
 * Binds the chat list row layout, exposing its tvActive, tvMessage, tvTime and tvUnread text views
 * plus the ConstraintLayout root. Inflation feeds the tree to bind, which resolves the four views
 * in a fixed order and throws with the resource name of the first missing one. A binding is
 * returned only when all four exist.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ListItemChatBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout root;

  public final TextView tvActive;

  public final TextView tvMessage;

  public final TextView tvTime;

  public final TextView tvUnread;

  private ListItemChatBinding(ConstraintLayout rootView, ConstraintLayout root,
      TextView tvActive, TextView tvMessage, TextView tvTime,
      TextView tvUnread) {
    this.rootView = rootView;
    this.root = root;
    this.tvActive = tvActive;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvUnread = tvUnread;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemChatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent gives the root its layout params. Attaching happens below only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemChatBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root needs no lookup; the cast throws for a root that is not a ConstraintLayout,
      // before any child is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvActive;
      TextView tvActive = rootView.findViewById(id);
      if (tvActive == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Checked last, so if tvUnread and an earlier view are both missing, the earlier one is
      // reported.
      id = R.id.tvUnread;
      TextView tvUnread = rootView.findViewById(id);
      if (tvUnread == null) {
        break missingId;
      }

      return new ListItemChatBinding((ConstraintLayout) rootView, root, tvActive, tvMessage, tvTime,
          tvUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
