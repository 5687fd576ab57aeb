// Stand-in for Auth0's Lock for Android (com.auth0.android.lock), written for this project.
// Not the real library: a plain sign-in screen (email, password, terms box, log-in button) that logs in
// through the Auth0 SDK and reports to the callback of the Lock that opened it.
package com.auth0.android.lock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.lock.utils.LockException;
import com.auth0.android.result.Credentials;

public class LockActivity extends Activity {
    /**
     * This stub always logs in through this one fixed database connection, unlike Lock, which uses
     * the connections configured for the Auth0 application.
     */
    static final String CONNECTION = "Username-Password-Authentication";

    private Lock lock;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lock = Lock.current;
        if (lock == null) {
            finish();
            return;
        }
        Lock.Builder options = lock.options;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (!options.hideMainScreenTitle) {
            TextView title = new TextView(this);
            title.setText("Log In");
            layout.addView(title);
        }
        final EditText email = new EditText(this);
        email.setHint("Email");
        layout.addView(email);
        final EditText password = new EditText(this);
        password.setHint("Password");
        layout.addView(password);
        final CheckBox terms = new CheckBox(this);
        terms.setText("I agree to the Terms of Service (" + options.termsUrl + ") and Privacy Policy ("
                + options.privacyUrl + ")");
        if (options.mustAcceptTerms) layout.addView(terms);
        final TextView error = new TextView(this);
        layout.addView(error);
        Button logIn = new Button(this);
        logIn.setText("Log In");
        logIn.setOnClickListener(v -> {
            if (options.mustAcceptTerms && !terms.isChecked()) {
                error.setText("Accept the terms first");
                return;
            }
            logIn(email.getText().toString(), password.getText().toString(), error);
        });
        layout.addView(logIn);
        setContentView(layout);
    }

    private void logIn(String email, String password, final TextView error) {
        Lock.Builder options = lock.options;
        new AuthenticationAPIClient(options.account).login(email, password, CONNECTION)
                .setScope(options.scope)
                .setAudience(options.audience)
                .start(new BaseCallback<Credentials, AuthenticationException>() {
                    @Override
                    public void onSuccess(Credentials credentials) {
                        runOnUiThread(() -> {
                            done = true;
                            options.callback.onAuthentication(credentials);
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(AuthenticationException e) {
                        runOnUiThread(() -> {
                            String message = e.getDescription();
                            error.setText(message + (options.supportUrl != null ? "\n" + options.supportUrl : ""));
                            options.callback.onError(new LockException(message));
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (lock != null && !lock.options.closable) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lock != null && !done && isFinishing() && Lock.current == lock) lock.options.callback.onCanceled();
    }
}
