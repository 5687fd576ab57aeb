/*
 * Holds a done text view, a result image and a title text from an auth-success layout with a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which resolves each child
 * or throws.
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

public final class FragmentAuthSuccessBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView btnDone;

    public final ImageView ivResult;

    public final TextView tvTitle;

    private FragmentAuthSuccessBinding(ConstraintLayout rootView, TextView btnDone, ImageView ivResult, TextView tvTitle) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.ivResult = ivResult;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run btn_done, iv_result, tv_title; id mirrors the one being sought, so a missing
     * tv_title, for example, is named in the exception message and the earlier finds are
     * discarded. The view passed in must itself be a ConstraintLayout, as it is cast to become the
     * root.
     */
    public static FragmentAuthSuccessBinding bind(View view) {
        int id = R.id.btn_done;
        TextView btnDone = (TextView) view.findViewById(R.id.btn_done);
        if (btnDone != null) {
            id = R.id.iv_result;
            ImageView ivResult = (ImageView) view.findViewById(R.id.iv_result);
            if (ivResult != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                if (tvTitle != null) {
                    return new FragmentAuthSuccessBinding((ConstraintLayout) view, btnDone, ivResult, tvTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent, so the root gets no parent-derived layout parameters and is
     * attached nowhere.
     */
    public static FragmentAuthSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAuthSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.fragment_auth_success, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }
}
