/*
 * Collects a verification code after a password login and completes the login with it. It is
 * launched with request code 101 and a "password" extra. The IME Done action checks that the code
 * is not empty and that StatusLiveData does not report the device as offline, then calls
 * AuthManager.loginWithCode. Success returns RESULT_OK and failure returns RESULT_CANCELED with a
 * toast, and both close the screen through ActivityAnimator.hideAndFinish. Resend calls
 * AuthManager.login again with the same password, while the close button and back cancel with
 * RESULT_CANCELED.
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

import app.driver.status.StatusLiveData;
import app.core2.AttrIds;
import app.driver.onboarding.LayoutIds;
import app.core2.StringIds;
import app.core2.ViewIds;
import j.c.f.r.base.BaseActivity;
import app.booking.flow.ActivityAnimator;
import dialog.util.KeyboardUtils;
import com.quarera.onboarding.ui.auth.AuthManager;
import com.quarera.onboarding.ui.auth.OnboardingCallback;
import com.quarera.onboarding.ui.widget.PasswordEditText;

public class ValidationCodeActivity extends BaseActivity {

    protected View contentView;
    protected PasswordEditText passwordField;

    private String password;

    public static void start(Activity activity, String password) {
        Intent intent = new Intent(activity, ValidationCodeActivity.class);
        intent.putExtra("password", password);
        // Request code 101 matches the callers' branch that refreshes or saves the current
        // fragment on RESULT_OK.
        activity.startActivityForResult(intent, 101);
        // The enter animation here is paired with the exit animation applied in finish.
        activity.overridePendingTransition(AttrIds.enterAnimation, 0);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        contentView = findViewById(ViewIds.container);
        passwordField = findViewById(ViewIds.passwordInput);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), AttrIds.contentAnimation);
        contentView.startAnimation(animation);
        contentView.setVisibility(View.VISIBLE);

        // Kept for both loginWithCode and the resend call; if the extra is absent this stays null.
        password = getIntent().getStringExtra("password");

        passwordField.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
        findViewById(ViewIds.resendButton).setOnClickListener(view -> onResendClick(view));
        findViewById(ViewIds.closeButton).setOnClickListener(view -> onCancelClick(view));
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.validationCode;
    }

    @Override
    protected boolean shouldFinishAfterLogin() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish call, including those made by hideAndFinish, so each way of
        // closing uses the same exit animation.
        overridePendingTransition(0, AttrIds.exitAnimation);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);
        // The result is set before the hide animation starts, so it is in place when the activity
        // finishes.
        setResult(RESULT_CANCELED);
        ActivityAnimator.hideAndFinish(this, contentView);
    }

    protected boolean onDoneClick(int actionId) {
        // Only the Done action is consumed; returning false for other actions leaves them to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String code = passwordField.getText().toString();
            if (TextUtils.isEmpty(code)) {
                passwordField.showError();
            } else {
                // An unknown status (null value) counts as connected, so the request is still
                // sent.
                if (StatusLiveData.getInstance().getValue() != null && !StatusLiveData.getInstance().getValue().isInternetConnected()) {
                    runOnUiThread(() -> showNoNetworkToast());
                } else {
                    showProgress();
                    // Sends the stored password together with the typed code; progress stays shown
                    // until one of the outcome callbacks hides it.
                    AuthManager.loginWithCode(password, code, new OnboardingCallback() {
                        @Override
                        public void onStarted() {

                        }

                        @Override
                        public void onSuccess() {
                            KeyboardUtils.hideKeyboard(ValidationCodeActivity.this);
                            hideProgress();
                            setResult(RESULT_OK);

                            KeyboardUtils.hideKeyboard(ValidationCodeActivity.this);
                            ActivityAnimator.hideAndFinish(ValidationCodeActivity.this, contentView);
                        }

                        @Override
                        public void onError(String message) {
                            hideProgress();
                            setResult(RESULT_CANCELED);

                            // runOnUiThread posts the toast to the main thread, or runs it at once
                            // if the callback is already there.
                            runOnUiThread(() -> showToast(message));

                            KeyboardUtils.hideKeyboard(ValidationCodeActivity.this);
                            // A failed code also closes the screen, so the caller gets
                            // RESULT_CANCELED and a new code needs a fresh launch.
                            ActivityAnimator.hideAndFinish(ValidationCodeActivity.this, contentView);
                        }

                        private void showToast(String message) {
                            Toast.makeText(ValidationCodeActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            return true;
        }

        return false;
    }

    void cancelVerification() {
        KeyboardUtils.hideKeyboard(this);
        setResult(RESULT_CANCELED);
        ActivityAnimator.hideAndFinish(this, contentView);
    }

    void resendCode() {
        if (StatusLiveData.getInstance().getValue() != null && !StatusLiveData.getInstance().getValue().isInternetConnected()) {
            runOnUiThread(() -> showNoNetworkResendToast());
        } else {
            showProgress();
            // Resending repeats the password login with the stored password; this screen stays
            // open whatever the outcome.
            AuthManager.login(password, new OnboardingCallback() {
                @Override
                public void onStarted() {
                    // Progress is hidden as soon as the request starts, so the spinner shows only
                    // until the start callback arrives.
                    hideProgress();
                }

                @Override
                public void onSuccess() {
                    hideProgress();
                }

                @Override
                public void onError(String message) {
                    hideProgress();
                    runOnUiThread(() -> showToast(message));
                }

                private void showToast(String message) {
                    Toast.makeText(ValidationCodeActivity.this, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Forwards to onDoneClick with only the action id; the view and key event are not used.
     */
    private boolean onEditorAction(TextView view, int id, KeyEvent event) {
        return onDoneClick(id);
    }

    private void onResendClick(View view) {
        resendCode();
    }

    private void showNoNetworkToast() {
        Toast.makeText(this, getString(StringIds.NO_NETWORK), Toast.LENGTH_LONG).show();
    }

    private void showNoNetworkResendToast() {
        Toast.makeText(this, getString(StringIds.NO_NETWORK), Toast.LENGTH_LONG).show();
    }

    private void onCancelClick(View view) {
        cancelVerification();
    }
}
