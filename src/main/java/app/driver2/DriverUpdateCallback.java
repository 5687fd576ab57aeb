/*
 * Holds the bank details and the caller's callback across the asynchronous check upload that
 * DriverManager.submitBankDetails starts.
 */
package app.driver2;

import com.solralio.curb.network.core.ResultCallback2;

import app.api.model.DriverProfile;
import app.api.model.DriverResponse;
import app.booking.model.PictureState;

/**
 * Runs after flowState.execute succeeds. It marks the check step LOADED and the secondary count
 * PENDING, then submits the bank details. DriverLoginCallback handles the reply.
 */
class DriverUpdateCallback implements ResultCallback2<Void> {
    /**
     * All fields are package-visible because DriverLoginCallback and DriverForwardCallback read
     * them, above all the callback, through their updateCallback reference.
     */
    final Integer accountType;
    final DriverManager manager;
    final ResultCallback2<DriverResponse> callback;
    final String accountName;
    final boolean isRegulated;
    final String routingNumber;
    final String ssn;
    final String accountNumber;

    /**
     * The argument order matches submitBankDetails, not the field order.
     */
    DriverUpdateCallback(DriverManager manager, boolean isRegulated, String accountNumber, String routingNumber, String ssn, String accountName, Integer accountType, ResultCallback2<DriverResponse> callback) {
        this.manager = manager;
        this.isRegulated = isRegulated;
        this.accountNumber = accountNumber;
        this.routingNumber = routingNumber;
        this.ssn = ssn;
        this.accountName = accountName;
        this.accountType = accountType;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        // A failed upload ends the chain before any bank details are sent.
        this.callback.onError(error);
    }

    @Override
    public void onSuccess(Void result) {
        // Both states are updated before the request is sent, so they change even if the
        // bank-details submission later fails.
        this.manager.getCheckStep().setStatus(PictureState.PictureStatus.LOADED);
        this.manager.getStatus().setStatus(DriverProfile.PictureInfo.PictureStatus.PENDING.getValue());
        this.manager.dataStore.submitBankDetails(this.isRegulated, this.accountNumber, this.routingNumber, this.ssn, this.accountName, this.accountType, new DriverLoginCallback(this));
    }
}
