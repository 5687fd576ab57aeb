/*
 * Lets the user ask for a verification code and then submit it. The send-request view calls the
 * view model and only toggles the loading indicator around that call. submit can be reached from
 * the keyboard's Done action, the base action button or the save menu item. It verifies the
 * entered code and dismisses the host activity on success.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.driver.onboarding.LayoutIds;
import app.core2.ServiceLocator;
import app.driver.onboarding.StringIds;
import app.core2.ViewIds;
import analytics.AnalyticsFacade;
import dialog.util.KeyboardUtils;
import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.widget.OnboardingEditText;
import com.solralio.curb.network.core.ResultCallback2;

public class CodeEntryFragment extends BaseEnrollmentFragment2 {

    private OnboardingEditText codeInput;

    /**
     * Only the Done action is consumed; any other action returns false so its default handling
     * still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit();
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard before the request. Both outcomes only hide the loading indicator, so no
     * error is shown here.
     */
    private void onActionClicked(View view) {
        showLoading();
        KeyboardUtils.hideKeyboard(getActivity());
        viewModel.sendPhoneRequest(new ResultCallback2<Object>() {
            @Override
            public void onError(String error) {
                hideLoading();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoading();
            }
        });
    }

    @Override
    public void submit() {
        KeyboardUtils.hideKeyboard(getActivity());
        // Empty input sends no request and only records a failed verification in analytics.
        if (codeInput.hasText()) {
            showLoading();

            viewModel.verifyCode(codeInput.getNonNullText(), new ResultCallback2<Object>() {
                @Override
                public void onError(String error) {
                    // A failed verification sets the error display and also opens a dialog with a
                    // fixed invalid-code message rather than the server's text.
                    hideLoading();
                    displayError(error);
                    BaseDialogHelper.showInfoDialog(getActivity(), getString(StringIds.codeInvalid));
                }

                @Override
                public void onSuccess(Object data) {
                    hideLoading();
                    getFlowHost().dismiss();
                    refreshMenu();
                }
            });
        } else AnalyticsFacade.Companion.trackPhoneVerificationFailed();
    }

    @Override
    protected void initViews() {
        super.initViews();
        codeInput = getRootView().findViewById(ViewIds.codeText);
        getRootView().findViewById(ViewIds.sendRequest).setOnClickListener(view -> onActionClicked(view));
        codeInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.fragmentCodeEntry;
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringIds.codeTitle);
    }
}
