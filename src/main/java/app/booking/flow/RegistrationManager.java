/*
 * Holds a driver's registration flow as LiveData fields that screens observe, plus a few plain
 * fields such as the selected region, token and pending input. loadRegistration fills personal
 * info, payment and both step values from a server DriverLicenses. selectRegion and
 * submitPersonalInfo change this state from user actions, and the latter calls the server only
 * when name or address differ. Getters returning String or int turn a missing value into "" or 0.
 * Every LiveData write uses setValue, so these methods must run on the main thread.
 */
package app.booking.flow;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import analytics.DriverEvents;
import app.api.model.DispatchRegionResponse;
import app.api.model.DocumentType;
import app.api.model.DriverLicenses;
import app.api.model.DriverProfile;
import app.api.model.DriverProfile2;
import app.api.model.DriverResponse;
import app.booking.model.PaymentState;
import app.booking.model.PersonalInfoState;
import app.booking.viewmodel.PaymentViewModel;
import app.booking.viewmodel.PersonalInfoViewModel;
import app.core2.DriverPrefs;
import app.core2.RegulationMode;
import app.enrollment.repository.PaymentHelper.PaymentOption;
import app.net.request.ItemRequest;

import com.solralio.curb.network.core.ResultCallback2;

import java.util.List;

public class RegistrationManager {

    private String pendingInput;
    private PersonalInfoViewModel personalInfo = new PersonalInfoViewModel();
    private PaymentViewModel payment = new PaymentViewModel();
    private MutableLiveData<List<DispatchRegionResponse.DispatchRegion>> regions = new MutableLiveData<>();
    private MutableLiveData<List<DispatchRegionResponse.ServiceType>> serviceTypes = new MutableLiveData<>();
    private MutableLiveData<DispatchRegionResponse.ServiceType> selectedServiceType = new MutableLiveData<>();
    private MutableLiveData<Integer> step = new MutableLiveData<>();
    protected MutableLiveData<Integer> regStep = new MutableLiveData<>();
    private MutableLiveData<Integer> dispatchRegionId = new MutableLiveData<>();
    private MutableLiveData<PaymentOption> loadState = new MutableLiveData<>();
    private List<Object> items;
    private String token;
    private DispatchRegionResponse.DispatchRegion region;

    /**
     * Protected, so instances come from a subclass or from this package.
     */
    protected RegistrationManager() {
    }

    /**
     * region must be non-null, since its getters are called at once. Its name goes to DriverPrefs
     * and analytics, then its id and service types are published. The selected service type is
     * left as it was. callback may be null; if given, it gets onSuccess(null) before this method
     * returns.
     */
    public void selectRegion(DispatchRegionResponse.DispatchRegion region, ResultCallback2<Void> callback) {
        this.region = region;
        DriverPrefs.setRegion(region.getRegionName());
        DriverEvents.INSTANCE.identify(region.getRegionName());
        getDispatchRegionId().setValue(region.getDispatchRegionId());
        getServiceTypes().setValue(region.getServiceTypes());
        if (callback != null) callback.onSuccess(null);
    }

    /**
     * vehicle and driver are compared with the stored first and last name in isPersonalInfoChanged
     * and are passed to DriverLicenses in that order.
     */
    public void submitPersonalInfo(final String vehicle, final String driver, final DriverProfile2.Address address, final ResultCallback2<Void> callback) {
        if (isPersonalInfoChanged(vehicle, driver, address)) {
            final DriverLicenses licenses = new DriverLicenses(vehicle, driver, address);
            // The email is filled from preferences only when none is known locally and the account
            // type is REGULATED_EDITABLE.
            if (TextUtils.isEmpty(getEmail2())
                    && DriverPrefs.getDriverAccountType() == RegulationMode.REGULATED_EDITABLE) {
                licenses.setEmail(DriverPrefs.getDriverEmail());
            }
            // The step sent is at least 1: an unset or 0 regStep sends 1, while a stored step of 4
            // sends 4.
            licenses.setRegStep(Math.max(getRegStep2(), 1));
            new ItemRequest(licenses).execute(new ResultCallback2<DriverResponse>() {
                public void onSuccess(DriverResponse item) {
                    // regStep moves only after the server accepts, and local personal info is
                    // rebuilt from the server's demographic, not from the input.
                    regStep.setValue(licenses.getRegStep());
                    final DriverProfile2.Demographics demographic = item.getDriver().getDemographic();
                    getPersonalInfo().setPersonalDetails(demographic.getFirstName(), demographic.getLastName(), demographic.getEmail(), demographic.getAddress());
                    callback.onSuccess(null);
                }

                public void onError(String error) {
                    callback.onError(error);
                }
            });
        } else {
            // Nothing changed, so succeed at once without a request, leaving regStep as it was.
            callback.onSuccess(null);
        }
    }

    public void setPendingInput(String pendingInput) {
        this.pendingInput = pendingInput;
    }

    public void setLoadState(PaymentOption loadState) {
        getLoadState().setValue(loadState);
    }

    /**
     * Empties every LiveData and the token and pending input; region and items keep their values.
     */
    public void clear() {
        this.personalInfo.setValue(null);
        this.payment.setValue(null);
        this.regions.setValue(null);
        this.serviceTypes.setValue(null);
        this.selectedServiceType.setValue(null);
        this.step.setValue(null);
        this.regStep.setValue(null);
        this.dispatchRegionId.setValue(null);
        this.loadState.setValue(null);
        this.pendingInput = null;
        this.token = null;
    }

