/*
 * First link of the license chain started by DriverManager.updateContact. It holds the license
 * number, state, expiry and the caller's callback. On upload success it marks the primary count
 * PENDING and the license LOADED, then uploads the taxi license with a ReloadCallback that reads
 * these fields. Errors go to the caller unchanged.
 */
package app.driver2;

import com.solralio.curb.network.core.ResultCallback2;

import app.api.model.DriverProfile;
import app.booking.model.PictureState;

class SyncCallback implements ResultCallback2<Void> {
    final DriverManager manager;
    final String licenseNumber;
    final String licenseState;
    final String licenseExpiry;
    final ResultCallback2 callback;

    SyncCallback(DriverManager manager, String str, String str2, String str3, ResultCallback2 resultCallback2) {
        this.manager = manager;
        this.licenseNumber = str;
        this.licenseState = str2;
        this.licenseExpiry = str3;
        this.callback = resultCallback2;
    }

    @Override
    public void onError(String str) {
        this.callback.onError(str);
    }

    @Override
    public void onSuccess(Void voidR) {
        this.manager.getProfileState().setPrimaryCount(DriverProfile.PictureInfo.PictureStatus.PENDING.getValue());
        this.manager.getLicenseState().setStatus(PictureState.PictureStatus.LOADED);
        this.manager.flowState.uploadTaxiLicense(new ReloadCallback(this));
    }
}
