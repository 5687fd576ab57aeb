package com.quarera.onboarding.ui.enrollment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fleet.shared.platform.ui.base.activity.BaseAppActivity;
import com.quarera.driver.basic.helper.BaseDialogHelper;

/**
 * Base of the enrollment steps: inflates getLayoutResId, then calls initViews once the view
 * exists. Loading goes through the host activity's progress overlay, errors through an info
 * dialog.
 */
public abstract class BaseEnrollmentFragment extends Fragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected abstract int getLayoutResId();

    protected void initViews() {
    }

    public View getRootView() {
        return rootView;
    }

    protected void showLoading() {
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).showProgress();
        }
    }

    protected void hideLoading() {
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).hideProgress();
        }
    }

    /**
     * Nothing is shown once the fragment is detached.
     */
    protected void displayError(String error) {
        if (getActivity() != null) {
            BaseDialogHelper.showInfoDialog(getActivity(), error);
        }
    }
}
