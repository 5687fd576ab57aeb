/*
 * Receives the stored credentials and starts renewal with their refresh token. It keeps the
 * adapter and the server response so TokenRenewCallback can finish the chain. If the credentials
 * cannot be read, the adapter's wrapped callback gets the exception message as an error.
 */
package app.enrollment.repository;

import app.api.model.DriverResponse;
import app.core2.ServiceLocator;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.result.Credentials;

class TokenFetchCallback implements BaseCallback<Credentials, CredentialsManagerException> {
    final RequestCallbackAdapter adapter;
    final DriverResponse response;

    TokenFetchCallback(RequestCallbackAdapter adapter, DriverResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onSuccess(Credentials credentials) {
        String refreshToken = credentials.getRefreshToken();
        // The refresh token is passed on because the renewed credentials are rebuilt with it.
        ServiceLocator.INSTANCE.getAuthManager().getAuthentication().renewAuth(refreshToken).start(new TokenRenewCallback(this, refreshToken));
    }

    @Override
    public void onFailure(CredentialsManagerException exception) {
        adapter.callback.onError(exception.getMessage());
    }
}
