/*
 * Middle link of the renewal chain: it takes credentials from the token store and starts a renewal
 * with their refresh token, handing itself and that token to RefreshTokenCallback. It carries the
 * envelope from LoginCallback so the last link can pass it on, and a store failure goes straight
 * to the original callback.
 */
package app.booking.flow;

import app.api.model.DriverEnvelope;
import app.core2.ServiceLocator;

class TokenCallback implements com.auth0.android.callback.BaseCallback<com.auth0.android.result.Credentials, com.auth0.android.authentication.storage.CredentialsManagerException> {

    final LoginCallback loginCallback;
    final DriverEnvelope envelope;

    TokenCallback(LoginCallback loginCallback, DriverEnvelope envelope) {
        this.loginCallback = loginCallback;
        this.envelope = envelope;
    }

    @Override
    public void onFailure(com.auth0.android.authentication.storage.CredentialsManagerException error) {
        this.loginCallback.callback.onError(error.getMessage());
    }

    @Override
    public void onSuccess(com.auth0.android.result.Credentials payload) {
        String refreshToken = payload.getRefreshToken();
        ServiceLocator.INSTANCE.getAuthManager().getAuthentication().renewAuth(refreshToken).start(new RefreshTokenCallback(this, refreshToken));
    }
}
