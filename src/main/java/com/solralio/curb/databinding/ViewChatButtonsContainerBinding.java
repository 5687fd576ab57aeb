/*
 * Binds the chat buttons container layout, a RelativeLayout holding a RecyclerView. inflate builds
 * the layout and hands the root to bind. bind finds the RecyclerView by id and throws with that
 * id's name if it is absent.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quarera.network.R;

import androidx.viewbinding.ViewBinding;

final public class ViewChatButtonsContainerBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView container;

    private ViewChatButtonsContainerBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RecyclerView container
    ) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChatButtonsContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChatButtonsContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The layout comes from the driver R class, while the ids below come from the imported
        // com.quarera.network.R. The RecyclerView in this layout must carry the id from that class.
        View root = inflater.inflate(com.solralio.curb.driver.R.layout.view_chat_buttons_container, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChatButtonsContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            // If the RecyclerView carries a different id, findViewById returns null and the lookup
            // breaks out to the throw.
            RecyclerView container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new ViewChatButtonsContainerBinding((RelativeLayout) rootView, container);
        }
        // getResourceName resolves id through rootView's resources and throws
        // Resources.NotFoundException if they hold no such id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
