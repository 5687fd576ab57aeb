/*
 * Hosts the sign-in flow as the view half of a presenter pair. On create it builds an
 * OnboardingPresenter and calls init, then forwards start, stop, release, activity results and
 * driver status changes to it. The presenter drives the screen back through the AuthView methods,
 * which open the Lock, email verification, profile editor and finish screens, or show dialogs.
 * Dialog methods switch to the UI thread because network callbacks can call them. A duplicate
 * launcher instance finishes before any presenter exists.
 */
package com.quarera.onboarding.ui.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.enrollment.activity.EmailVerificationRequiredActivity;
import com.quarera.onboarding.ui.enrollment.activity.OnboardingBaseActivity;
import com.quarera.onboarding.ui.enrollment.activity.OnboardingFinishedActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import app.power.PlayServicesUtils;
import app.driver.status.StatusLiveData;
import app.DispatchLog;
import lib.modules.onboarding.R;
import app.core2.ServiceLocator;
import j.c.f.r.base.BaseActivity;

/**
 * Base screen with login functionality.
 */
@SuppressLint("Registered")
public class BaseAuthActivity extends BaseActivity implements AuthView {

    /**
     * Holds the most recently shown message dialog so hideDialog can dismiss it; showErrorDialog
     * and showDialog both write it.
     */
    private MaterialDialog progressDialog;
    /**
     * Stays null if onCreateContent finished early for a duplicate launch.
     */
    private AuthPresenter2 presenter;

    @Override
    public void showSpinner() {
        PlayServicesUtils.showErrorDialog(this);
        setAuthInProgress(true);
    }

    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void cancelFlow() {
        ServiceLocator.INSTANCE.getController().removeItem(this);
        finish();
    }

    public void setPresenter(AuthPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the presenter whichever screen sent it: 101 from the profile
        // editor, 103 from the finished screen, and the code given to openEmailVerification.
        presenter.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Null when onCreateContent finished early for a duplicate launch and skipped presenter
        // creation.
        if (presenter != null)
            presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void showLockScreen() {
        // The sign-in service's failures come on its own thread.
        runOnUiThread(() -> ServiceLocator.INSTANCE.getController().showLock(this));
    }

    @Override
    public void openEmailVerification(String s, int requestCode) {
        // The address travels as the email_address extra, which the verification screen formats
        // into its message.
        startActivityForResult(
                new Intent(this, EmailVerificationRequiredActivity.class)
                        .putExtra("email_address", s), requestCode);
    }

    @Override
    public void openOnboardingFinished() {
        // Request code 103 lets handleResult tell this result apart from the others.
        startActivityForResult(new Intent(this, OnboardingFinishedActivity.class),
                103);
    }

    @Override
    public void openProfileEditor() {
        // 101 is the request code that comes back through onActivityResult.
        OnboardingBaseActivity.start(this, false, 101);
    }

    @Override
    public void showAlertDialog(String title, String message, MaterialDialog.SingleButtonCallback onOK, String label,
                                MaterialDialog.SingleButtonCallback onAlt) {
        DispatchLog.debug(title);
        BaseDialogHelper.showTwoButtonDialog(this, title, message, onOK, label, onAlt);
    }

    @Override
    public void noOp() {

    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showErrorDialog(final int mesg) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showErrorDialogNow(mesg);
            }
        });
    }

    private void showErrorDialogNow(int mesg) {

        // Overwrites the stored reference; hideDialog dismisses whichever dialog was stored last.
        progressDialog = BaseDialogHelper.createMessageResDialog(this, mesg);
    }

    @Override
    public void showDialog(final int msgTitle, final int mesg) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showThemedDialog(msgTitle, mesg);
            }
        });
    }

    private void showThemedDialog(int msgTitle, int mesg) {

        progressDialog = BaseDialogHelper.createTitleMessageResDialog(this, msgTitle, mesg);
    }

    @Override
    public void hideDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissDialog();
            }
        });
    }

    private void dismissDialog() {
        // Clearing the field makes repeated hideDialog calls do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // Remove duplicated activity
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            // Tapping the launcher icon while the app's task already exists would stack a second
            // copy of this screen; that copy closes instead and skips presenter setup, which is
            // why onDestroy null-checks the presenter.
            finish();
            return;
        }

        // The presenter must be in place before init and before onStart, which forwards to it.
        setPresenter(new OnboardingPresenter(this));
        presenter.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_launcher;
    }

    @Override
    public void onChanged(StatusLiveData.Status driverStatus) {
        super.onChanged(driverStatus);
        // Forwarded after the base class handles the update, so the presenter rebuilds its state
        // from the current driver status.
        presenter.restoreState(driverStatus);
    }
}
