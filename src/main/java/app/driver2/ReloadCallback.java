/*
 * Second link of the license chain from DriverManager.updateContact, reading everything through
 * SyncCallback's fields. After the taxi-license upload succeeds it marks the secondary count
 * PENDING and the taxi license LOADED, then submits the stored license details. The caller's
 * callback gets that result or the upload error.
 */
package app.driver2;

import com.solralio.curb.network.core.ResultCallback2;

import app.api.model.DriverProfile;
import app.booking.model.PictureState;

class ReloadCallback implements ResultCallback2<Void> {
    final SyncCallback syncCallback;

    ReloadCallback(SyncCallback syncCallback) {
        this.syncCallback = syncCallback;
    }

    @Override
    public void onError(String error) {
        this.syncCallback.callback.onError(error);
    }

    @Override
    public void onSuccess(Void result) {
        this.syncCallback.manager.getProfileState().setSecondaryCount(DriverProfile.PictureInfo.PictureStatus.PENDING.getValue());
        this.syncCallback.manager.getTaxiLicenseState().setStatus(PictureState.PictureStatus.LOADED);
        this.syncCallback.manager.dataStore.submitLicense(this.syncCallback.licenseNumber, this.syncCallback.licenseState, this.syncCallback.licenseExpiry, this.syncCallback.callback);
    }
}
