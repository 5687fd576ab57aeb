package app.driver2;

import com.solralio.curb.network.core.ResultCallback2;

import app.api.model.DriverProfile;
import app.api.model.DriverResponse;
import app.booking.model.PictureState;

/**
 * Runs after flowState.execute succeeds. It marks the check step LOADED and the secondary count
 * PENDING, then submits the profile. DriverLoginCallback handles the reply.
 */
class DriverUpdateCallback implements ResultCallback2<Void> {
    final Integer dispatchRegionId;
    final DriverManager manager;
    final ResultCallback2<DriverResponse> callback;
    final String email;
    final boolean isRegulated;
    final String firstName;
    final String lastName;
    final String phone;

    /**
     * The argument order matches updateDriverProfile, not the field order.
     */
    DriverUpdateCallback(DriverManager manager, boolean isRegulated, String phone, String firstName, String lastName, String email, Integer dispatchRegionId, ResultCallback2<DriverResponse> callback) {
        this.manager = manager;
        this.isRegulated = isRegulated;
        this.phone = phone;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.dispatchRegionId = dispatchRegionId;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        this.callback.onError(error);
    }

    @Override
    public void onSuccess(Void result) {
        this.manager.getCheckStep().setStatus(PictureState.PictureStatus.LOADED);
        this.manager.getStatus().setStatus(DriverProfile.PictureInfo.PictureStatus.PENDING.getValue());
        this.manager.dataStore.submitBankDetails(this.isRegulated, this.phone, this.firstName, this.lastName, this.email, this.dispatchRegionId, new DriverLoginCallback(this));
    }
}