    /**
     * Partial reset: personal info is cleared only when vehicle is true. Regions, service types,
     * the selected service type and step are kept, and loadState becomes UNKNOWN rather than null.
     */
    public void reset(boolean vehicle) {
        if (vehicle) this.personalInfo.setValue(null);
        this.payment.setValue(null);
        this.regStep.setValue(null);
        this.dispatchRegionId.setValue(null);
        this.loadState.setValue(PaymentOption.UNKNOWN);
    }

    public void setContact(final String phone, final String driver, final String vehicle) {
        this.personalInfo.setContact(phone, driver, vehicle);
    }

    public DispatchRegionResponse.DispatchRegion getRegion() {
        return region;
    }

    public MutableLiveData<Integer> getDispatchRegionId() {
        return dispatchRegionId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns "" when no personal info or demographic is set yet; a stored email that is null is
     * still returned as null.
     */
    public String getEmail2() {
        final PersonalInfoState screen = this.personalInfo.getValue();
        return screen != null && screen.getDemographic() != null ? screen.getDemographic().getEmail() : "";
    }

    public String getFirstName2() {
        final PersonalInfoState screen = this.personalInfo.getValue();
        return screen != null && screen.getDemographic() != null ? screen.getDemographic().getFirstName() : "";
    }

    public int getStep() {
        return step.getValue() == null ? 0 : step.getValue();
    }

    public String getLastName2() {
        final PersonalInfoState screen = this.personalInfo.getValue();
        return screen != null && screen.getDemographic() != null ? screen.getDemographic().getLastName() : "";
    }

    public PaymentViewModel getPayment2() {
        return this.payment;
    }

    public PersonalInfoViewModel getPersonalInfo() {
        return this.personalInfo;
    }

    public String getPendingInput() {
        return pendingInput;
    }

    public String getPhone2() {
        final PersonalInfoState screen = this.personalInfo.getValue();
        return screen != null && screen.getDemographic() != null ? screen.getDemographic().getPhone() : "";
    }

    public int getRegStep2() {
        return this.regStep.getValue() == null ? 0 : this.regStep.getValue();
    }

    public int getDispatchRegionIdValue() {
        return dispatchRegionId.getValue() == null ? 0 : dispatchRegionId.getValue();
    }

    public MutableLiveData<List<DispatchRegionResponse.DispatchRegion>> getRegions() {
        return regions;
    }

    public MutableLiveData<PaymentOption> getLoadState() {
        return loadState;
    }

    public MutableLiveData<DispatchRegionResponse.ServiceType> getSelectedServiceType() {
        return selectedServiceType;
    }

    public MutableLiveData<List<DispatchRegionResponse.ServiceType>> getServiceTypes() {
        return serviceTypes;
    }

    public int getSelectedVehicleClass() {
        return selectedServiceType.getValue() == null ? 0 : selectedServiceType.getValue().getVehicleClass();
    }

    /**
     * Missing local data counts as changed, so a first submission always goes to the server.
     * vehicle and address must be non-null because equals is called on them, and a stored name of
     * null makes the result true.
     */
    public boolean isPersonalInfoChanged(String vehicle, String driver, DriverProfile2.Address address) {
        final PersonalInfoState profileResponse = getPersonalInfo().getValue();
        final DriverProfile2.Demographics demographic = profileResponse != null ? profileResponse.getDemographic() : null;
        return demographic == null || !vehicle.equals(demographic.getFirstName()) || !driver.equals(demographic.getLastName()) || !address.equals(demographic.getAddress());
    }

    /**
     * Stores 100, so getRegStep2 then returns 100 and a later submitPersonalInfo sends 100 through
     * Math.max.
     */
    public void setRegStepMax() {
        this.regStep.setValue(99 + 1);
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A null argument leaves all state unchanged, but licenses.getPayment() must be non-null
     * because getDebitCard is called on it. Both step and regStep end up as the server's
     * registration step.
     */
    public void loadRegistration(DriverLicenses licenses) {
        if (licenses == null) {
            return;
        }
        final PersonalInfoState screen = new PersonalInfoState(licenses.getDemographic());
        // The PaymentInfo is stored as the credit card; its debit card is copied into debitCard by
        // the setDebitCard call below.
        final PaymentState payment = new PaymentState(licenses.getPayment());
        final DriverProfile.CardInfo2 debitCard = licenses.getPayment().getDebitCard();
        if (licenses.getPictures() != null) {
            // A CHECK picture's status becomes the payment status and an AVATAR picture's status
            // becomes the vehicle class; a later entry of the same type overwrites an earlier one.
            for (DriverProfile.PictureInfo picture : licenses.getPictures()) {
                if (DocumentType.CHECK.getValue().equals(picture.getType())) {
                    payment.setStatus(picture.getPictureStatus());
                } else if (DocumentType.AVATAR.getValue().equals(picture.getType())) {
                    screen.setVehicleClass(picture.getPictureStatus());
                }
            }
        }
        this.personalInfo.setValue(screen);
        this.payment.setValue(payment);
        // This runs after setValue(payment), so it reads the payment state that was just set.
        this.payment.setDebitCard(debitCard);
        this.regStep.setValue(licenses.getRegStep());
        this.step.setValue(licenses.getRegStep());
    }
}
