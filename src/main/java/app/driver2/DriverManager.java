/*
 * Coordinates driver enrollment by passing form data to dataStore, flowState, EnrollmentRequests
 * and ApiRequests, then turning their asynchronous replies into updates of LiveData, DriverPrefs
 * and per-document PictureViewModel states before reporting to the caller's ResultCallback2.
 * Vehicles live in the vehicles LiveData, are mirrored to the ServiceLocator controller and get
 * one picture state per plate. Multi-step flows start each request only in the success branch of
 * the one before, and an error is handed to the caller's callback. Bank-detail and license
 * submission run through the DriverUpdateCallback and SyncCallback chains in this package.
 */
package app.driver2;

import androidx.lifecycle.MutableLiveData;

import app.api.model.DispatchRegionResponse;
import app.api.model.DriverEnvelope;
import app.api.model.DriverProfile;
import app.api.model.DriverProfile2;
import app.api.model.DriverResponse;
import app.api.model.DocumentType;
import app.api.model.PaymentMethodsDto;
import app.api.model.Vehicle;
import app.api.model.CreateOrUpdateVehicleDto;
import app.api.model.VehicleListDto;
import j.c.f.r.base.listener.ResultListener;
import app.booking.flow.ApiRequests;
import app.booking.model.PictureState;
import app.booking.viewmodel.PictureViewModel;
import app.booking.viewmodel.VehicleTypeViewModel;
import app.core2.DriverPrefs;
import app.core2.RegulationMode;
import app.core2.ServiceLocator;
import app.enrollment.repository.DocumentManager;
import app.enrollment.repository.EnrollmentRepository;
import app.enrollment.repository.EnrollmentRequests;
import app.enrollment.repository.PaymentHelper;
import app.enrollment.repository.PaymentHelper.PaymentOption;
import app.vehicle.model.VehicleModel;
import analytics.AnalyticsFacade;
import com.solralio.curb.network.core.ResultCallback2;
import dialog.util.PhotoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The dataStore, flowState and toggleLiveData fields, and calls such as checkStatus,
 * refreshAddresses, loadStep and setAgreed, are inherited through VerificationViewModel.
 */
public class DriverManager extends VerificationViewModel {

    /**
     * Stays null until setListener is called, and both notify methods do nothing while it is null.
     */
    private ResultListener listener;

    // save vehicle list with imsi list
    private void saveVehicles(List<Vehicle> vehicles) {
        // Each Vehicle is reduced to its imsi and plate, and the resulting list replaces the
        // controller's items, so callers pass the full current list rather than only the changes.
        List<VehicleModel> vehicleModels = new ArrayList<>();
        for (Vehicle vehicle : vehicles) {
            vehicleModels.add(new VehicleModel(vehicle.getImsi(), vehicle.getPlate()));
        }
        ServiceLocator.INSTANCE.getController().setItems(vehicleModels);
    }

    /**
     * Merges a server vehicle list into the current vehicles LiveData without dropping local
     * entries: a matching vehicle is replaced in its old position, a new one is appended, and a
     * vehicle missing from the server list is kept. Example: current [A, B] and server [B2, C],
     * where B2 equals B, gives [A, B2, C], and only C gets a new picture state.
     */
    private void updateVehicleList(VehicleListDto result, String plate) {
        // update list
        List<Vehicle> vehicles = getVehiclesLive().getValue();
        // The LiveData may hold null before any load, in which case an empty list is used.
        if (vehicles == null)
            vehicles = new ArrayList<>();
        // With a null result the current list is still saved and republished unchanged.
        if (result != null) {
            for (Vehicle vehicle : result.getVehicleListResult().getVehicles()) {
                // 如果这是刚刚注册的车，更新状态
                if (vehicle.getPlate().equalsIgnoreCase(plate))
                    vehicle.getPicture().setPictureStatus(DriverProfile.PictureInfo.PictureStatus.PENDING.getValue());
                // contains and indexOf rely on Vehicle.equals, and removing then inserting at the
                // found index swaps in the server copy while keeping list order.
                if (vehicles.contains(vehicle)) {
                    int index = vehicles.indexOf(vehicle);
                    vehicles.remove(vehicle);
                    vehicles.add(index, vehicle);
                } else {
                    vehicles.add(vehicle);
                    // State is keyed by plate. getVehicleStates may first seed the map from
                    // dataStore's vehicles when the map is empty.
                    getVehicleStates().put(vehicle.getPlate(), new PictureViewModel(buildVehicleKey(vehicle.getPlate())));
                }
            }
        }
        saveVehicles(vehicles);
        getVehiclesLive().setValue(vehicles);
    }

