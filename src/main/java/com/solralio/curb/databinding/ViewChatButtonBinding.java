/*
 * Binds the chat button layout, whose root is itself a TextView. The binding therefore holds one
 * view under two names: the private rootView returned by getRoot and the public text field.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

final public class ViewChatButtonBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final TextView rootView;

    /**
     * A reference to rootView for root tag.
     */
    @NonNull
    public final TextView text;

    private ViewChatButtonBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChatButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChatButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.view_chat_button, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChatButtonBinding bind(@NonNull View rootView) {
        // The explicit check makes a null root fail here, since the casts below would let null
        // through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
// No findViewById is needed because the text view is the root. The cast throws ClassCastException
// if the root is some other view type.
TextView text = (TextView) rootView;

        return new ViewChatButtonBinding((TextView) rootView, 
            text
        );
    }
}
