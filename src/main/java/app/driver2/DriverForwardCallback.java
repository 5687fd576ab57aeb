/*
 * Last link of the regulated bank-details chain: relays the status-check outcome, success or
 * error, unchanged to the caller's callback held by the DriverUpdateCallback.
 */
package app.driver2;

import com.solralio.curb.network.core.ResultCallback2;

import app.api.model.DriverResponse;

class DriverForwardCallback implements ResultCallback2<DriverResponse> {
    final DriverLoginCallback loginCallback;

    DriverForwardCallback(DriverLoginCallback driverLoginCallback) {
        this.loginCallback = driverLoginCallback;
    }

    @Override
    public void onError(String error) {
        this.loginCallback.updateCallback.callback.onError(error);
    }

    @Override
    public void onSuccess(DriverResponse result) {
        this.loginCallback.updateCallback.callback.onSuccess(result);
    }
}
