/*
 * Ends the token chain. On renewal it saves the new credentials and then delivers the response
 * that has been held since the server call. On failure it logs the error and reports its message
 * instead. Each branch calls the original callback once.
 */
package app.enrollment.repository;

import app.DispatchLog;
import app.core2.ServiceLocator;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.AuthenticationCallback;
import com.auth0.android.result.Credentials;

class TokenRenewCallback implements AuthenticationCallback<Credentials> {
    final TokenFetchCallback fetchCallback;
    final String refreshToken;

    TokenRenewCallback(TokenFetchCallback fetchCallback, String refreshToken) {
        this.fetchCallback = fetchCallback;
        this.refreshToken = refreshToken;
    }

    @Override
    public void onSuccess(Credentials credentials) {
        // Store the renewed credentials together with the refresh token used to obtain them
        Credentials credential = new Credentials(
                credentials.getIdToken(),
                credentials.getAccessToken(),
                credentials.getType(),
                refreshToken,
                credentials.getExpiresAt(),
                credentials.getScope()
        );
        // Saved before the callback runs, so code started from onSuccess already sees the renewed
        // tokens.
        ServiceLocator.INSTANCE.getAuthManager().getTokenStore().saveCredentials(credential);
        fetchCallback.adapter.callback.onSuccess(fetchCallback.response);
    }

    @Override
    public void onFailure(AuthenticationException error) {
        // The server's successful response is dropped here, and the caller only sees the renewal
        // error.
        DispatchLog.error("An error occurred while trying to use the Refresh Token to renew the Credentials.", error);
        fetchCallback.adapter.callback.onError(error.getMessage());
    }
}
