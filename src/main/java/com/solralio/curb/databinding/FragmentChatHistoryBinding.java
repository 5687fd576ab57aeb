/*
 * Gathers the views of a chat history layout under a RelativeLayout root: an add button, a list, a
 * swipe-to-refresh container, and empty-hint and welcome texts. inflate creates the tree and bind
 * resolves all five children before building the holder; callers then reach the list and the
 * refresh container directly instead of searching for them again.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentChatHistoryBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final FloatingActionButton fabAdd;

    public final RecyclerView rvHistory;

    public final SwipeRefreshLayout swipeContainer;

    public final TextView tvEmptyHint;

    public final TextView tvWelcome;

    private FragmentChatHistoryBinding(RelativeLayout rootView, FloatingActionButton fabAdd, RecyclerView rvHistory, SwipeRefreshLayout swipeContainer, TextView tvEmptyHint, TextView tvWelcome) {
        this.rootView = rootView;
        this.fabAdd = fabAdd;
        this.rvHistory = rvHistory;
        this.swipeContainer = swipeContainer;
        this.tvEmptyHint = tvEmptyHint;
        this.tvWelcome = tvWelcome;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Children are found in the order fabAdd, rvHistory, swipeContainer, tvEmptyHint, tvWelcome,
     * with id updated before each search. If rvHistory is present but swipeContainer is not, the
     * nesting stops there and the exception names R.id.swipeContainer; later children are not
     * checked. Each result is cast to its declared type, so a child with the right ID but another
     * class fails with a ClassCastException.
     */
    public static FragmentChatHistoryBinding bind(View view) {
        int id = R.id.fabAdd;
        FloatingActionButton fabAdd = (FloatingActionButton) view.findViewById(R.id.fabAdd);
        if (fabAdd != null) {
            id = R.id.rvHistory;
            RecyclerView rvHistory = (RecyclerView) view.findViewById(R.id.rvHistory);
            if (rvHistory != null) {
                id = R.id.swipeContainer;
                SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
                if (swipeContainer != null) {
                    id = R.id.tvEmptyHint;
                    TextView tvEmptyHint = (TextView) view.findViewById(R.id.tvEmptyHint);
                    if (tvEmptyHint != null) {
                        id = R.id.tvWelcome;
                        TextView tvWelcome = (TextView) view.findViewById(R.id.tvWelcome);
                        if (tvWelcome != null) {
                            return new FragmentChatHistoryBinding((RelativeLayout) view, fabAdd, rvHistory, swipeContainer, tvEmptyHint, tvWelcome);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentChatHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to inflate only for layout parameters; the view is attached by addView
     * when root is true, which needs a non-null parent.
     */
    public static FragmentChatHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.fragment_chat_history, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }
}