    @Override
    public void onRegionsLoaded(List<DispatchRegionResponse.DispatchRegion> regions) {
        // A null list is ignored, so previously loaded regions stay in place.
        if (regions != null) {
            dataStore.getRegions().setValue(regions);
        }
    }

    public void submitBankDetails(boolean isRegulated, String accountNumber, String routingNumber, String ssn,
                                  String accountName, Integer accountType, ResultCallback2<DriverResponse> callback) {
        // Starts a callback chain: flowState.uploadCheck runs first, then on success
        // DriverUpdateCallback submits the bank details and DriverLoginCallback handles that
        // reply. The caller's callback sees the first error or the final result.
        flowState.uploadCheck(new DriverUpdateCallback(this, isRegulated, accountNumber, routingNumber, ssn, accountName, accountType, callback));
    }

    public void loginDriver(final boolean isRegulated,
                            String accountNumber, int lastFourDigits, int country, int type,
                            String nameOfCard, String postalCode, Integer countryCode,
                            final ResultCallback2<DriverResponse> callback) {
        // Same reply handling as DriverLoginCallback, written inline for the debit-card request.
        // Regulated drivers get a status check whose result is passed on, while others store the
        // collect-payment info and receive success with null.
        dataStore.submitDebitCard(isRegulated, accountNumber, lastFourDigits, country,
                type, nameOfCard, postalCode, countryCode, new ResultCallback2<DriverResponse>() {
                    @Override
                    public void onSuccess(DriverResponse result) {
                        if (isRegulated)
                            checkStatus(isRegulated, new ResultCallback2<DriverResponse>() {
                                @Override
                                public void onError(String message) {
                                    callback.onError(message);
                                }

                                @Override
                                public void onSuccess(DriverResponse result) {
                                    callback.onSuccess(result);
                                }
                            });
                        else {
                            // A null response skips the store but still reports success.
                            if (result != null)
                                dataStore.setCollectPaymentInfo(result.getDriver().getCollectPaymentInfo());
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }
                });
    }

    public void registerVehicle(final Vehicle vehicle, final CreateOrUpdateVehicleDto result, final String vehicleId, final ResultCallback2<Void> callback) {
        dataStore.updateVehicle(vehicle, result, new ResultCallback2<VehicleListDto>() {
            @Override
            public void onSuccess(VehicleListDto vehicleList) {
                // Addresses are refreshed only for regulated drivers, a flag read from DriverPrefs
                // when the reply arrives rather than passed in.
                if (DriverPrefs.isDriverRegulated())
                    refreshAddresses(false);
                // The plate comes from the request dto, so the vehicle just registered is the one
                // marked PENDING in updateVehicleList.
                updateVehicleList(vehicleList, result.getPlate());
                // The photo is uploaded only after the list update, and the caller hears success
                // only when both the vehicle update and the upload succeed. The picture state is
                // looked up by vehicleId, not by plate.
                flowState.uploadVehiclePhoto(getVehicleState(vehicleId).getValue(), result.getPlate(), new ResultCallback2<Void>() {
                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onSuccess(Void result2) {
                        callback.onSuccess(null);
                    }
                });

            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public void confirmLicense(int step) {
        // Nothing is loaded unless flowState reports the document as missing for this step.
        if (flowState.isMissingDocument(step, getLicenseState()))
            showLicense();
    }

    public void confirmTaxiLicense(int step) {
        if (flowState.isMissingDocument(step, getTaxiLicenseState()))
            showTaxiLicense();
    }

    public void confirmVehicle(int step, final String vehicleId) {
        // downloadPicture accepts a null callback, so this call only updates the picture state.
        if (flowState.isMissingDocument(step, getVehicleState(vehicleId)))
            downloadPicture(vehicleId, getVehicleState(vehicleId), null);
    }

    public void loadDriver(final ResultCallback2<DriverResponse> callback) {
        dataStore.loadDriverData(new ResultCallback2<DriverResponse>() {
            @Override
            public void onSuccess(DriverResponse result) {
                // The caller is notified before the collect-payment info is stored, so during its
                // callback it may still see the old value.
                callback.onSuccess(result);
                dataStore.setCollectPaymentInfo(result.getDriver().getCollectPaymentInfo());
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public void refreshDriver(final ResultCallback2<DriverResponse> callback) {
        // On success the caller is notified first, then the deletion is tracked and the
        // collect-payment info from the reply is stored.
        dataStore.removePayment(new ResultCallback2<DriverResponse>() {
            @Override
            public void onSuccess(DriverResponse result) {
                callback.onSuccess(result);
                AnalyticsFacade.Companion.trackDebitPaymentDeleted();
                dataStore.setCollectPaymentInfo(result.getDriver().getCollectPaymentInfo());
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public void removeVehicle(final Vehicle vehicle, final ResultCallback2<Void> callback) {
        // update server
        EnrollmentRequests.fetchDriverLicense(vehicle.getState(), vehicle.getPlate(), new ResultCallback2<VehicleListDto>() {
            @Override
            public void onSuccess(VehicleListDto result) {
                AnalyticsFacade.Companion.trackVehicleDeleted();
                // update list
                List<Vehicle> vehicles = getVehiclesLive().getValue();
                // remove relies on Vehicle.equals. When the LiveData holds null, nothing is saved
                // and null is published again.
                if (vehicles != null) {
                    vehicles.remove(vehicle);
                    // save locally
                    saveVehicles(vehicles);
                }
                getVehiclesLive().setValue(vehicles);
                callback.onSuccess(null);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public PictureViewModel getVehicleState(String imsi) {
        // Keys are whatever the caller passes: loadPicture passes a normalized plate, while
        // registerVehicle and confirmVehicle pass a vehicle id.
        return flowState.getOrCreateVehicleDoc(imsi);
    }

    public MutableLiveData<Integer> getCountData() {
        return dataStore.getCollectPaymentInfoLiveData();
    }

    public String getRegionId() {
        return flowState.getLicenseDocName();
    }

    public PictureViewModel getLicenseState() {
        return flowState.getLicenseDoc();
    }

    public VehicleTypeViewModel getProfileState() {
        return dataStore.getLicenseRecord();
    }

    public void loadPaymentMethods(final ResultCallback2<PaymentMethodsDto> callback) {
        ApiRequests.fetchSettings(new ResultCallback2<PaymentMethodsDto>() {
            @Override
            public void onSuccess(PaymentMethodsDto result) {
                // A reply without a payment-method list is reported as an error and leaves both
                // document statuses untouched.
                if (result == null || result.getPaymentMethods() == null) {
                    callback.onError("No payment methods are available");
                    return;
                }
                // The primary status is set from the ACH method and the secondary status from the
                // debit-card method found in the reply.
                EnrollmentRepository.getInstance().setPrimaryDocStatus(PaymentHelper.Companion.findAchMethod(result));
                EnrollmentRepository.getInstance().setSecondaryDocStatus(PaymentHelper.Companion.findDebitCardMethod(result));
                // The toggle is set only after both statuses are in place, so observers reacting
                // to it see both.
                toggleLiveData.setValue(Boolean.TRUE);
                callback.onSuccess(result);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public String getDispatchId() {
        return flowState.getTaxiLicenseDocName();
    }

    public PictureViewModel getTaxiLicenseState() {
        return flowState.getTaxiLicenseDoc();
    }

    public String buildVehicleKey(String plate) {
        return DocumentManager.getVehiclePhotoName(plate);
    }

    public Map<String, PictureViewModel> getVehicleStates() {
        Map<String, PictureViewModel> map = flowState.getVehicleDocs();
        // Seeds an empty map with one picture state per dataStore vehicle, keyed by plate. If the
        // map already has entries, nothing is added, even for vehicles the map lacks.
        if (map.isEmpty() && !dataStore.getVehicles2().isEmpty()) {
            for (Vehicle vehicle : dataStore.getVehicles2())
                map.put(vehicle.getPlate(), new PictureViewModel(buildVehicleKey(vehicle.getPlate())));
        }
        return map;
    }

    public MutableLiveData<List<Vehicle>> getVehiclesLive() {
        return dataStore.getVehiclesLiveData();
    }

    public boolean validateDriver(String firstName, String lastName, String phone) {
        return dataStore.isLicenseChanged(firstName, lastName, phone);
    }

    public boolean validateVehicle(String accountNumber, String postalCode, String zipCode) {
        return dataStore.isPaymentChanged(accountNumber, postalCode, zipCode);
    }

    public boolean isVehicleEligible(Vehicle vehicle, CreateOrUpdateVehicleDto details) {
        return dataStore.isVehicleChanged(vehicle, details);
    }

    public void notifyCleared() {
        if (listener != null)
            listener.onCancel();
    }

    public void notifyVehicleChanged(Vehicle vehicle) {
        if (listener != null)
            listener.onResult(vehicle);
    }

    public void loadPicture(String plate, boolean isFrontCamera) {
        // The plate is normalized first so that the photo file name and the state key agree.
        plate = DocumentManager.getPlateOrDefault(plate);
        String name = buildVehicleKey(plate);
        String imagePath = PhotoHelper.getPhotoFile(name).getAbsolutePath();
        // check picture size
        if (!PhotoHelper.isImageSizeValid(imagePath)) {
            PhotoHelper.deletePhoto(name);
            return;
        }
        // The new state points at the local photo file and records which camera was used.
        PictureState state = new PictureState(imagePath, true, isFrontCamera);
        getVehicleState(plate).setValue(state);
    }

    protected void showLicense() {
        loadStep(DocumentType.LICENSE, flowState.getLicenseDoc());
    }

    protected void showTaxiLicense() {
        loadStep(DocumentType.TAXI_LICENSE, flowState.getTaxiLicenseDoc());
    }

    public void downloadPicture(String plate, final PictureViewModel state, final ResultCallback2<Void> callback) {
        // LOADING is set before the request so observers see progress. The state ends as LOADED on
        // success or MISSING on error.
        state.setStatus(PictureState.PictureStatus.LOADING);
        // The raw callback type means the result arrives as Object and is not inspected.
        EnrollmentRequests.fetchVehicleStatus(plate, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                state.loadPicture(false, false, PictureState.PictureStatus.LOADED);
                if (callback != null)
                    callback.onSuccess(null);
            }

            @Override
            public void onError(String message) {
                state.setStatus(PictureState.PictureStatus.MISSING);
                if (callback != null)
                    callback.onError(message);
            }

        });
    }

    public void syncDriver(final ResultCallback2<DriverResponse> callback) {
        // The request uses the stored session token, dispatch region and vehicle class, so these
        // must be set before the call. registerDriver stores the session token first for this
        // reason.
        EnrollmentRequests.fetchPaymentPlan(dataStore.getSessionToken(),
                dataStore.getDispatchRegionIdValue(), dataStore.getSelectedVehicleClass(), new ResultCallback2<DriverResponse>() {
                    @Override
                    public void onSuccess(DriverResponse result) {
                        // The driver id in prefs is taken from dataStore's token, which
                        // registerDriver sets to the server's driver id.
                        DriverPrefs.setDriverId(dataStore.getToken());
                        loadPaymentMethods(new ResultCallback2<PaymentMethodsDto>() {
                            @Override
                            public void onSuccess(PaymentMethodsDto result) {
                                callback.onSuccess(null);
                            }
                            @Override
                            public void onError(String msg) {
                                // A payment-method failure still counts as success, so only the
                                // first request's error reaches the caller.
                                callback.onSuccess(null);
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }
                });
    }

    public void registerDriver(final String sessionToken, final ResultCallback2<Void> callback) {
        EnrollmentRequests.fetchVehicleInfo(sessionToken, dataStore.getDispatchRegionIdValue(),
                dataStore.getSelectedVehicleClass(), new ResultCallback2<DriverResponse>() {
                    @Override
                    public void onSuccess(DriverResponse result) {
                        // Registration data and identifiers are stored before any branch, so
                        // read-only accounts keep them too.
                        dataStore.loadRegistration(result.getDriver());
                        dataStore.setSessionToken(sessionToken);
                        dataStore.setToken(result.getDriver().getId());
                        dataStore.setCollectPaymentInfo(result.getDriver().getCollectPaymentInfo());
                        // Addresses are refreshed only when dataStore reports the first
                        // payment-collect step.
                        if (dataStore.isPaymentCollectStep1())
                            refreshAddresses(false);
                        // Regulated read-only accounts finish here without syncing. All other
                        // accounts succeed only if syncDriver's first request succeeds.
                        if (DriverPrefs.getDriverAccountType() == RegulationMode.REGULATED_READ_ONLY)
                            callback.onSuccess(null);
                        else
                            syncDriver(new ResultCallback2<DriverResponse>() {
                                @Override
                                public void onSuccess(DriverResponse result) {
                                    callback.onSuccess(null);
                                }

                                @Override
                                public void onError(String message) {
                                    callback.onError(message);
                                }
                            });
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }
                });
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void updateContact(final String licenseNumber, final String licenseState, final String licenseExpiry, final ResultCallback2<Void> callback) {
        // Starts the license chain: SyncCallback handles the license upload, ReloadCallback
        // handles the taxi-license upload, and dataStore.submitLicense reports the final result to
        // the caller.
        flowState.uploadLicense(new SyncCallback(this, licenseNumber, licenseState, licenseExpiry, callback));
    }

    public void applyPaymentOption(PaymentOption paymentOption, final ResultCallback2 callback) {
        // Completes synchronously and calls back at once, so the callback must not be null here,
        // unlike in applyDriverSettings.
        dataStore.setLoadState(paymentOption);
        refreshAddresses(false);
        callback.onSuccess(null);
    }

    public void applyDriverSettings(DispatchRegionResponse.ServiceType status, final ResultCallback2<Void> callback) {
        // Both flags are integers where only 1 means true. For example, getRegulated() 1 and
        // getDriverReadOnly() 0 give a regulated, writable account.
        boolean regulated = status.getRegulated() == 1;
        boolean regulatedReadOnly = status.getDriverReadOnly() == 1;
        dataStore.getSelectedServiceType().setValue(status);
        DriverPrefs.setDriverRegulated(regulated);
        DriverPrefs.setDriverReadOnly(regulatedReadOnly);
        // The account type is resolved from the two flags and saved together with them, so all
        // three prefs come from the same service type.
        DriverPrefs.setDriverAccountType(DriverPrefs.resolveAccountType(regulated, regulatedReadOnly));
        refreshAddresses(false);
        // Only unregulated drivers push their profile to the server, while regulated drivers
        // succeed at once.
        if (!regulated) {
            // The profile combines the email from prefs with the phone, names and dispatch region
            // currently held in dataStore.
            DriverProfile2 driverProfile2 = new DriverProfile2(DriverPrefs.getDriverEmail());
            driverProfile2.setPhone(dataStore.getPhone2());
            driverProfile2.setFirstName(dataStore.getFirstName2());
            driverProfile2.setLastName(dataStore.getLastName2());
            driverProfile2.setDispatchRegionId(dataStore.getDispatchRegionIdValue());
            // The agreed flag is cleared before the request is sent, whatever the request's
            // outcome.
            setAgreed(false);
            ApiRequests.updatePersonalInfo(driverProfile2, new ResultCallback2<DriverEnvelope>() {
                @Override
                public void onSuccess(DriverEnvelope result) {
                    // Prefs are overwritten with the server's copy of the driver, so server values
                    // for id, email, names and phone replace the local input.
                    DriverPrefs.setDriverId(result.getDriver().getId());
                    DriverPrefs.setDriverEmail(result.getDriver().getDemographic().getEmail());
                    DriverPrefs.setDriverFirstName(result.getDriver().getDemographic().getFirstName());
                    DriverPrefs.setDriverLastName(result.getDriver().getDemographic().getLastName());
                    DriverPrefs.setDriverPhone(result.getDriver().getDemographic().getPhone());
                    loadPaymentMethods(new ResultCallback2<PaymentMethodsDto>() {
                        @Override
                        public void onSuccess(PaymentMethodsDto result) {
                            if (callback != null)
                                callback.onSuccess(null);
                        }

                        @Override
                        public void onError(String msg) {
                            // As in syncDriver, a payment-method failure is reported as success.
                            if (callback != null)
                                callback.onSuccess(null);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    if (callback != null)
                        callback.onError(msg);
                }
            });
        } else if (callback != null)
            callback.onSuccess(null);
    }

}
