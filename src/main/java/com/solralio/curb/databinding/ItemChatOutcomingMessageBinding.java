/*
 * Gives typed access to the outgoing chat message layout: its bubble, text and timestamp views,
 * plus the root under its own field. Inflating passes the new tree to bind, which looks each child
 * up once in a fixed order. It throws a NullPointerException carrying the resource name of the
 * first child that is absent.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ItemChatOutcomingMessageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout bubble;

  public final LinearLayout root;

  public final TextView text;

  public final TextView timestamp;

  private ItemChatOutcomingMessageBinding(LinearLayout rootView,
      LinearLayout bubble, LinearLayout root, TextView text,
      TextView timestamp) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.root = root;
    this.text = text;
    this.timestamp = timestamp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChatOutcomingMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChatOutcomingMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. It is attached below when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_outcoming_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChatOutcomingMessageBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bubble;
      LinearLayout bubble = rootView.findViewById(id);
      if (bubble == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this view; the cast fails if bind gets
      // anything but a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      // The id comes from com.quarera.network's resources, not this module's.
      id = com.quarera.network.R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = rootView.findViewById(id);
      if (timestamp == null) {
        break missingId;
      }

      return new ItemChatOutcomingMessageBinding((LinearLayout) rootView, bubble, root, text,
          timestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
