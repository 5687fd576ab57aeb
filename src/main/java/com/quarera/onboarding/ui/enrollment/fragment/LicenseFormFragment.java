/*
 * Collects the driver license number, its issuing state and the taxi license number, plus a photo
 * of each license, and saves them through the view model. initViews binds the views, creates three
 * observers and registers them through observeData. Profile data fills the text fields, and each
 * picture status drives its own progress bar, status text and image through loadStatusImage.
 * Tapping a license image starts photo capture with request code 0 or 1, and onActivityResult maps
 * a successful capture back to the matching document type. submit saves only when both photos and
 * all three fields are filled, and detaches the observers before the save call.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.widget.OnboardingEditText;
import com.quarera.onboarding.ui.widget.OnboardingImageView;
import com.quarera.onboarding.ui.widget.OnboardingSpinnerEditText;

import app.core2.DriverPrefs;
import app.core.enroll.Layouts;
import app.core2.RegulationMode;
import app.core2.ServiceLocator;
import app.core.enroll.Strings;
import app.core2.ViewIds;
import analytics.AnalyticsFacade;
import app.api.model.DocumentType;
import app.booking.model.PictureState;
import app.booking.model.VehicleTypeState;
import dialog.util.AccountPictureType;
import dialog.util.KeyboardUtils;

public class LicenseFormFragment extends CameraFragment {

    private OnboardingEditText driverLicenseNumberField;
    private OnboardingSpinnerEditText stateField;
    private Spinner stateSpinner;
    private OnboardingEditText taxiLicenseNumberField;
    private OnboardingImageView driverLicenseImage;
    private TextView driverLicenseStatusText;
    private ProgressBar driverLicenseProgress;
    private ProgressBar taxiLicenseProgress;
    private TextView taxiLicenseStatusText;
    private OnboardingImageView taxiLicenseImage;
    /**
     * Held as fields so removeObservers can detach the exact instances that observeData
     * registered.
     */
    private Observer<VehicleTypeState> licenseObserver;
    private Observer<PictureState> driverLicenseStatusObserver;
    private Observer<PictureState> taxiLicenseStatusObserver;

    @Override
    protected int getLayoutResId() {
        return Layouts.licenseForm;
    }

    /**
     * Fills only the sections whose type object is present; a null driver or taxi type leaves
     * those fields as they are.
     */
    private void showLicenseData(VehicleTypeState data) {
        if (data == null) {
            return;
        }

        if (data.getDriverType() != null) {
            driverLicenseNumberField.setText(data.getDriverType().getLicense());
            stateField.setText(data.getDriverType().getState());
        }

        if (data.getTaxiType() != null) {
            taxiLicenseNumberField.setText(data.getTaxiType().getLicense());

            // In REGULATED_EDITABLE mode the taxi number is dimmed to half alpha and cannot take
            // focus or a long press. A tap then shows the lock message instead of editing.
            if (DriverPrefs.getDriverAccountType() == RegulationMode.REGULATED_EDITABLE) {
                taxiLicenseNumberField.setFocusable(false);
                taxiLicenseNumberField.setAlpha(0.5f);
                taxiLicenseNumberField.setLongClickable(false);

                taxiLicenseNumberField.setOnClickListener((View v) -> onLicenseLockedClick(v));
            }
        }

        // Both counts are passed on every non-null emission, even when the driver or taxi type was
        // null.
        viewModel.confirmLicense(data.getPrimaryCount());
        viewModel.confirmTaxiLicense(data.getSecondaryCount());
    }

    /**
     * Uses the same loadStatusImage routine as the driver license, fed the taxi views and label; a
     * null state is skipped.
     */
    private void showTaxiLicenseStatus(PictureState statusState) {
        if (statusState != null) {
            loadStatusImage(
                    taxiLicenseProgress,
                    taxiLicenseStatusText,
                    taxiLicenseImage,
                    statusState.getStatus(),
                    statusState.getPath(),
                    getString(Strings.taxiLicenseLabel)
            );
        }
    }

    private void showDriverLicenseStatus(PictureState statusState) {
        if (statusState != null) {
            loadStatusImage(
                    driverLicenseProgress,
                    driverLicenseStatusText,
                    driverLicenseImage,
                    statusState.getStatus(),
                    statusState.getPath(),
                    getString(Strings.driverLicenseLabel)
            );
        }
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(Strings.licenseTitle);
    }

    @Override
    public String getHeaderTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(Strings.licenseHeader);
    }

    private void onStateClick(View sender) {
        // Marks that a spinner choice is expected, then opens the spinner's dropdown and moves
        // focus on to the taxi number field.
        awaitingSpinnerSelection = true;
        stateSpinner.performClick();
        taxiLicenseNumberField.requestFocus();
    }

    private void onDriverLicenseImageClick(View sender) {
        // Request codes 0 and 1 must match the checks in onActivityResult. Any other code is ignored there.
        startPhotoCapture(0, viewModel.getRegionId());
    }

    private void onTaxiLicenseImageClick(View sender) {
        // Request code 1 routes the result to the TAXI_LICENSE branch of onActivityResult. The
        // driver side passes getRegionId here, this side getDispatchId.
        startPhotoCapture(1, viewModel.getDispatchId());
    }

    private void onLicenseLockedClick(View sender) {
        // The message is the same either way; only the dialog style differs between the profile
        // screen and other screens.
        if (isProfileScreen()) {
            BaseDialogHelper.showStandardDialog(getActivity(), getString(Strings.taxiLicenseLocked));
        } else {
            BaseDialogHelper.showInfoDialog(getActivity(), getString(Strings.taxiLicenseLocked));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the driver license photo, 1 the taxi license photo
        if ((requestCode == 1
                || requestCode == 0) && resultCode == -1) {
            // Example: code 0 with result -1 (Activity.RESULT_OK) tracks DRIVER_LICENSE and caches
            // DocumentType.LICENSE, and code 1 does the same for the taxi license. A cancelled
            // capture (result 0) changes nothing and skips refreshMenu.
            if (requestCode == 0) {
                AnalyticsFacade.Companion.trackAccountPicture(AccountPictureType.DRIVER_LICENSE);
                viewModel.cacheFile(DocumentType.LICENSE, false);
            } else {
                AnalyticsFacade.Companion.trackAccountPicture(AccountPictureType.TAXI_LICENSE);
                viewModel.cacheFile(DocumentType.TAXI_LICENSE, false);
            }
            refreshMenu();
        }
    }

    @Override
    protected void observeData() {
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view. The
        // exception is printed, and any observer after the failing call is not registered.
        try {
            viewModel.getProfileState().observe(getViewLifecycleOwner(), licenseObserver);
            viewModel.getLicenseState().observe(getViewLifecycleOwner(), driverLicenseStatusObserver);
            viewModel.getTaxiLicenseState().observe(getViewLifecycleOwner(), taxiLicenseStatusObserver);
        } catch (IllegalStateException notResumed) {
            notResumed.printStackTrace();
        }
    }

    @Override
    public void submit() {
        KeyboardUtils.hideKeyboard(getActivity());

        // All five checks must pass. Because && short-circuits, the checks after the first failing
        // one are not run, and a failure returns without starting the save.
        if (driverLicenseImage.validatePath() && driverLicenseNumberField.hasText()
                && stateField.isNotEmpty() && taxiLicenseImage.validatePath() && taxiLicenseNumberField.hasText()) {
            beginSave();

            // Observers are removed before saving, so view model updates during the save no longer
            // rewrite the form fields or images.
            removeObservers();

            // The outcome of the save is delivered to saveCallback.
            viewModel.updateContact(
                    driverLicenseNumberField.getNonNullText(),
                    stateField.getNonNullText(),
                    taxiLicenseNumberField.getNonNullText(),
                    saveCallback
            );
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        stateField = (OnboardingSpinnerEditText) getRootView().findViewById(ViewIds.stateInput);
        driverLicenseImage = (OnboardingImageView) getRootView().findViewById(ViewIds.driverLicenseImage);
        driverLicenseStatusText = (TextView) getRootView().findViewById(ViewIds.driverLicenseStatusText);
        driverLicenseProgress = (ProgressBar) getRootView().findViewById(ViewIds.driverLicenseProgress);
        driverLicenseNumberField = (OnboardingEditText) getRootView().findViewById(ViewIds.driverLicenseInput);

        taxiLicenseProgress = (ProgressBar) getRootView().findViewById(ViewIds.taxiLicenseProgress);
        taxiLicenseStatusText = (TextView) getRootView().findViewById(ViewIds.taxiLicenseStatusText);
        taxiLicenseImage = (OnboardingImageView) getRootView().findViewById(ViewIds.taxiLicenseImage);
        taxiLicenseNumberField = (OnboardingEditText) getRootView().findViewById(ViewIds.taxiLicenseInput);

        stateSpinner = (Spinner) getRootView().findViewById(ViewIds.stateSpinner);

        setupSpinner(stateSpinner, stateField);

        // The observers are created here because observeData reads these fields; they must exist
        // before the call below.
        licenseObserver = (VehicleTypeState result) -> showLicenseData(result);
        taxiLicenseStatusObserver = (PictureState status) -> showTaxiLicenseStatus(status);
        driverLicenseStatusObserver = (PictureState status) -> showDriverLicenseStatus(status);

        observeData();

        // The fragment itself serves as the text watcher for both number fields.
        driverLicenseNumberField.addTextChangedListener(this);
        taxiLicenseNumberField.addTextChangedListener(this);

        stateField.setOnClickListener((View v) -> onStateClick(v));
        driverLicenseImage.setOnClickListener((View v) -> onDriverLicenseImageClick(v));
        taxiLicenseImage.setOnClickListener((View v) -> onTaxiLicenseImageClick(v));
    }

    /**
     * Removes the stored instances; removing an observer that was never registered has no effect
     * on the LiveData.
     */
    protected void removeObservers() {
        viewModel.getProfileState().removeObserver(licenseObserver);
        viewModel.getLicenseState().removeObserver(driverLicenseStatusObserver);
        viewModel.getTaxiLicenseState().removeObserver(taxiLicenseStatusObserver);
    }

    @Override
    public boolean hasInput() {
        // Reports input when validateDriver accepts the three texts, or when either license
        // picture came from the camera. A missing picture state counts as not taken by the camera.
        PictureState driverImage = viewModel.getLicenseState().getValue();
        PictureState taxiImage = viewModel.getTaxiLicenseState().getValue();

        return viewModel.validateDriver(
                driverLicenseNumberField.getNonNullText(),
                stateField.getText().toString(),
                taxiLicenseNumberField.getNonNullText()
        ) || (driverImage != null
                && driverImage.isFromCamera()) || (taxiImage != null && taxiImage.isFromCamera());
    }
}
