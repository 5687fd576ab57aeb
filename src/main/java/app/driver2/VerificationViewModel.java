/*
 * Abstract ViewModel that drives a driver enrollment flow: phone verification, personal info and
 * address submission, avatar and check photos, dispatch region choice and final submission. It
 * publishes the list of enrollment steps and the selected step index as LiveData. Stored data goes
 * to the EnrollmentRepository singleton, and photo state goes to a DocumentManager owned by this
 * instance. Server calls go through ApiRequests with callbacks, and several methods change step or
 * photo state only after a call succeeds. Subclasses must implement onRegionsLoaded, which
 * receives the regions that loadRegions fetches.
 */
package app.driver2;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.request.callback.LoggingCallback;

import analytics.AnalyticsFacade;
import app.api.model.DispatchRegionResponse;
import app.api.model.DispatchRegionResponse.DispatchRegion;
import app.api.model.DispatchRegionResponse.ServiceType;
import app.api.model.DocumentType;
import app.api.model.DriverProfile2;
import app.api.model.DriverResponse;
import app.api.model.PhoneVerification;
import app.enrollment.repository.DocumentManager;
import app.enrollment.repository.EnrollmentRepository;
import app.booking.flow.ApiRequests;
import app.booking.flow.EnrollmentItem;
import app.booking.model.PictureState;
import app.booking.viewmodel.PaymentViewModel;
import app.booking.viewmodel.PersonalInfoViewModel;
import app.booking.viewmodel.PictureViewModel;

import java.util.ArrayList;
import java.util.List;

import static app.core2.DriverPrefs.isDriverRegulated;
import static app.api.model.DriverProfile.PictureInfo.PictureStatus.PENDING;
import static app.enrollment.repository.EnrollmentSteps.getDocumentKey;
import static app.enrollment.repository.EnrollmentSteps.getStepsForMode;
import static app.enrollment.repository.EnrollmentSteps.indexOfStep;
import static app.enrollment.repository.EnrollmentSteps.needsRegulatedFlow;
import static app.booking.model.PictureState.PictureStatus.LOADED;
import static app.booking.model.PictureState.PictureStatus.LOADING;
import static app.booking.model.PictureState.PictureStatus.MISSING;
import static dialog.util.PhotoHelper.deletePhoto;
import static dialog.util.PhotoHelper.getPhotoFile;
import static dialog.util.PhotoHelper.isImageSizeValid;

public abstract class VerificationViewModel extends ViewModel {

  private final MutableLiveData<ArrayList<EnrollmentItem>> addressesLiveData;
  private final MutableLiveData<Integer> selectedIndexLiveData;

  protected final MutableLiveData<Boolean> toggleLiveData;
  protected EnrollmentRepository dataStore;
  protected DocumentManager flowState;

  /**
   * Stops loadRegions from starting a second request while one is in flight. It is cleared in both
   * callbacks, so a failed fetch can be tried again.
   */
  private boolean loadingRegions;

  public VerificationViewModel() {
    dataStore = EnrollmentRepository.getInstance();
    flowState = new DocumentManager();
    addressesLiveData = new MutableLiveData<>();
    selectedIndexLiveData = new MutableLiveData<>();
    toggleLiveData = new MutableLiveData<>();
  }

  private PictureViewModel findStep(DocumentType type) {
    return flowState.getDataFor(type);
  }

  protected void loadAvatar() {
    loadStep(DocumentType.AVATAR, flowState.getAvatarData());
  }

  protected void loadCheck() {
    loadStep(DocumentType.CHECK, flowState.getCheckData());
  }

  /**
   * The picture is marked LOADING before the request so the UI can show progress. A failure sets
   * MISSING and a success reloads the picture with status LOADED; the fetched result object itself
   * is not used.
   */
  protected void loadStep(DocumentType documentType, PictureViewModel picture) {
    picture.setStatus(LOADING);
    ApiRequests.fetchPicture(documentType, new ResultCallback2() {
      @Override
      public void onError(String error) {
        picture.setStatus(MISSING);
      }

      @Override
      public void onSuccess(Object result) {
        picture.loadPicture(false, false, LOADED);
      }
    });
  }

  public void sendPhoneRequest(ResultCallback2<Object> callback) {
    PhoneVerification info;
    // Uses the same number choice as verifyCode. A stored pending input is sent with country code
    // 375, because saveUserInfo keeps it only for that code; otherwise the repository's phone from
    // getPhone2() is sent.
    if (TextUtils.isEmpty(dataStore.getPendingInput())) {
      info = new PhoneVerification(dataStore.getPhone2());
    } else {
      info = new PhoneVerification(dataStore.getPendingInput());
      info.setCountryCode(375);
    }
    ApiRequests.submitDocument(info, callback);
  }

