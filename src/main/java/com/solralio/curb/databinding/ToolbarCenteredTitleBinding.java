/*
 * Binds the centered-title toolbar layout, whose root is a Toolbar with a title TextView inside
 * it. inflate builds it detached and optionally adds it to parent. bind casts the root and looks
 * up the title, throwing with the id's name if it is absent. The Toolbar is exposed both through
 * getRoot and through the public toolbar field.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

final public class ToolbarCenteredTitleBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final Toolbar rootView;

    /**
     * A reference to rootView for root tag.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    private ToolbarCenteredTitleBinding(
            @NonNull Toolbar rootView,
            @NonNull Toolbar toolbar,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarCenteredTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarCenteredTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.toolbar_centered_title, parent, false);
        // If attachToRoot is true and parent is null, this fails with NullPointerException.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarCenteredTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // toolbar is rootView itself. The cast precedes the title lookup, so a non-Toolbar
            // root fails with ClassCastException first.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView and toolbar are the same object, passed twice.
            return new ToolbarCenteredTitleBinding((Toolbar) rootView, toolbar, tvTitle);
        }
        // Reached only through the break, when tvTitle is missing; the message then ends in
        // id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
