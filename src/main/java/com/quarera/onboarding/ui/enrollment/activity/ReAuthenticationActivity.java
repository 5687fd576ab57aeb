/*
 * Asks the signed-in driver for their password again. A panel slides up showing the stored email.
 * On the keyboard's done action it checks that the password is non-empty and the device is online,
 * then calls AuthManager.login. The opener starts it through start with request code 100. It gets
 * RESULT_OK on success, or when a second factor is required, with the password attached in that
 * case. RESULT_CANCELED is set on back and on a failed login, where the screen stays open to show
 * the error.
 */
package com.quarera.onboarding.ui.enrollment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.auth.AuthManager;
import com.quarera.onboarding.ui.auth.OnboardingCallback;
import com.quarera.onboarding.ui.widget.PasswordEditText;

import app.driver.status.StatusLiveData;
import app.core2.DriverPrefs;
import lib.modules.onboarding.R;
import j.c.f.r.base.BaseActivity;
import app.booking.flow.ActivityAnimator;
import dialog.util.KeyboardUtils;

public class ReAuthenticationActivity extends BaseActivity {

    protected PasswordEditText passwordField;
    protected TextView titleView;
    protected View container;

    /**
     * Fades in over the caller; the result returns to the caller's onActivityResult with code 100.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ReAuthenticationActivity.class), 100);
        activity.overridePendingTransition(R.anim.fade_in, 0);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        container = findViewById(R.id.container);
        passwordField = (PasswordEditText) findViewById(R.id.edit_password);
        titleView = (TextView) findViewById(R.id.txt_email);

        // The panel slides up from the bottom as it becomes visible.
        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.
                enter_from_bottom);
        container.startAnimation(slideUp);
        container.setVisibility(View.VISIBLE);
        // Shows the email saved by the last sign-in as the account being confirmed.
        titleView.setText(DriverPrefs.getDriverEmail());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        });
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                return ReAuthenticationActivity.this.onEditorAction(v, actionId, event);
            }
        });
    }

    private void onBackClicked(View v) {
        cancelReauth();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_reauth;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Same steps as back: hide the keyboard, set a canceled result, animate out.
     */
    void cancelReauth() {
        KeyboardUtils.hideKeyboard(this);
        setResult(RESULT_CANCELED);
        ActivityAnimator.hideAndFinish(this, container);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);
        setResult(RESULT_CANCELED);
        ActivityAnimator.hideAndFinish(this, container);
    }

    /**
     * Only IME_ACTION_DONE is handled and consumed by returning true; other editor actions return
     * false so the default handling runs.
     */
    protected boolean onDoneClick(final int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            final String password =
                    passwordField.getText().toString();
            if (TextUtils.isEmpty(password)) {
                passwordField.showError();
            }
            else if (StatusLiveData.getInstance().getValue() == null
                    || StatusLiveData.getInstance().getValue().isInternetConnected()) {
                // Reached when the status is null or reports internet, so a login is tried even
                // before the first status arrives.
                showProgress();
                AuthManager.login(password, new OnboardingCallback() {

                    // The result stays canceled but the screen stays open for a retry; the message
                    // is the server's description or the raw error body.
                    @Override public void onError(final String s) {
                        hideProgress();
                        setResult(RESULT_CANCELED);
                        runOnUiThread(new Runnable() {

                            @Override public void run() {
                                BaseDialogHelper.showInfoDialog(ReAuthenticationActivity.this, s);
                            }
                        });
                    }

                    // Second factor required: the typed password goes back as the password extra
                    // of a RESULT_OK intent.
                    @Override public void onStarted() {
                        hideProgress();
                        Intent i = getIntent();
                        i.putExtra("password", password);
                        setResult(RESULT_OK, i);
                        ActivityAnimator.hideAndFinish(ReAuthenticationActivity.this, container);
                    }

                    // AuthManager.login has already saved the token before this runs.
                    @Override public void onSuccess() {
                        KeyboardUtils.hideKeyboard(ReAuthenticationActivity.this);
                        hideProgress();
                        setResult(RESULT_OK);
                        ActivityAnimator.hideAndFinish(ReAuthenticationActivity.this, container);
                    }
                });

            }
            else {
                // Offline: nothing is sent and a long toast reports it.
                runOnUiThread(new Runnable() {

                    @Override public void run() {
                        showErrorToast();
                    }
                });
            }

            return true;
        }
        return false;
    }

    /**
     * Ignores the view and key event; only the action id matters.
     */
    private boolean onEditorAction (TextView v, int actionId, KeyEvent event){
        return onDoneClick(actionId);
    }

    private void showErrorToast() {
        Toast.makeText(this,
                getString(R.string.network_offline), Toast.LENGTH_LONG).show();
    }
}