  public void saveUserInfo(int countryCode, String phone, String firstName, String lastName, ResultCallback2<Void> callback) {
    final PhoneVerification info = new PhoneVerification(phone);
    info.setCountryCode(countryCode);
    ApiRequests.submitDocument(info, new ResultCallback2<Object>() {
      @Override
      public void onSuccess(Object result) {
        dataStore.setContact(phone, firstName, lastName);
        // Contact data is stored only after the server accepts the number. Example: with
        // countryCode 375 the phone becomes the pending input, so later sendPhoneRequest and
        // verifyCode calls resend it with 375; any other code clears it to null, and they fall
        // back to getPhone2().
        dataStore.setPendingInput(countryCode == 375 ? phone : null);
        callback.onSuccess(null);
      }

      @Override
      public void onError(String error) {
        // On failure the contact and pending input are left unchanged; the event is tracked and
        // the error is passed on.
        AnalyticsFacade.Companion.trackPhoneVerificationFailed();
        callback.onError(error);
      }
    });
  }

  /**
   * The list is always published, but the selection changes only when updateOnly is true. Example:
   * with getStep() 3 and getRegStep2() 2 the index becomes indexOfStep(addresses, 2); with step 0
   * or a negative reg step the first step, index 0, is selected.
   */
  protected void updateAddresses(ArrayList<EnrollmentItem> addresses, boolean updateOnly) {
    int stepCount = dataStore.getStep();
    addressesLiveData.setValue(addresses);
    if (updateOnly) {
      if (stepCount > 0 && dataStore.getRegStep2() >= 0) {
        selectedIndexLiveData.setValue(indexOfStep(addresses, dataStore.getRegStep2()));
      } else {
        selectedIndexLiveData.setValue(0);
      }
    }
  }

  protected void refreshAddresses(boolean updateOnly) {
    updateAddresses(getStepsForMode(), updateOnly);
  }

  public void setRegion(DispatchRegion region, ResultCallback2<Void> callback) {
    dataStore.selectRegion(region, callback);
  }

  public void submitAddress(String firstName, String lastName, DriverProfile2.Address address, ResultCallback2<Void> callback) {
    // The avatar upload must succeed first. Only then is the vehicle class marked PENDING, the
    // avatar step set to LOADED and the personal info submitted; a failed upload reports its error
    // and sends no personal info.
    flowState.uploadAvatar(new ResultCallback2<Void>() {
      @Override
      public void onSuccess(Void result) {
        getStepState().setVehicleClass(PENDING.getValue());
        getAvatarStep().setStatus(LOADED);
        dataStore.submitPersonalInfo(firstName, lastName, address, callback);
      }

      @Override
      public void onError(String error) {
        callback.onError(error);
      }
    });
  }

  public void onAvatarSelected(int requestCode) {
    // The avatar is fetched again only when DocumentManager reports this request code's document
    // as missing.
    if (flowState.isMissingDocument(requestCode, getAvatarStep())) {
      loadAvatar();
    }
  }

  public void onCheckSelected(int requestCode) {
    if (flowState.isMissingDocument(requestCode, getCheckStep())) {
      loadCheck();
    }
  }

  public void verifyCode(String code, ResultCallback2 callback) {
    PhoneVerification info;
    if (TextUtils.isEmpty(dataStore.getPendingInput())) {
      info = new PhoneVerification(dataStore.getPhone2());
    } else {
      info = new PhoneVerification(dataStore.getPendingInput());
      info.setCountryCode(375);
    }
    // The code is attached to the number chosen by the same rule as in sendPhoneRequest, so it is
    // submitted with the number the request used.
    info.setVerificationCode(code);
    ApiRequests.submitDriverInfo(info, callback);
  }

  public void setAgreed(boolean agreed) {
    dataStore.setAgreed(agreed);
  }

  public void reset() {
    flowState.clearData();
  }

