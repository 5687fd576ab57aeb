/*
 * Holds the driver here until their email is verified. It shows a message naming the address from
 * the email_address extra and offers two buttons. Cancel finishes without a result. The other
 * fetches the current user profile with the stored token and checks its verified flag. A verified
 * profile is recorded in DriverPrefs and the screen finishes with RESULT_OK for the opener;
 * otherwise a dialog or a toast tells the user and the screen stays open.
 */
package com.quarera.onboarding.ui.enrollment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.pubnub.auth.TokenProvider;

import com.auth0.android.callback.BaseCallback;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.result.UserProfile;
import com.afollestad.materialdialogs.MaterialDialog;
import app.core2.DriverPrefs;
import lib.modules.onboarding.R;
import app.core2.ServiceLocator;
import analytics.AnalyticsFacade;
import app.jwt.AuthFacade;
import j.c.f.r.base.BaseActivity;

/**
 * Presented when login is attempted without verified email.
 */
public class EmailVerificationRequiredActivity extends BaseActivity {

    /**
     * Both fields are read from shared singletons when the activity is constructed, so those must
     * be set up before this screen opens.
     */
    private AuthFacade tracker = ServiceLocator.INSTANCE.getAuthManager();
    private TokenProvider authClient = RequestManager.getInstance().getConfig().getTokenProvider();

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // Without the extra, the layout's own text stays in place.
        if (getIntent().hasExtra("email_address")) {
            // The resource is formatted with the address and rendered as HTML, so markup in the
            // string shows as styling.
            String message = getString(R.string.msg_verify_email,
                    getIntent().getStringExtra("email_address"));
            ((TextView)findViewById(R.id.txt_message))
                    .setText(Html.fromHtml(message));
        }

        Button btnOK = (Button)findViewById(R.id.btn_resend);
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onResendClicked(v);
            }
        });
        Button btnCancel = (Button)findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCancelClicked(v);
            }
        });
    }

    private void onCancelClicked(View v) {
        finish();
    }

    private void onResendClicked(View v) {
        resendVerificationEmail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_email_verify;
    }

    /**
     * Each tap makes one userInfo request with the token the provider holds at that moment and
     * acts on the verified flag it returns.
     */
    public void resendVerificationEmail() {
        showErrorDialog(null);
        tracker.getAuthentication().userInfo(
                authClient.getToken()).start(
                new BaseCallback<UserProfile, AuthenticationException>() {

                    @Override
                    public void onFailure(AuthenticationException error) {
                        hideProgress();
                        AnalyticsFacade.Companion.trackEmailVerificationFailed();
                        // Toasts must run on the UI thread, and this callback can arrive on
                        // another thread.
                        runOnUiThread(new Runnable() {

                            @Override public void run() {
                                showErrorToast();
                            }
                        });

                    }

                    @Override
                    public void onSuccess(UserProfile session) {
                        hideProgress();
                        // Unverified: analytics records a failed check and a dialog says so,
                        // leaving this screen open for another try.
                        if (!session.isEmailVerified()) {
                            AnalyticsFacade.Companion.trackEmailVerificationFailed();
                            runOnUiThread(new Runnable() {

                                @Override public void run() {
                                    showNotVerifiedDialog();
                                }
                            });
                        }
                        else {
                            // The pref is set before finishing, so the opener sees the verified
                            // state when it handles RESULT_OK.
                            DriverPrefs.setDriverEmailVerified(true);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    }

                    // Not cancelable, so the user must press the positive button to close it.
                    private void showNotVerifiedDialog() {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(EmailVerificationRequiredActivity.this);
                        builder.backgroundColor(getResources().getColor(R.color.colorTwo));
                        builder.content(R.string.not_yet);
                        builder.contentColor(getResources().getColor(R.color.colorThree));
                        builder.positiveColor(getResources().getColor(R.color.colorOne));
                        builder.positiveText(R.string.ok);
                        builder.cancelable(false);
                        builder.build().show();
                    }

                    // Shown for any failed profile fetch, whatever its cause.
                    private void showErrorToast() {
                        Toast.makeText(EmailVerificationRequiredActivity.this,
                                getString(R.string.msg_email_notfound),
                                Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}
