/*
 * LiveData of VehicleTypeState that starts with two license objects typed driver and taxi and both
 * counts at 0. Each setter updates the current state in place, or a fresh one when none is set,
 * and republishes it with setValue.
 */
package app.booking.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.api.model.DriverLicenses;
import app.booking.model.VehicleTypeState;

/**
 * Seeded with a default state in the constructor, so getValue() starts non-null. The setters below still
 * fall back when getValue() returns null.
 */
public class VehicleTypeViewModel extends MutableLiveData<VehicleTypeState> {

    public VehicleTypeViewModel() {
        // setValue checks for the main thread, so this view model must also be constructed on the
        // main thread.
        super.setValue(createDefault());
    }

    /**
     * The licenses carry the enum names of LicenseType.driver and LicenseType.taxi as their type
     * strings; both counts stay 0.
     */
    private VehicleTypeState createDefault() {
        final DriverLicenses.License driverType = new DriverLicenses.License();
        driverType.setType(DriverLicenses.License.LicenseType.driver.name());
        final DriverLicenses.License taxiType = new DriverLicenses.License();
        taxiType.setType(DriverLicenses.License.LicenseType.taxi.name());
        final VehicleTypeState vehicleType = new VehicleTypeState();
        vehicleType.setDriverType(driverType);
        vehicleType.setTaxiType(taxiType);
        return vehicleType;
    }

    public void setPrimaryCount(int primaryCount) {
        // The existing state is changed in place and the same instance is passed back to setValue.
        VehicleTypeState vehicleType = getValue();
        if (vehicleType == null) {
            vehicleType = createDefault();
        }
        vehicleType.setPrimaryCount(primaryCount);
        setValue(vehicleType);
    }

    /**
     * Only the two licenses are replaced and existing counts are kept. With no state, a bare
     * VehicleTypeState holds exactly the licenses passed in, which may be null, instead of the
     * typed defaults.
     */
    public void setVehicleTypes(DriverLicenses.License driverType, DriverLicenses.License taxiType) {
        final VehicleTypeState vehicleType = getValue();
        if (vehicleType != null) {
            vehicleType.setDriverType(driverType);
            vehicleType.setTaxiType(taxiType);
            setValue(vehicleType);
        } else {
            final VehicleTypeState newType = new VehicleTypeState();
            newType.setDriverType(driverType);
            newType.setTaxiType(taxiType);
            setValue(newType);
        }
    }

    /**
     * Like setPrimaryCount, a missing state falls back to the typed defaults before the count is
     * set.
     */
    public void setSecondaryCount(int secondaryCount) {
        VehicleTypeState vehicleType = getValue();
        if (vehicleType == null) {
            vehicleType = createDefault();
        }
        vehicleType.setSecondaryCount(secondaryCount);
        setValue(vehicleType);
    }
}
