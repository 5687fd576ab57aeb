/*
 * Last link of the renewal chain begun by LoginCallback. It gets the result of renewing with a
 * refresh token, saves new credentials, then reports the envelope kept by TokenCallback to the
 * caller's original callback. On failure it logs the error and passes its message on.
 */
package app.booking.flow;

import app.core2.ServiceLocator;
import app.DispatchLog;

class RefreshTokenCallback implements com.auth0.android.callback.AuthenticationCallback<com.auth0.android.result.Credentials> {

    final TokenCallback tokenCallback;
    final String refreshToken;

    RefreshTokenCallback(TokenCallback tokenCallback, String refreshToken) {
        this.tokenCallback = tokenCallback;
        this.refreshToken = refreshToken;
    }

    @Override
    public void onFailure(com.auth0.android.authentication.AuthenticationException error) {
        DispatchLog.error("An error occurred while trying to use the Refresh Token to renew the Credentials.", error);
        this.tokenCallback.loginCallback.callback.onError(error.getMessage());
    }

    @Override
    public void onSuccess(com.auth0.android.result.Credentials credentials) {
        // The new credentials are rebuilt with the refresh token that was sent rather than one
        // from the renewal result, so the saved credentials keep a refresh token for the next
        // renewal.
        com.auth0.android.result.Credentials refreshed = new com.auth0.android.result.Credentials(credentials.getIdToken(),
                credentials.getAccessToken(),
                credentials.getType(),
                refreshToken,
                credentials.getExpiresAt(),
                credentials.getScope());
        // Store the new credentials
        ServiceLocator.INSTANCE.getAuthManager().getTokenStore().saveCredentials(refreshed);
        // The caller hears of success only after the credentials are saved.
        this.tokenCallback.loginCallback.callback.onSuccess(this.tokenCallback.envelope);
    }
}
