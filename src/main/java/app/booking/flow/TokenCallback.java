package app.booking.flow;

import app.api.model.DriverEnvelope;
import app.core2.ServiceLocator;

class TokenCallback implements j.b.a.g.b<j.b.a.i.a, j.b.a.f.f.b> {

    final LoginCallback loginCallback;
    final DriverEnvelope envelope;

    TokenCallback(LoginCallback loginCallback, DriverEnvelope envelope) {
        this.loginCallback = loginCallback;
        this.envelope = envelope;
    }

    @Override
    public void b(j.b.a.f.f.b error) {
        // Errors go straight to the original caller's onError.
        this.loginCallback.callback.onError(error.getMessage());
    }

    @Override
    public void onSuccess(j.b.a.i.a payload) {
        // The value is kept as refreshToken, which allows it to be put back into the renewed
        // credentials.
        String refreshToken = payload.f();
        ServiceLocator.getAuthClient().k(refreshToken).a(new RefreshTokenCallback(this, refreshToken));
    }
}
