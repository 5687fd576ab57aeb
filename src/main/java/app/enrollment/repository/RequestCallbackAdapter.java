/*
 * Holds back a server success until the stored credentials are read and renewed through
 * TokenFetchCallback and then TokenRenewCallback, which finally hand this response to the wrapped
 * callback. Errors go straight through.
 */
package app.enrollment.repository;

import app.api.model.DriverResponse;
import app.core2.ServiceLocator;
import com.solralio.curb.network.core.ResultCallback2;

final class RequestCallbackAdapter implements ResultCallback2<DriverResponse> {
    final ResultCallback2 callback;

    RequestCallbackAdapter(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(DriverResponse response) {
        ServiceLocator.INSTANCE.getAuthManager().getTokenStore().getCredentials(new TokenFetchCallback(this, response));
    }

    @Override
    public void onError(String message) {
        callback.onError(message);
    }
}
