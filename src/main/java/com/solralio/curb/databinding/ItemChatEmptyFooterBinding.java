/*
 * Wraps the empty chat footer layout, which exposes no child views, so the binding holds only the
 * root. inflate and bind do no id lookups and so cannot fail on a missing child.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

public final class ItemChatEmptyFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemChatEmptyFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatEmptyFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatEmptyFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_empty_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatEmptyFooterBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this test turns a null argument into
    // a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemChatEmptyFooterBinding(rootView);
  }
}
