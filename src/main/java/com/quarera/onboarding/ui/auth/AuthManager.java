/*
 * Runs driver sign-in in two ways. The first is the Lock screen: getLock wipes local driver data,
 * then returns a builder that is configured only once, and authCallback receives its result. On
 * success, authCallback loads the profile with the access token, stores the email and credentials,
 * and tells the listener. The second is the static login and loginWithCode, which send a
 * LoginRequest, save the access token with its expiry, and turn error bodies into callback
 * messages. Both ways store their results through the shared auth manager in ServiceLocator.
 */
package com.quarera.onboarding.ui.auth;

import com.auth0.android.lock.AuthenticationCallback;
import com.auth0.android.lock.utils.LockException;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.solralio.curb.network.core.ResultCallback2;
import com.auth0.android.Auth0;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.authentication.AuthenticationException;
import app.auth.model.Credentials;
import com.auth0.android.result.UserProfile;
import app.DispatchLog;
import app.core2.DriverPrefs;
import app.core2.ServiceLocator;
import analytics.AnalyticsFacade;
import app.enrollment.repository.EnrollmentRepository;
import lib.modules.onboarding.network.model.ErrorResponse;
import app.net.request.LoginRequest;

public class AuthManager {

    /**
     * Built once and then reused, so later getLock calls return this same configured builder.
     */
    private com.auth0.android.lock.Lock.Builder lock;
    /**
     * Null until the first getLock call; this null check decides whether the builder still needs
     * configuring.
     */
    private Auth0 apiClient;
    private AuthListener listener;

    public AuthManager(AuthListener listener) {
        this.listener = listener;
    }

    /**
     * Passed to the Lock builder, so Lock reports its results here; the error path only logs, and
     * the listener hears nothing from it.
     */
    private com.auth0.android.lock.LockCallback authCallback = new AuthenticationCallback() {

        @Override
        public void onError(LockException c) {
            // Authentication error
            DispatchLog.error("", c);
        }

        @Override
        public void onAuthentication(final com.auth0.android.result.Credentials credentials) {
            // Authentication success
            ServiceLocator.INSTANCE.getSettingsFacade().connect();
            // Settings are already cleared by this point. If this fetch fails, the error is
            // logged, credentials are not saved and the listener is told the login was cancelled.
            ServiceLocator.INSTANCE.getAuthManager().getAuthentication().userInfo(
                    credentials.getAccessToken()).start(
                    new BaseCallback<UserProfile, AuthenticationException>() {

                        @Override
                        public void onFailure(AuthenticationException error) {
                            DispatchLog.error(error.toString(), error);
                            listener.onAuthCancelled();
                        }

                        @Override
                        public void onSuccess(UserProfile session) {
                            // The email is stored whatever the verification result; the check only
                            // picks which analytics event fires.
                            DriverPrefs.setDriverEmail(session.getEmail());
                            if (!session.isEmailVerified())
                                AnalyticsFacade.Companion.trackEmailVerificationFailed();
                            else
                                AnalyticsFacade.Companion.trackDriverLoggedIn();

                            // Saved before the listener is notified, so code reacting to
                            // onAuthSuccess finds the token store already filled.
                            ServiceLocator.INSTANCE.getAuthManager().getTokenStore().saveCredentials(credentials);

                            listener.onAuthSuccess(session);
                        }
                    }
            );
        }

        // A closed Lock screen maps to the same listener call as a failed profile fetch, so the
        // listener cannot tell the two apart.
        @Override
        public void onCanceled() {
            // User canceled
            listener.onAuthCancelled();
        }
    };

