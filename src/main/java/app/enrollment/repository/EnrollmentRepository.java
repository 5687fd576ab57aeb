/*
 * Keeps one shared enrollment state for the driver sign-up flow and sends each form to the server.
 * The submit and update methods first compare the input with the cached LiveData state and answer
 * onSuccess(null) without a request when nothing changed. Otherwise they send the data through
 * EnrollmentRequests or ItemRequest. The vehicle paths, and the bank and card paths when advance
 * is true, then raise the registration step with ApiRequests.submitRegStep to the larger of the
 * current step and a fixed floor. Results are copied into LiveData before the caller's callback
 * runs. loadRegistration fills the cache from a server profile, while clear and reset empty it.
 */
package app.enrollment.repository;

import androidx.lifecycle.MutableLiveData;

import analytics.AnalyticsFacade;
import app.api.model.DocumentType;
import app.api.model.DriverLicenses;
import app.api.model.DriverProfile;
import app.api.model.DriverResponse;
import app.api.model.DriverWithSsn;
import app.api.model.PaymentInfo;
import app.api.model.PaymentMethodsDto;
import app.api.model.Vehicle;
import app.api.model.CreateOrUpdateVehicleDto;
import app.api.model.VehicleListDto;
import app.booking.flow.ApiRequests;
import app.booking.flow.RegistrationManager;
import app.booking.model.PaymentState;
import app.booking.model.VehicleTypeState;
import app.booking.viewmodel.VehicleTypeViewModel;
import app.core2.ServiceLocator;
import app.net.request.ItemRequest;
import app.vehicle.model.VehicleModel;
import com.solralio.curb.network.core.ResultCallback2;
import dialog.util.PhotoHelper;

import java.util.ArrayList;
import java.util.List;

public class EnrollmentRepository extends RegistrationManager {

    /**
     * Created by the first getInstance call and then shared by every caller for the life of the
     * class.
     */
    private static EnrollmentRepository instance;

    /**
     * Holds the cached driver and taxi licenses plus their picture statuses. loadRegistration
     * replaces it, and submitLicense updates it after a successful post. isLicenseChanged reads it
     * to decide whether a submit is needed.
     */
    private VehicleTypeViewModel licenseRecord = new VehicleTypeViewModel();
    /**
     * Holds the vehicle list from the last loaded profile. It is null after clear or reset, which
     * is why getVehicles2 falls back to an empty list.
     */
    private MutableLiveData<List<Vehicle>> vehiclesLiveData;
    private PaymentMethodsDto.PaymentMethod primaryDocStatus;
    private PaymentMethodsDto.PaymentMethod secondaryDocStatus;
    /**
     * Stores the server's collect-payment step number. isPaymentCollectStep1 and
     * isPaymentCollectStep2 test it for 1 and 2. reset sets it to 0, and clear sets it to null.
     */
    private MutableLiveData<Integer> collectPaymentInfo;
    /**
     * Emptied by clear but left untouched by reset.
     */
    private String sessionToken;
    /**
     * Set when the sign-in screen starts checking the session.
     */
    private boolean sessionActive;
    /**
     * Whether the driver agreed to the terms; reset when an unregulated profile is pushed again.
     */
    private boolean agreed;

    /**
     * Both LiveData holders are created here, so their getters never return null even before any
     * data is loaded.
     */
    private EnrollmentRepository() {
        vehiclesLiveData = new MutableLiveData<>();
        collectPaymentInfo = new MutableLiveData<>();
    }

