/*
 * Holds the swipe-to-refresh container and the WebView of a driver performance layout with a
 * ConstraintLayout root. inflate builds the tree and bind checks both children, in that order,
 * before creating the holder.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentDriverPerfomanceBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final SwipeRefreshLayout swipeContainer;

    public final WebView webView;

    private FragmentDriverPerfomanceBinding(ConstraintLayout rootView, SwipeRefreshLayout swipeContainer, WebView webView) {
        this.rootView = rootView;
        this.swipeContainer = swipeContainer;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * id starts as R.id.swipeContainer and moves to R.id.webView only after the container is
     * found, so the exception always names whichever of the two was missing first; if both are
     * absent, only the container is reported.
     */
    public static FragmentDriverPerfomanceBinding bind(View view) {
        int id = R.id.swipeContainer;
        SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        if (swipeContainer != null) {
            id = R.id.webView;
            WebView webView = (WebView) view.findViewById(R.id.webView);
            if (webView != null) {
                return new FragmentDriverPerfomanceBinding((ConstraintLayout) view, swipeContainer, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentDriverPerfomanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout parameters but the view is attached only when root is true; with
     * root true, parent must not be null.
     */
    public static FragmentDriverPerfomanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.fragment_driver_perfomance, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }
}
