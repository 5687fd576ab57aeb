/*
 * Handles the reply to the bank-details request. Errors go straight to the caller. On success, a
 * regulated driver gets a status check whose outcome DriverForwardCallback relays. Otherwise the
 * collect-payment info is stored when a response is present, and the caller gets success with
 * null.
 */
package app.driver2;

import com.solralio.curb.network.core.ResultCallback2;

import app.api.model.DriverResponse;

class DriverLoginCallback implements ResultCallback2<DriverResponse> {
    final DriverUpdateCallback updateCallback;

    DriverLoginCallback(DriverUpdateCallback driverUpdateCallback) {
        this.updateCallback = driverUpdateCallback;
    }

    @Override
    public void onError(String msg) {
        this.updateCallback.callback.onError(msg);
    }

    @Override
    public void onSuccess(DriverResponse result) {
        if (this.updateCallback.isRegulated) {
            this.updateCallback.manager.checkStatus(this.updateCallback.isRegulated, new DriverForwardCallback(this));
            return;
        }
        if (result != null) {
            this.updateCallback.manager.dataStore.setCollectPaymentInfo(result.getDriver().getCollectPaymentInfo());
        }
        this.updateCallback.callback.onSuccess(null);
    }
}
