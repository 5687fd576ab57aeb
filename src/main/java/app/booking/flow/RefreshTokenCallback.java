package app.booking.flow;

import app.core2.ServiceLocator;
import app.DispatchLog;

class RefreshTokenCallback implements j.b.a.g.a<j.b.a.i.a> {

    final TokenCallback tokenCallback;
    final String refreshToken;

    RefreshTokenCallback(TokenCallback tokenCallback, String refreshToken) {
        this.tokenCallback = tokenCallback;
        this.refreshToken = refreshToken;
    }

    @Override
    public void b(j.b.a.f.b error) {
        DispatchLog.error("An error occurred while trying to use the Refresh Token to renew the Credentials.", error);
        this.tokenCallback.loginCallback.callback.onError(error.getMessage());
    }

    @Override
    public void onSuccess(j.b.a.i.a credentials) {
        // The new credentials are built from the renewed ones, with the earlier refreshToken put
        // back in place of the renewed value.
        j.b.a.i.a refreshed = new j.b.a.i.a(credentials.e(),
                credentials.a(),
                credentials.h(),
                refreshToken,
                credentials.c(),
                credentials.g());
        // Store the new credentials
        ServiceLocator.getCredentialsManager().f(refreshed);
        // The caller receives the envelope from the first response only after the new credentials
        // have been stored.
        this.tokenCallback.loginCallback.callback.onSuccess(this.tokenCallback.envelope);
    }
}
