/*
 * First link of the chain run after a personal-info update: success asks the token store for saved
 * credentials and hands them, with this callback and the envelope, to TokenCallback; errors go
 * straight on.
 */
package app.booking.flow;

import app.api.model.DriverEnvelope;
import app.core2.ServiceLocator;
import com.solralio.curb.network.core.ResultCallback2;

final class LoginCallback implements ResultCallback2<DriverEnvelope> {

    final ResultCallback2 callback;

    LoginCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        this.callback.onError(error);
    }

    @Override
    public void onSuccess(DriverEnvelope item) {
        ServiceLocator.INSTANCE.getAuthManager().getTokenStore().getCredentials(new TokenCallback(this, item));
    }
}