    /**
     * Handles adding a new vehicle. It posts the vehicle and records the added event. It then
     * pushes any returned vehicles to the controller and raises the step to at least 3. The
     * caller's callback gets the vehicle list only after the step call succeeds, so a failed step
     * call is reported as an error even though the vehicle was already posted.
     */
    private void fetchVehiclesAndDriver(CreateOrUpdateVehicleDto vehicle, final ResultCallback2<VehicleListDto> callback) {
        EnrollmentRequests.fetchVehicleRegistration(vehicle, new ResultCallback2<VehicleListDto>() {
            @Override
            public void onSuccess(VehicleListDto vehicleListDto) {
                AnalyticsFacade.Companion.trackVehicleAdded();
                List<Vehicle> vehicles = vehicleListDto.getVehicleListResult().getVehicles();
                if (vehicles != null && !vehicles.isEmpty()) {
                    saveVehicles(vehicles);
                }
                // The step never moves backward. For example, a current step of 1 sends 3, while a
                // current step of 5 sends 5.
                int maxStep = (3 > getRegStep2()) ? 3 : getRegStep2();
                ApiRequests.submitRegStep(maxStep, new ResultCallback2<DriverResponse>() {
                    @Override
                    public void onSuccess(DriverResponse result) {
                        // The collect-payment step and the registration step are taken from the
                        // driver in the step response, not from the vehicle response.
                        setCollectPaymentInfo(result.getDriver().getCollectPaymentInfo());
                        regStep.setValue(result.getDriver().getRegStep());
                        callback.onSuccess(vehicleListDto);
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

    /**
     * Builds the instance on first call without any locking.
     */
    public static EnrollmentRepository getInstance() {
        if (instance == null) {
            instance = new EnrollmentRepository();
        }
        return instance;
    }

    /**
     * A null vehicle always counts as changed. For a non-null vehicle, equals is called on the
     * color argument, so that argument must not be null.
     */
    private boolean isColorChanged(Vehicle vehicle, String color) {
        return (vehicle == null) || !color.equals(vehicle.getColor());
    }

    private boolean isVinChanged(Vehicle vehicle, String vin) {
        return (vehicle == null) || !vin.equals(vehicle.getVin());
    }

    /**
     * Builds one VehicleModel per vehicle from its getImsi and plate values. The controller's
     * whole item list is replaced with the result.
     */
    private void saveVehicles(List<Vehicle> vehicles) {
        List<VehicleModel> list = new ArrayList<>();
        for (Vehicle vehicle : vehicles) {
            VehicleModel model = new VehicleModel(vehicle.getImsi(), vehicle.getPlate());
            list.add(model);
        }
        ServiceLocator.INSTANCE.getController().setItems(list);
    }

    /**
     * Handles editing an existing vehicle, sent through fetchRegistrationStatus with the vehicle's
     * state and plate. Like the add path, it raises the step to at least 3 before answering.
     * Unlike the add path, it does not push vehicles to the controller.
     */
    private void loadVehicleDetails(CreateOrUpdateVehicleDto vehicle, final Vehicle old, final ResultCallback2<VehicleListDto> callback) {
        ResultCallback2<VehicleListDto> vehicleRequestCallback = new ResultCallback2<VehicleListDto>() {
            @Override
            public void onSuccess(VehicleListDto vehicleListDto) {
                int regStep2 = Math.max(getRegStep2(), 3);
                ResultCallback2<DriverResponse> submitRegStep = new ResultCallback2<DriverResponse>() {
                    @Override
                    public void onSuccess(DriverResponse result) {
                        setCollectPaymentInfo(result.getDriver().getCollectPaymentInfo());
                        regStep.setValue(result.getDriver().getRegStep());
                        callback.onSuccess(vehicleListDto);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }
                };

                ApiRequests.submitRegStep(regStep2, submitRegStep);
                // Fired right after the step request is started, so the edit is tracked whether or
                // not that request later succeeds. Color and VIN changes are measured against the
                // old vehicle.
                AnalyticsFacade.Companion.trackVehicleEdited(isColorChanged(old, vehicle.getColor()), isVinChanged(old, vehicle.getVin()), false);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        };
        EnrollmentRequests.fetchRegistrationStatus(vehicle, vehicleRequestCallback);
    }

    /**
     * When isPaymentChanged reports no difference, the callback gets onSuccess(null) and no
     * request is sent, so callers must accept a null response.
     */
    public void submitBankDetails(final boolean advance,
                                  String accountNumber,
                                  String routingNumber,
                                  String ssn,
                                  String accountName,
                                  final Integer accountType,
                                  final ResultCallback2<DriverResponse> callback) {

        if (!isPaymentChanged(accountNumber, routingNumber, ssn)) {
            callback.onSuccess(null);
            return;
        }

        // Hyphens are removed only when what remains is all digits. For example, "12-34" becomes
        // "1234", while "12a-34" is sent unchanged.
        final String newSsn = (ssn != null && ssn.replaceAll("-", "").matches("[0-9]+")) ? ssn.replaceAll("-", "") : ssn;

        final DriverWithSsn driver = new DriverWithSsn(accountNumber, routingNumber, accountName, accountType);
        driver.setSsn(newSsn);
        EnrollmentRequests.postBankAccount(driver, new ResultCallback2<DriverResponse>() {
            @Override
            public void onSuccess(DriverResponse response) {
                // The returned payment data is copied into the credit-card slot of the payment
                // state. isPaymentChanged later compares new input against that slot.
                PaymentState paymentState = new PaymentState(response.getDriver().getPayment());
                getPayment2().setCreditCard(paymentState.getCreditCard());
                // With advance set, the step rises to at least 4 and the callback receives the
                // step response. Without it, the callback receives the bank response itself.
                if (advance) {
                    int maxStep = Math.max(getRegStep2(), 4);
                    ApiRequests.submitRegStep(maxStep, new ResultCallback2<DriverResponse>() {
                        @Override
                        public void onSuccess(DriverResponse result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onError(String message) {
                            callback.onError(message);
                        }
                    });
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });

    }

    /**
     * Unlike the bank path, this always posts, with no unchanged check. Spaces are removed from
     * the card number, so "4111 1111" becomes "41111111". The SSN is normalized the same way as in
     * submitBankDetails.
     */
    public void submitDebitCard(final boolean advance,
                                String cardNumber,
                                final int expMonth,
                                final int expYear,
                                int cvv,
                                String ssn,
                                String frequency,
                                Integer cutoffTime,
                                final ResultCallback2<DriverResponse> callback) {

        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setCardN(cardNumber.replaceAll(" ", ""));
        paymentInfo.setExpMonth(expMonth);
        // Prefixes the year with "20", so a year of 25 is sent as 2025.
        paymentInfo.setExpYear(Integer.parseInt(String.format("20%d", expYear)));
        paymentInfo.setCVV(cvv);
        paymentInfo.setFrequency(frequency);
        paymentInfo.setCutoffTime(cutoffTime);

        String newSsn = (ssn != null && ssn.replaceAll("-", "").matches("[0-9]+")) ? ssn.replaceAll("-", "") : ssn;
        paymentInfo.setSsn(newSsn);
        EnrollmentRequests.postDebitCard(paymentInfo, new ResultCallback2<DriverResponse>() {
            @Override
            public void onSuccess(DriverResponse response) {
                // An existing debit-card object is reused when one is cached; otherwise a new one
                // is made. The card number is taken from the server response. The expiry is stored
                // from the raw ints without padding, so month 3 and year 25 become "3/25".
                PaymentState state = getPayment2().getValue();
                DriverProfile.CardInfo2 card = (state == null) ? null : state.getDebitCard();
                if (card == null) {
                    card = new DriverProfile.CardInfo2();
                }

                card.setCardN(response.getDriver().getPayment().getDebitCard().getCardN());
                card.setExpDate(String.format("%d/%d", expMonth, expYear));
                getPayment2().setDebitCard(card);
                // With advance set, the step rises to at least 4 and the callback gets the step
                // response. Without it, the callback gets the card response.
                if (advance) {
                    int regStep2 = Math.max(getRegStep2(), 4);
                    ApiRequests.submitRegStep(regStep2,
                            new ResultCallback2<DriverResponse>() {
                                @Override
                                public void onSuccess(DriverResponse result) {
                                    callback.onSuccess(result);
                                }

                                @Override
                                public void onError(String message) {
                                    callback.onError(message);
                                }
                            });
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(String message) {
                // Strip surrounding double quotes from the server message
                if (message.length() >= 2 && message.charAt(0) == '"' && message.charAt(message.length() - 1) == '"') {
                    // Strips only when the message has at least two characters and both ends are
                    // quotes. For example, "\"Declined\"" becomes Declined, while a lone quote
                    // character passes through unchanged.
                    message = message.substring(1, message.length() - 1);
                }
                callback.onError(message);
            }
        });
    }

    /**
     * isVehicleChanged is always true when old is null, so a new vehicle is always sent. A null
     * old vehicle selects the add path, and a non-null one selects the edit path.
     */
    public void updateVehicle(Vehicle old, CreateOrUpdateVehicleDto vehicle, ResultCallback2<VehicleListDto> callback) {
        if (!isVehicleChanged(old, vehicle)) {
            callback.onSuccess(null);
            return;
        }

        if (old != null) {
            loadVehicleDetails(vehicle, old, callback);
        } else {
            fetchVehiclesAndDriver(vehicle, callback);
        }
    }

    /**
     * After fetching the account, only the credit-card part of the payment is copied into the
     * cache. The load state is set to PaymentHelper.PaymentOption.UNKNOWN before the caller sees
     * the response.
     */
    public void loadDriverData(final ResultCallback2<DriverResponse> callback) {
        EnrollmentRequests.fetchDriverAccount(new ResultCallback2<DriverResponse>() {
            @Override
            public void onSuccess(DriverResponse response) {
                PaymentState paymentState = new PaymentState(response.getDriver().getPayment());
                getPayment2().setCreditCard(paymentState.getCreditCard());
                getLoadState().setValue(PaymentHelper.PaymentOption.UNKNOWN);
                callback.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    /**
     * The cached payment state is reset and the load state set to UNKNOWN only after the server
     * confirms the removal.
     */
    public void removePayment(final ResultCallback2<DriverResponse> callback) {
        EnrollmentRequests.clearPaymentInfo(new ResultCallback2<DriverResponse>() {
            @Override
            public void onSuccess(DriverResponse response) {
                getPayment2().reset();
                getLoadState().setValue(PaymentHelper.PaymentOption.UNKNOWN);
                callback.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public PaymentMethodsDto.PaymentMethod getPrimaryDocStatus() {
        return primaryDocStatus;
    }

    public MutableLiveData<Integer> getCollectPaymentInfoLiveData() {
        return collectPaymentInfo;
    }

    public PaymentMethodsDto.PaymentMethod getSecondaryDocStatus() {
        return secondaryDocStatus;
    }

    public VehicleTypeViewModel getLicenseRecord() {
        return licenseRecord;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * The empty list is a new object, so adding to it does not change the LiveData.
     */
    public List<Vehicle> getVehicles2() {
        return vehiclesLiveData.getValue() == null ? new ArrayList<Vehicle>() : vehiclesLiveData.getValue();
    }

    public MutableLiveData<List<Vehicle>> getVehiclesLiveData() {
        return vehiclesLiveData;
    }

    /**
     * Returns true when no license record is cached, when either license is missing, or when the
     * driver number, driver state or taxi number differs. The taxi license's state is not
     * compared. For example, the same two numbers with a new driver state return true.
     */
    public boolean isLicenseChanged(String driverLicense, String driverState, String taxiLicense) {
        VehicleTypeState state = getLicenseRecord().getValue();
        DriverLicenses.License driverType = null;
        DriverLicenses.License taxiType = null;
        if (state != null) {
            driverType = state.getDriverType();
            taxiType = state.getTaxiType();
        }
        return driverType == null || !driverLicense.equals(driverType.getLicense()) || !driverType.getState().equals(driverState)
                || taxiType == null || !taxiLicense.equals(taxiType.getLicense());
    }

    /**
     * Null arguments count as unchanged, and only non-null ones are compared with the cached card.
     * For example, a null account number with a matching routing number and SSN returns false. A
     * missing payment state or card always returns true.
     */
    public boolean isPaymentChanged(String accountNumber, String routingNumber, String ssn) {
        PaymentState paymentState = getPayment2().getValue();

        return paymentState == null || paymentState.getCreditCard() == null ||
                (accountNumber != null && !accountNumber.equals(paymentState.getCreditCard().getAccountNumber())) ||
                (routingNumber != null && !routingNumber.equals(paymentState.getCreditCard().getRoutingNumber())) ||
                (ssn != null && !ssn.equals(paymentState.getCreditCard().getSsn()));
    }

    /**
     * Unlike reset, this also clears the session token and sets collect-payment to null rather
     * than 0. It leaves the vehicle photos on disk.
     */
    @Override
    public void clear() {
        super.clear();
        licenseRecord.setValue(null);
        vehiclesLiveData.setValue(null);
        collectPaymentInfo.setValue(null);
        sessionToken = null;
    }

    @Override
    public void reset(boolean isCampaign) {
        super.reset(isCampaign);
        // Photos are deleted before the vehicle list is nulled, because their file names are
        // derived from the plates in that list.
        if (getVehiclesLiveData().getValue() != null) {
            for (Vehicle v : getVehiclesLiveData().getValue()) {
                PhotoHelper.deletePhoto(DocumentManager.getVehiclePhotoName(v.getPlate()));
            }
        }
        licenseRecord.setValue(null);
        vehiclesLiveData.setValue(null);
        collectPaymentInfo.setValue(0);
    }

    /**
     * A vehicle counts as changed when old is null or when its color, VIN, plate, state or WAV
     * flag differs. The plate and state of the new vehicle must be non-null because equals is
     * called on them.
     */
    public boolean isVehicleChanged(Vehicle old, CreateOrUpdateVehicleDto vehicle) {
        return (old == null) || isColorChanged(old, vehicle.getColor()) || isVinChanged(old, vehicle.getVin())
                || !vehicle.getPlate().equals(old.getPlate()) || !vehicle.getState().equals(old.getState()) || old.getWavEnabled() != vehicle.getWavEnabled();
    }

    public void setPrimaryDocStatus(PaymentMethodsDto.PaymentMethod primaryDocStatus) {
        this.primaryDocStatus = primaryDocStatus;
    }

    public void setCollectPaymentInfo(int step) {
        collectPaymentInfo.setValue(step);
    }

    public void setSecondaryDocStatus(PaymentMethodsDto.PaymentMethod secondaryDocStatus) {
        this.secondaryDocStatus = secondaryDocStatus;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public boolean isPaymentCollectStep1(){
        return (collectPaymentInfo.getValue() != null && collectPaymentInfo.getValue() == 1);
    }

    public boolean isPaymentCollectStep2(){
        return (collectPaymentInfo.getValue() != null && collectPaymentInfo.getValue() == 2);
    }

    /**
     * Sends both licenses in one request whose body also carries the new step, which is at least
     * 2. The taxi license is sent with a null state. If nothing changed, the callback gets
     * onSuccess(null) and no request is sent.
     */
    public void submitLicense(String driverLicense, String driverState, String taxiLicense, final ResultCallback2<Void> callback) {
        if (!isLicenseChanged(driverLicense, driverState, taxiLicense)) {
            callback.onSuccess(null);
            return;
        }

        final DriverLicenses licenses = new DriverLicenses();
        List<DriverLicenses.License> list = new ArrayList<>();
        final DriverLicenses.License driverType = new DriverLicenses.License(driverLicense, driverState, DriverLicenses.License.LicenseType.driver.name());
        final DriverLicenses.License taxiType = new DriverLicenses.License(taxiLicense, null, DriverLicenses.License.LicenseType.taxi.name());
        list.add(driverType);
        list.add(taxiType);
        licenses.setLicenses(list);
        int regStep = Math.max(getRegStep2(), 2);
        licenses.setRegStep(regStep);

        ResultCallback2<DriverResponse> resultCallback = new ResultCallback2<DriverResponse>() {
            @Override
            public void onSuccess(DriverResponse result) {
                // The step is set from the value that was sent, not read back from the server
                // response.
                EnrollmentRepository.this.regStep.setValue(licenses.getRegStep());
                getLicenseRecord().setVehicleTypes(driverType, taxiType);
                callback.onSuccess(null);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        };
        new ItemRequest(licenses).execute(resultCallback);
    }

    /**
     * A null profile is ignored entirely, so the parent's loadRegistration is not called either.
     */
    @Override
    public void loadRegistration(DriverLicenses licenses) {
        if (licenses == null) {
            return;
        }
        super.loadRegistration(licenses);
        // Licenses are sorted by type name into the driver and taxi slots, and pictures into the
        // secondary and primary statuses by document type. Entries of any other type are skipped.
        // A profile with no matching entries still publishes an empty state, which makes
        // isLicenseChanged return true.
        VehicleTypeState state = new VehicleTypeState();
        if (licenses.getLicenses() != null) {
            for (DriverLicenses.License license : licenses.getLicenses()) {
                if (license.getType().equals(DriverLicenses.License.LicenseType.driver.name())) {
                    state.setDriverType(license);
                } else if (license.getType().equals(DriverLicenses.License.LicenseType.taxi.name())) {
                    state.setTaxiType(license);
                }
            }
        }
        if (licenses.getPictures() != null) {
            for (DriverProfile.PictureInfo pictureInfo : licenses.getPictures()) {
                if (DocumentType.TAXI_LICENSE.getValue().equals(pictureInfo.getType())) {
                    state.setSecondaryCount(pictureInfo.getPictureStatus());
                } else if (DocumentType.LICENSE.getValue().equals(pictureInfo.getType())) {
                    state.setPrimaryCount(pictureInfo.getPictureStatus());
                }
            }
        }

        licenseRecord.setValue(state);
        vehiclesLiveData.setValue(licenses.getVehicles());
        collectPaymentInfo.setValue(licenses.getCollectPaymentInfo());
    }
}