  public void checkStatus(boolean needSubmit, ResultCallback2 callback) {
    // Analytics is recorded before any request; its first flag is true when the repository holds
    // no vehicles.
    AnalyticsFacade.Companion.trackOnboardingSubmitted(dataStore.getVehicles2().size() <= 0, needsRegulatedFlow(), isDriverRegulated());
    // With needSubmit, step 100 is sent, and the selected index and repository reg step change
    // only after success. Without it, the same updates happen at once and the callback receives
    // null. In both paths the callback runs before the LiveData update.
    if (needSubmit) {
      ApiRequests.submitRegStep(100, new ResultCallback2<DriverResponse>() {
        @Override
        public void onError(String error) {
          callback.onError(error);
        }

        @Override
        public void onSuccess(DriverResponse response2) {
          callback.onSuccess(response2);
          getSelectedIndexLiveData().setValue(100);
          dataStore.setRegStepMax();
        }
      });
    } else {
      callback.onSuccess(null);
      getSelectedIndexLiveData().setValue(100);
      dataStore.setRegStepMax();
    }
  }

  public int getSelectedIndex() {
    // A value not yet published reads as 0, so callers always get an int.
    return selectedIndexLiveData.getValue() == null ? 0 : selectedIndexLiveData.getValue();
  }

  public MutableLiveData<Integer> getSelectedIndexLiveData() {
    return selectedIndexLiveData;
  }

  public String getAvatarKey() {
    return flowState.getAvatarKey();
  }

  public PictureViewModel getAvatarStep() {
    return flowState.getAvatarData();
  }

  public String getCheckKey() {
    return flowState.getCheckKey();
  }

  public PictureViewModel getCheckStep() {
    return flowState.getCheckData();
  }

  public DispatchRegion getRegion() {
    return dataStore.getRegion();
  }

  public List<EnrollmentItem> getAddresses() {
    // Before any list is published, this returns a new empty list; items added to it are not kept.
    return addressesLiveData.getValue() == null ? new ArrayList<EnrollmentItem>() : addressesLiveData.getValue();
  }

  public MutableLiveData<ArrayList<EnrollmentItem>> getAddressesLiveData() {
    return addressesLiveData;
  }

  public PaymentViewModel getStatus() {
    return dataStore.getPayment2();
  }

  public MutableLiveData<Boolean> getToggleLiveData() {
    return toggleLiveData;
  }

  public PersonalInfoViewModel getStepState() {
    return dataStore.getPersonalInfo();
  }

  public MutableLiveData<List<DispatchRegion>> getRegions() {
    MutableLiveData<List<DispatchRegion>> regionsLiveData = dataStore.getRegions();
    // A fetch starts only when regions are absent or empty. This class never writes the returned
    // LiveData; loaded regions reach onRegionsLoaded instead.
    if (regionsLiveData.getValue() == null || regionsLiveData.getValue().isEmpty()) {
      loadRegions();
    }
    return regionsLiveData;
  }

  public MutableLiveData<List<ServiceType>> getSuggestionsLiveData() {
    return dataStore.getServiceTypes();
  }

  public abstract void onRegionsLoaded(List<DispatchRegion> regionList);

  public void refreshAll(LoggingCallback<Void> callback) {
    // Rebuilds the steps from getStepsForMode and resets the selection, then reports success
    // synchronously; nothing on this path reports an error.
    refreshAddresses(true);
    callback.onSuccess(null);
  }

  public boolean isProfileChanged(String firstName, String lastName, DriverProfile2.Address address) {
    return dataStore.isPersonalInfoChanged(firstName, lastName, address);
  }

  public void loadRegions() {
    if (loadingRegions) return;
    loadingRegions = true;
    ApiRequests.fetchRegions(new ResultCallback2<DispatchRegionResponse>() {
      @Override
      public void onSuccess(DispatchRegionResponse response) {
        loadingRegions = false;
        // A null response delivers nothing, but the loading flag has already been reset.
        if (response != null) {
          onRegionsLoaded(response.getDispatchRegionResult());
        }
      }

      @Override
      public void onError(String error) {
        loadingRegions = false;
        // Errors are only logged, and onRegionsLoaded is not called.
        Log.e("", "Loading regions failed: " + error);
      }
    });
  }

  public void cacheFile(DocumentType documentType, boolean local) {
    // use the stored photo for this document, or delete it when it is not valid
    String type = getDocumentKey(documentType);
    String path = getPhotoFile(type).getAbsolutePath();
    // An invalid file is deleted and the step keeps its current state.
    if (!isImageSizeValid(path)) {
      deletePhoto(type);
      return;
    }
    PictureState state = new PictureState(path, true, local);
    PictureViewModel viewModel = findStep(documentType);
    // findStep can return null for a type that DocumentManager does not track; then the checked
    // photo is not applied anywhere.
    if (viewModel != null) {
      viewModel.setValue(state);
    }
  }
}
