/*
 * Asks the driver for a login id, labelled by the dispatch region, and registers the driver with
 * it. initViews reads the region's label, falling back to a default string, fills the title and
 * description with it, and makes the keyboard's Done action call submit. submit hides the keyboard
 * and, only when the input has text, calls viewModel.registerDriver. Success hides loading,
 * dismisses the flow and refreshes the menu. Failure shows the error and a dialog picked from the
 * message text and the running count of not-found failures; each dialog offers a way to contact
 * support.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Locale;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.enrollment.activity.ContactSupportActivity;
import com.quarera.onboarding.ui.widget.OnboardingEditText;
import com.solralio.curb.network.core.ResultCallback2;

import app.driver.core.LayoutIds;
import app.driver.core.StringIds;
import app.core2.ViewIds;
import app.api.model.DispatchRegionResponse;
import dialog.util.KeyboardUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DriverLoginIdFragment extends BaseEnrollmentFragment2 {

    //
    // Fields
    //
    private OnboardingEditText loginIdInput;
    /**
     * The region's label or the default string. getTitle also returns it, so it is null until
     * initViews has run.
     */
    private String loginIdLabel;
    /**
     * Counts not-found failures for this fragment instance; it is only ever incremented, and a
     * successful login does not reset it.
     */
    private int failedAttempts;

    //
    // UI event handlers
    //
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the Done action so the keyboard does not also run its default;
        // other actions are left to the system.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit();
            return true;
        }
        return false;
    }
    
    //
    // Public methods
    //
    @Override
    public void submit() {
        KeyboardUtils.hideKeyboard(getActivity());

        // With an empty input nothing happens: no loading indicator, no request and no message.
        if (loginIdInput.hasText()) {
            showLoading();

            viewModel.registerDriver(loginIdInput.getNonNullText(), new ResultCallback2<Void>() {
                @Override
                public void onSuccess(Void response) {
                    runOnUiThreadSafely(() -> finishLogin());
                }

                @Override
                public void onError(final String errorMessage) {
                    runOnUiThreadSafely(() -> handleError(errorMessage));
                }

                private void handleError(String errorMessage) {
                    // Every error is first shown through displayError; the dialog below is added
                    // on top of it.
                    DriverLoginIdFragment.this.displayError(errorMessage);

                    // The message and the keyword are both lowercased, so the keyword matches in any
                    // case. An empty message counts as a not-found failure. Other errors show a
                    // generic dialog and are not counted.
                    if (TextUtils.isEmpty(errorMessage) || errorMessage.toLowerCase(Locale.ROOT).
                            contains(getString(StringIds.driverLoginIdErrorKeyword).toLowerCase(Locale.ROOT))) {
                        failedAttempts++;

                        // The count is raised before this check, so the first and second not-found
                        // failures show the retry dialog with the label, and from the third on
                        // (count 3, 3 < 3 false) the attempts-exceeded dialog appears instead.
                        if (failedAttempts < 3) {
                            BaseDialogHelper.showTwoButtonDialog(getContext(),
                                    getString(StringIds.driverLoginIdNotFound,
                                            loginIdLabel),
                                    getString(StringIds.dialogDismiss), null,
                                    getString(StringIds.contactSupport), (dialog, which) -> openSupportOnFailure(dialog, which));
                        } else {
                            BaseDialogHelper.showCancelableDialog(getContext(),
                                    getString(StringIds.driverLoginIdAttemptsExceeded), getString(StringIds.contactSupport),
                                    (dialog, which) -> openSupportOnLockout(dialog, which), false);
                        }
                    } else {
                        BaseDialogHelper.showTwoButtonDialog(getContext(), getString(StringIds.driverLoginIdRequestFailed),
                                getString(StringIds.dialogDismiss), null, getString(StringIds.contactSupport), (dialog, which) -> openSupportOnMismatch(dialog, which));
                    }
                }

                // All three support handlers do the same thing, opening ContactSupportActivity;
                // the dialog and button arguments are not used.
                private void openSupportOnMismatch(MaterialDialog dialog, DialogAction which) {
                    DriverLoginIdFragment.this.startActivity(new Intent(getActivity(), ContactSupportActivity.class));
                }

                private void openSupportOnLockout(MaterialDialog dialog, DialogAction which) {
                    DriverLoginIdFragment.this.startActivity(new Intent(getActivity(), ContactSupportActivity.class));
                }

                private void openSupportOnFailure(MaterialDialog dialog, DialogAction which) {
                    DriverLoginIdFragment.this.startActivity(new Intent(getActivity(), ContactSupportActivity.class));
                }

                // Loading is hidden before the flow is dismissed, and the menu is refreshed last.
                private void finishLogin() {
                    DriverLoginIdFragment.this.hideLoading();
                    getFlowHost().dismiss();
                    refreshMenu();
                }
            });
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        this.loginIdInput = getRootView().findViewById(ViewIds.driverLoginIdInput);

        // Setup fields using the dispatch region
        DispatchRegionResponse.DispatchRegion region = viewModel.getRegion();
        // The region may be missing; a null or empty label falls back to the default string on the
        // next line.
        this.loginIdLabel = region != null ? region.getDriverLoginIdLabel() : null;
        if (TextUtils.isEmpty(this.loginIdLabel))
            this.loginIdLabel = getString(StringIds.driverLoginIdDefaultLabel);
        ((TextView) getRootView().findViewById(ViewIds.driverLoginIdTitle)).
                setText(getString(StringIds.driverLoginIdTitleFormat, loginIdLabel));
        ((TextView) getRootView().findViewById(ViewIds.driverLoginIdDescription)).
                setText(getString(StringIds.driverLoginIdDescriptionFormat, loginIdLabel));

        // Setup input listeners
        this.loginIdInput.setOnEditorActionListener(this::onEditorAction);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.driverLoginIdFragment;
    }

    @Override
    public String getTitle() {
        return loginIdLabel;
    }
}
