/*
 * Exposes the views of an auth-failure layout whose root is a ConstraintLayout: btnCash and
 * btnRetry, both plain TextViews, a result image, and error and title texts. inflate produces the
 * tree and bind checks for all five children before returning the holder; nothing is stored beyond
 * those references.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solralio.curb.driver.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentAuthFailureBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed TextView, not Button, so only TextView methods are reachable without a cast.
     */
    public final TextView btnCash;

    public final TextView btnRetry;

    public final ImageView ivResult;

    public final TextView tvError;

    public final TextView tvTitle;

    private FragmentAuthFailureBinding(ConstraintLayout rootView, TextView btnCash, TextView btnRetry, ImageView ivResult, TextView tvError, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCash = btnCash;
        this.btnRetry = btnRetry;
        this.ivResult = ivResult;
        this.tvError = tvError;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Searches btn_cash, btn_retry, iv_result, tv_error, tv_title in that order, stopping at the
     * first absent one. id is set before each search, so the exception message names exactly that
     * child; with iv_result missing, for example, the text ends with the resource name of
     * R.id.iv_result.
     */
    public static FragmentAuthFailureBinding bind(View view) {
        int id = R.id.btn_cash;
        TextView btnCash = (TextView) view.findViewById(R.id.btn_cash);
        if (btnCash != null) {
            id = R.id.btn_retry;
            TextView btnRetry = (TextView) view.findViewById(R.id.btn_retry);
            if (btnRetry != null) {
                id = R.id.iv_result;
                ImageView ivResult = (ImageView) view.findViewById(R.id.iv_result);
                if (ivResult != null) {
                    id = R.id.tv_error;
                    TextView tvError = (TextView) view.findViewById(R.id.tv_error);
                    if (tvError != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        if (tvTitle != null) {
                            return new FragmentAuthFailureBinding((ConstraintLayout) view, btnCash, btnRetry, ivResult, tvError, tvTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentAuthFailureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false as attachToRoot keeps inflate from attaching; root true then adds the view to
     * parent, which must not be null in that case.
     */
    public static FragmentAuthFailureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.fragment_auth_failure, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }
}