    /**
     * Password login for the driver via LoginRequest. On success the access token is saved with
     * its expiry, using 0 when the server sent none, and then onSuccess fires. Errors arrive as a
     * raw body string and are parsed as ErrorResponse.
     */
    public static void login(String password, final OnboardingCallback callback) {

        new LoginRequest(password).execute(new ResultCallback2<Credentials>() {

            @Override public void onError(String s) {
                try {
                    ErrorResponse error =
                            GsonInstrumentation.fromJson(new Gson(), s, ErrorResponse.class);

                    // Example: error "unauthorized" with description "mfa_required" calls
                    // onStarted, meaning a second factor is needed rather than a failure; both
                    // comparisons ignore case. A null error field just fails the first test, but a
                    // null description throws, and the catch turns that into onError with the raw
                    // body.
                    if ("unauthorized".equalsIgnoreCase(error.getError())
                            && error.getErrorDescription().equalsIgnoreCase("MFA_REQUIRED")) {
                        callback.onStarted();
                    }
                    else
                        callback.onError(error.getErrorDescription());
                }
                catch(Exception e) {
                    // Any parse failure, such as a body that is not JSON or lacks the fields,
                    // falls back to the raw body text.
                    callback.onError(s);
                }
            }

            @Override public void onSuccess(Credentials credentials) {
                // Saved before onSuccess, so the caller can rely on the new token being stored
                // once it hears of success.
                ServiceLocator.INSTANCE.getAuthManager().saveJwtToken(credentials.getAccessToken(),
                        credentials.getExpiresIn() != null ? credentials.getExpiresIn() : 0);
                callback.onSuccess();
            }

        });
    }

    /**
     * Second-step login with a code and an id. It has the same success path as login, but every
     * error, MFA ones included, goes to onError with the description, or with the raw body if
     * parsing fails.
     */
    public static void loginWithCode(String code, String id, final OnboardingCallback callback) {

        new LoginRequest(code, id).execute(new ResultCallback2<Credentials>() {

            @Override public void onError(String s) {
                try {
                    ErrorResponse error =
                            GsonInstrumentation.fromJson(new Gson(), s, ErrorResponse.class);

                    callback.onError(error.getErrorDescription());
                }
                catch(Exception e) {
                    callback.onError(s);
                }
            }

            @Override public void onSuccess(Credentials credentials) {
                ServiceLocator.INSTANCE.getAuthManager().saveJwtToken(credentials.getAccessToken(),
                        credentials.getExpiresIn() != null ? credentials.getExpiresIn() : 0);
                callback.onSuccess();
            }

        });
    }

    /**
     * Every call wipes driver prefs, enrollment data and stored credentials, even when the builder
     * already exists, so each Lock session starts signed out. Only the first call configures the
     * builder with scheme, scopes, audience, terms and support links from config; later calls
     * return it unchanged, so config read after that first call is never applied.
     */
    com.auth0.android.lock.Lock.Builder getLock() {
        DriverPrefs.clearDriverPrefs();
        EnrollmentRepository.getInstance().clear();
        ServiceLocator.INSTANCE.getAuthManager().getTokenStore().clearCredentials();

        if (apiClient == null) {
            apiClient = ServiceLocator.INSTANCE.getAuthManager().getAccount();
            lock = com.auth0.android.lock.Lock.newBuilder(apiClient, authCallback);
            lock.withScheme(ServiceLocator.INSTANCE.getConfig().getAuth0Scheme());
            // offline_access asks for a refresh token alongside the openid, email and profile
            // claims.
            lock.withScope("openid email profile app_metadata offline_access");
            lock.withAudience("https://www.auth.example");
            lock.hideMainScreenTitle(true);
            // The user must accept the terms, which link to the privacy and terms addresses set
            // next.
            lock.setMustAcceptTerms(true);
            lock.setPrivacyURL(ServiceLocator.INSTANCE.getConfig().getPrivacyPolicyUrl());
            lock.setTermsURL(ServiceLocator.INSTANCE.getConfig().getTosUrl());
            lock.setSupportURL("http://app.example/support");
            lock.closable(true);
        }
        return lock;
    }

    /**
     * onAuthCancelled covers both a user cancel and a failed profile fetch after sign-in.
     */
    interface AuthListener {
        void onAuthSuccess(UserProfile session);
        void onAuthCancelled();
    }
}
