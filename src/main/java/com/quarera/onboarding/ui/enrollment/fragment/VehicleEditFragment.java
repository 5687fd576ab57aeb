/*
 * Adds or edits a driver's vehicle, including a vehicle photo taken through the CameraFragment
 * base. The arguments pick one of three modes: a given vehicle, whose fields are filled and partly
 * locked; add mode; or neither, where the view model's vehicle list is observed and its first
 * entry is bound. The photo state for a plate arrives through a per-plate LiveData that
 * plateStatusObserver watches, and updatePlateObserver moves that observer once a plate is known.
 * submit validates the photo, the required fields and the VIN, then saveVehicle detaches the
 * observers, sends a DTO built from the inputs, and on success either pops the back stack (add
 * mode) or dismisses the flow. Deleting asks for confirmation unless the vehicle's plate matches
 * the one in the current settings while connected.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.widget.OnboardingEditText;
import com.quarera.onboarding.ui.widget.OnboardingImageView;
import com.quarera.onboarding.ui.widget.OnboardingSpinnerEditText;
import com.solralio.curb.network.core.ResultCallback2;

import app.core2.ColorIds;
import app.core2.DriverPrefs;
import app.driver.core.LayoutIds;
import app.core2.ServiceLocator;
import app.driver.core.StringIds;
import app.core2.ViewIds;
import analytics.AnalyticsFacade;
import app.api.model.DispatchRegionResponse;
import app.api.model.Vehicle;
import app.api.model.CreateOrUpdateVehicleDto;
import app.booking.model.PictureState;
import dialog.util.AccountPictureType;
import dialog.util.EnrollmentHelpers;
import dialog.util.KeyboardUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class VehicleEditFragment extends CameraFragment {

    //
    // Widgets
    //
    private Spinner stateSpinner;
    /**
     * Hidden until a vehicle is bound, and never editable directly: tapping it only shows the
     * locked dialog.
     */
    private OnboardingEditText modelInput;
    private TextView modelTitle;
    private OnboardingEditText vinInput;
    private OnboardingEditText colorInput;
    private RadioButton wavYesRadio;
    private RadioButton wavNoRadio;
    private RadioGroup wavRadioGroup;
    private TextView wavNotice;
    private OnboardingEditText plateInput;
    private OnboardingSpinnerEditText stateInput;
    private OnboardingImageView vehiclePhoto;
    private ProgressBar progressBar;
    private TextView statusText;

    //
    // Fields
    //
    private Vehicle vehicle;
    /**
     * Read from the "add_vehicle" argument. When true, the vehicle list is not observed and a
     * successful save pops the back stack instead of dismissing the flow.
     */
    private boolean addingVehicle;
    /**
     * Kept in fields so resetObservers can remove the same observer instances; a new method
     * reference would be a different object and would not match.
     */
    private Observer<List<Vehicle>> vehicleListObserver;
    private Observer<PictureState> plateStatusObserver;

    //
    // UI observers
    //
    private void onPlateStatus(PictureState state) {
        // Null states are ignored; otherwise the status, image path and fallback text go to
        // loadStatusImage to update the progress bar, status text and photo view.
        if (state != null) {
            final String statusFallback = getString(StringIds.vehiclePhotoStatusFallback);
            loadStatusImage(progressBar, statusText, vehiclePhoto, state.getStatus(),
                    state.getPath(), statusFallback);
        }
    }

    private void onVehiclesLoaded(List<Vehicle> vehicles) {
        // Only the first vehicle is bound; an empty or null list leaves the form blank.
        if (vehicles != null && !vehicles.isEmpty()) {
            // Get first-available vehicle
            bindVehicle(vehicles.get(0));
        }
        // Runs even for an empty list, so the WAV controls still match the regulated setting.
        updateWavVisibility();
    }

    //
    // Click handlers
    //
    private void onWavChanged(RadioGroup radioGroup, int id) {
        // Every change of the WAV choice re-runs refreshMenu.
        refreshMenu();
    }

    private void onModelClick(View view) {
        // Model, VIN and plate taps only matter when a vehicle is bound, where they show the
        // locked dialog; with no vehicle handleVehicleSelection(false) does nothing.
        handleVehicleSelection(false);
    }

    private void onVinClick(View view) {
        handleVehicleSelection(false);
    }

    private void onPlateClick(View view) {
        handleVehicleSelection(false);
    }

    private void onStateClick(View view) {
        // Passing true lets the state field open the spinner when no vehicle is bound.
        handleVehicleSelection(true);
    }

    private void onPhotoClick(View view) {
        launchCamera();
    }

    private void onDeleteClick(View view) {
        confirmDelete();
    }

    //
    // Dialog handlers
    //
    private void onErrorDialogOk(String path, MaterialDialog dialog, DialogAction which) {
        // Calls the base camera launch directly; calling this class's override would show the same
        // dialog again.
        super.launchCameraIntent(path);
    }

    private void onDeleteConfirmed(MaterialDialog dialog, DialogAction which) {
        // beginSave comes first; deleteVehicle calls onSaveFinished on both outcomes.
        beginSave();
        deleteVehicle();
    }

    //
    // Public methods
    //
    public static VehicleEditFragment newInstance(Vehicle vehicle) {
        VehicleEditFragment fragment = new VehicleEditFragment();
        Bundle args = new Bundle();
        // The key must match the one initViews reads to restore the vehicle.
        args.putSerializable("vehicle", vehicle);
        fragment.setArguments(args);
        return fragment;
    }

    public static VehicleEditFragment newAddInstance(boolean arg) {
        VehicleEditFragment fragment = new VehicleEditFragment();
        Bundle args = new Bundle();
        // The key must match the one initViews reads into addingVehicle.
        args.putBoolean("add_vehicle", arg);
        fragment.setArguments(args);
        return fragment;
    }

    //
    // Helper methods
    //
    private void handleVehicleSelection(boolean shouldAwaitSelection) {
        // A bound vehicle makes the identifying fields read-only. The message differs between the
        // profile screen (standard dialog) and enrollment (info dialog).
        if (vehicle != null) {
            // Disabled; show info
            if (isProfileScreen()) {
                BaseDialogHelper.showStandardDialog(getActivity(), getString(StringIds.vehicleLockedProfile));
            } else {
                BaseDialogHelper.showInfoDialog(getActivity(), getString(StringIds.vehicleLockedEnrollment));
            }
        } else if (shouldAwaitSelection){
            // Set before performClick so the flag is already true when the spinner reports the
            // user's choice.
            awaitingSpinnerSelection = true;
            stateSpinner.performClick();
        }
    }

    private void bindVehicle(Vehicle vehicle) {
        // Order matters: the vehicle is stored, the photo observer moves to its plate and fields
        // are locked before the values are written in.
        this.vehicle = vehicle;
        updatePlateObserver(vehicle.getPlate());
        disableFields();
        modelInput.setText(String.format("%s %s", this.vehicle.getModel(), this.vehicle.getMake()));
        modelInput.setVisibility(View.VISIBLE);
        modelTitle.setVisibility(View.VISIBLE);
        colorInput.setText(this.vehicle.getColor());
        vinInput.setText(this.vehicle.getVin());
        plateInput.setText(this.vehicle.getPlate());
        stateInput.setText(this.vehicle.getState());
        // Only a value of 1 checks Yes; any other value checks No.
        if (this.vehicle.getWavEnabled() == 1) {
            wavYesRadio.setChecked(true);
        } else {
            wavNoRadio.setChecked(true);
        }

        int state = this.vehicle.getPicture().getPictureStatus();
        // Hands the stored picture status and the plate to the view model.
        viewModel.confirmVehicle(state, this.vehicle.getPlate());
    }

    /**
     * Locks only the state spinner, VIN, state and plate; model and color are not touched here.
     */
    private void disableFields() {
        // Disable fields to prevent user from editing
        stateSpinner.setEnabled(false);
        stateSpinner.setLongClickable(false);

        vinInput.setFocusable(false);
        vinInput.setAlpha(0.5f);
        vinInput.setLongClickable(false);

        stateInput.setFocusable(false);
        stateInput.setAlpha(0.5f);
        stateInput.setLongClickable(false);

        plateInput.setFocusable(false);
        plateInput.setAlpha(0.5f);
        plateInput.setLongClickable(false);
    }

    private void saveVehicle() {
        beginSave();

        // Stop observing vehicle and picture updates while saving
        resetObservers();
        CreateOrUpdateVehicleDto vehicleDto = buildVehicle();

        // The bound vehicle is null in add mode and when none is loaded, and the current plate is
        // then null too; the DTO carries the form's values.
        viewModel.registerVehicle(vehicle, vehicleDto, getCurrentPlate(),
                    new ResultCallback2<Void>() {

                @Override
                public void onSuccess(Void result) {
                    // Add mode returns to the previous screen, while the other modes dismiss the
                    // flow and start observing again.
                    if (addingVehicle) {
                        runOnUiThreadSafely(() -> popBackStackAfterSave());
                    } else {
                        runOnUiThreadSafely(() -> completeSave());
                    }
                }

                @Override
                public void onError(String message) {
                    // The failure message depends on whether this is the profile screen or
                    // enrollment, and observers are restored so the form keeps updating.
                    VehicleEditFragment.this.onSaveFinished();
                    if (isProfileScreen()) {
                        VehicleEditFragment.this.displayError(getString(StringIds.vehicleSaveFailedProfile));
                    } else {
                        VehicleEditFragment.this.displayError(getString(StringIds.vehicleSaveFailedEnrollment));
                    }

                    observeData();
                }

                private void popBackStackAfterSave() {
                    // Dismiss spinner
                    VehicleEditFragment.this.onSaveFinished();

                    // Return to parent screen
                    getActivity().getSupportFragmentManager().popBackStack();
                }

                private void completeSave() {
                    VehicleEditFragment.this.onSaveFinished();
                    getFlowHost().dismiss();
                    observeData();
                }
            });
    }

    private void updateWavVisibility() {
        // Regulated drivers see neither the WAV choice nor its notice. buildVehicle still reads
        // the hidden Yes radio, so their DTO has wavEnabled 0 unless a bound vehicle checked it.
        wavRadioGroup.setVisibility(DriverPrefs.isDriverRegulated() ? View.GONE : View.VISIBLE);
        wavNotice.setVisibility(DriverPrefs.isDriverRegulated() ? View.GONE : View.VISIBLE);
    }

    protected void resetObservers() {
        // Uses the same plate that updatePlateObserver used, so the observer is removed from the
        // LiveData it is actually on.
        final String plate = getCurrentPlate();
        viewModel.getVehiclesLive().removeObserver(vehicleListObserver);
        viewModel.getVehicleState(plate).removeObserver(plateStatusObserver);
    }

    public void launchCamera() {
        // The observer is moved to the current plate before capture. Request code 0 matches the
        // check in onActivityResult, and the storage key is built from the plate.
        final String plate = getCurrentPlate();
        updatePlateObserver(plate);
        startPhotoCapture(0, viewModel.buildVehicleKey(plate));
    }

    @Nullable
    private String getCurrentPlate() {
        // Null when no vehicle is bound, which includes add mode.
        return (vehicle == null) ? null : vehicle.getPlate();
    }

    private void updatePlateObserver(String plate) {
        // Once a plate is known, the observer is first taken off the null-plate LiveData so the
        // two cannot both feed onPlateStatus. With no plate, nothing is removed.
        if (!TextUtils.isEmpty(plate)) {
            // Stop observing the picture state without a plate
            viewModel.getVehicleState(null).removeObserver(plateStatusObserver);
        }
        // Owned by the fragment, not its view, so this subscription outlives a view rebuild until
        // it is removed explicitly.
        viewModel.getVehicleState(plate).observe(this, plateStatusObserver);
    }

    public void confirmDelete() {
        // The in-use check runs only while connected and compares the settings plate with this
        // vehicle's plate; if they match, a message is shown instead of the delete dialog.
        if (ServiceLocator.INSTANCE.getSettingsFacade().isConnected() &&
                ServiceLocator.INSTANCE.getSettingsFacade().getSettings().getPlate().equals(vehicle.getPlate())) {
            BaseDialogHelper.showMessage(getActivity(), getString(StringIds.vehicleInUse));
        } else {
            BaseDialogHelper.showTwoButtonDialog(getActivity(),
                    getString(StringIds.deleteVehicleTitle),
                    getString(StringIds.deleteVehicleConfirm),
                    (dialog, button) -> onDeleteConfirmed(dialog, button),
                    getString(StringIds.deleteVehicleDismiss),
                    null);
        }
    }

    private void deleteVehicle() {
        // Both outcomes end the save state; success returns to the previous screen and failure
        // shows the server message.
        viewModel.removeVehicle(vehicle, new ResultCallback2<Void>() {
            @Override
            public void onSuccess(Void result) {
                VehicleEditFragment.this.onSaveFinished();
                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onError(String message) {
                VehicleEditFragment.this.onSaveFinished();
                VehicleEditFragment.this.displayError(message);
            }
        });
    }

    //
    // Lifecycle methods
    //
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 0, the one launchCamera starts, is handled. The
        // second loadPicture argument is true when the photo view has no path yet.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            AnalyticsFacade.Companion.trackAccountPicture(AccountPictureType.VEHICLE);
            viewModel.loadPicture(getCurrentPlate(), TextUtils.isEmpty(vehiclePhoto.getPath()));
            refreshMenu();
        }
    }

    @Override
    protected void observeData() {
        // getViewLifecycleOwner throws IllegalStateException when there is no view; catching it
        // means a late call, such as from a save callback, only logs.
        try {
            // The list is observed only in the mode with neither a vehicle nor add mode, and only
            // until a vehicle is bound.
            if (vehicle == null && !addingVehicle) {
                viewModel.getVehiclesLive().observe(getViewLifecycleOwner(), vehicleListObserver);
            }

            // Observe image changes
            final String plate = (vehicle == null) ? null : vehicle.getPlate();
            updatePlateObserver(plate);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submit() {
        KeyboardUtils.hideKeyboard(getActivity());
        // The VIN format is checked only after the photo and every required field pass. An invalid
        // VIN marks the VIN input and nothing is saved.
        if (vehiclePhoto.validatePath() &&
                       vinInput.hasText() &&
                       colorInput.hasText() &&
                       plateInput.hasText() &&
                       stateInput.isNotEmpty()) {
            String vinNumber = vinInput.getNonNullText();
            if (EnrollmentHelpers.isValidVin(vinNumber)) {
                saveVehicle();
            } else {
                vinInput.showError();
            }
        }
    }

    //
    // Public interface
    //
    @Override
    public void launchCameraIntent(String path) {
        // Shows an info dialog before the camera. Its OK button runs onErrorDialogOk, which starts
        // the base class's camera with the same path; cancelling skips the camera.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.backgroundColor(this.getContext().getResources().getColor(ColorIds.dialogBackground));
        builder.customView(LayoutIds.vehiclePhotoDialog, false);
        builder.positiveColor(getResources().getColor(ColorIds.dialogPositiveText));
        builder.positiveText(android.R.string.ok);
        builder.onPositive((dialog, button) -> onErrorDialogOk(path, dialog,
                      button));
        builder.cancelable(true);
        builder.build().show();
    }

    @Override
    public void onDestroyView() {
        // If the form holds input, the photo state for the current plate is reset to an empty
        // PictureState, so a later observer of that plate does not receive this screen's photo.
        if (hasInput()) {
            // Reset the picture state of the current plate
            viewModel.getVehicleState(getCurrentPlate()).setValue(new PictureState());
        }
        super.onDestroyView();
    }

    //
    // Configuration methods
    //
    protected CreateOrUpdateVehicleDto buildVehicle() {
        CreateOrUpdateVehicleDto vehicle = new CreateOrUpdateVehicleDto();
        // A checked Yes maps to 1 and anything else to 0.
        vehicle.setWavEnabled(wavYesRadio.isChecked() ? 1 : 0);
        vehicle.setColor(colorInput.getNonNullText());
        // Only space characters are stripped, e.g. "AB 12 CD" becomes "AB12CD"; other fields are
        // sent as entered.
        vehicle.setPlate(plateInput.getNonNullText().replaceAll(" ", ""));
        vehicle.setState(stateInput.getNonNullText());
        vehicle.setVin(vinInput.getNonNullText());
        return vehicle;
    }

    @Override
    protected void initViews() {
        super.initViews();

        statusText = getRootView().findViewById(ViewIds.vehiclePhotoStatus);
        vehiclePhoto = getRootView().findViewById(ViewIds.vehiclePhoto);
        progressBar = getRootView().findViewById(ViewIds.vehiclePhotoProgress);
        modelInput = getRootView().findViewById(ViewIds.vehicleModelInput);
        modelTitle = getRootView().findViewById(ViewIds.vehicleModelTitle);
        vinInput = getRootView().findViewById(ViewIds.vehicleVinInput);
        colorInput = getRootView().findViewById(ViewIds.vehicleColorInput);
        plateInput = getRootView().findViewById(ViewIds.vehiclePlateInput);
        wavYesRadio = getRootView().findViewById(ViewIds.wavYes);
        wavNoRadio = getRootView().findViewById(ViewIds.wavNo);
        wavRadioGroup = getRootView().findViewById(ViewIds.wavGroup);
        wavNotice = getRootView().findViewById(ViewIds.wavNotice);
        stateInput = getRootView().findViewById(ViewIds.vehicleStateInput);
        stateSpinner = getRootView().findViewById(ViewIds.vehicleStateSpinner);
        TextView deleteVehicleButton = getRootView().findViewById(ViewIds.deleteVehicleButton);

        setupSpinner(stateSpinner, stateInput);

        DispatchRegionResponse.DispatchRegion region = viewModel.getRegion();
        String plateLabel = region != null ? region.getPlateLabel() : null;
        if (TextUtils.isEmpty(plateLabel))
            plateLabel = getString(StringIds.vehiclePlateDefaultLabel);
        ((TextView) getRootView().findViewById(ViewIds.vehiclePlateLabel)).setText(plateLabel);

        // Must be set before bindVehicle below, because bindVehicle observes with it through
        // updatePlateObserver.
        plateStatusObserver = this::onPlateStatus;
        // This local shadows the field; the field is set only when bindVehicle runs.
        Vehicle vehicle = getArguments() == null ? null : (Vehicle) getArguments().
                getSerializable("vehicle");
        // Missing arguments mean edit mode, not add mode.
        addingVehicle = (getArguments() == null) ? false : getArguments().getBoolean("add_vehicle");

        // Delete is offered only for an existing vehicle on the profile screen.
        if (vehicle != null && isProfileScreen()) {
            deleteVehicleButton.setVisibility(View.VISIBLE);
        }

        // Must exist before the observe call just below and before observeData, which both
        // register it.
        vehicleListObserver = this::onVehiclesLoaded;

        if (vehicle == null) {
            if (!addingVehicle) {
                viewModel.getVehiclesLive().observe(getViewLifecycleOwner(), vehicleListObserver);
            }
        } else {
            bindVehicle(vehicle);
        }

        updateWavVisibility();

        // The fragment itself is registered as the text watcher, and only the color input is
        // watched.
        colorInput.addTextChangedListener(this);
        wavRadioGroup.setOnCheckedChangeListener(this::onWavChanged);
        modelInput.setOnClickListener(this::onModelClick);
        vinInput.setOnClickListener(this::onVinClick);
        plateInput.setOnClickListener(this::onPlateClick);
        stateInput.setOnClickListener(this::onStateClick);
        vehiclePhoto.setOnClickListener(this::onPhotoClick);
        deleteVehicleButton.setOnClickListener(this::onDeleteClick);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.vehicleEditFragment;
    }

    @Override
    public String getHeaderTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringIds.vehicleHeader);
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringIds.vehicleTitle);
    }

    @Override
    protected boolean hasInput() {
        boolean hasPhoto = false;
        if (vehicle != null) {
            // hasPhoto is true only when the bound plate's current photo came from the camera.
            PictureState pictureState = viewModel.getVehicleState(vehicle.getPlate()).getValue();
            if (pictureState != null)
                hasPhoto = pictureState.isFromCamera();
        }
        CreateOrUpdateVehicleDto dto = buildVehicle();

        // Counts as input when the view model finds the form's DTO eligible against the bound
        // vehicle, or when a camera photo was taken.
        return viewModel.isVehicleEligible(vehicle, dto) ||
               hasPhoto;
    }
}
