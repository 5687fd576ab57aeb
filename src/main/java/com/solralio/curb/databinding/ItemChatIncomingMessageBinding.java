/*
 * Wraps the incoming chat message layout so callers get its bubble, button row, text and timestamp
 * views as typed fields instead of looking them up by id. Either inflate overload builds the view
 * tree and hands it to bind. bind resolves each required child once and throws, naming the first
 * id it cannot find. The finished object then holds the root and those children for as long as the
 * caller keeps it.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;
import com.solralio.curb.ui.chat.ChatButtonsLayout;

public final class ItemChatIncomingMessageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout bubble;

  public final ChatButtonsLayout chatButtons;

  /**
   * Same object as the root view returned by getRoot, exposed under the layout's own id for that
   * root.
   */
  public final RelativeLayout root;

  public final TextView text;

  public final TextView timestamp;

  private ItemChatIncomingMessageBinding(RelativeLayout rootView,
      LinearLayout bubble, ChatButtonsLayout chatButtons,
      RelativeLayout root, TextView text, TextView timestamp) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.chatButtons = chatButtons;
    this.root = root;
    this.text = text;
    this.timestamp = timestamp;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemChatIncomingMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChatIncomingMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from parent. Attaching
    // happens below only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_incoming_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChatIncomingMessageBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bubble;
      LinearLayout bubble = rootView.findViewById(id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.chatButtons;
      ChatButtonsLayout chatButtons = rootView.findViewById(id);
      if (chatButtons == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      // This id comes from com.quarera.network's resources, so the layout must use that id, not one
      // declared in this module.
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

      return new ItemChatIncomingMessageBinding((RelativeLayout) rootView, bubble, chatButtons,
          root, text, timestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
