/*
 * Shows and edits the driver's name, address and avatar, filling the fields from view-model
 * LiveData and saving through submitAddress. The fragment itself is the text watcher on the
 * editable fields, so programmatic text changes detach it first. Avatar taps launch the camera
 * with request code 0, and onActivityResult caches the file on success. While a save is in
 * progress the observers are removed, so incoming data cannot overwrite what the user typed. They
 * are added back after either result. Subclasses supply the state field through setState,
 * getState2 and isInputValid.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.widget.OnboardingAutocompleteEditText;
import com.quarera.onboarding.ui.widget.OnboardingCircleImageView;
import com.quarera.onboarding.ui.widget.OnboardingEditText;
import com.solralio.curb.network.core.ResultCallback2;

import app.core.onboarding.DrawableRes;
import app.core.onboarding.LayoutRes;
import app.core2.ServiceLocator;
import app.core.onboarding.StringRes;
import app.core2.ViewIds;
import analytics.AnalyticsFacade;
import app.api.model.DocumentType;
import app.api.model.DriverProfile2;
import j.c.f.r.base.AddressAutoCompleteAdapter;
import app.booking.flow.StateCodes;
import app.booking.model.PersonalInfoState;
import app.booking.model.PictureState;
import dialog.util.AccountPictureType;
import app.driver.onboarding.util.PhoneFormatter;

public abstract class ProfileFormFragment extends CameraFragment {

    protected ProgressBar progressBar;
    protected OnboardingCircleImageView avatarView;
    protected OnboardingEditText firstNameField;
    protected OnboardingEditText lastNameField;
    protected OnboardingEditText cityField;
    protected OnboardingEditText zipField;
    protected OnboardingEditText phoneField;
    protected OnboardingEditText emailField;
    protected OnboardingAutocompleteEditText addressField;
    protected OnboardingEditText addressLine2Field;
    /**
     * Kept as fields so stopObservers can remove the same instances that observeData added.
     */
    private Observer<PictureState> avatarObserver;
    private Observer<PersonalInfoState> profileObserver;

    private AddressAutoCompleteAdapter addressAdapter;

    abstract void setState(String state);

    /**
     * Ignores null state or a missing demographic. The address fields are set only when an address
     * exists, so otherwise they keep their current text.
     */
    private void populateProfile(PersonalInfoState personalInfoState) {
        if (personalInfoState != null && personalInfoState.getDemographic() != null) {
            DriverProfile2.Demographics profile = personalInfoState.getDemographic();
            firstNameField.setText(profile.getFirstName());
            lastNameField.setText(profile.getLastName());
            // The phone number is shown formatted by PhoneFormatter, not as stored.
            phoneField.setText(PhoneFormatter.INSTANCE.format(profile.getPhone()));
            emailField.setText(profile.getEmail());
            if (profile.getAddress() != null) {
                setAddressLines(profile.getAddress().getLine1(), profile.getAddress().getLine2());
                cityField.setText(profile.getAddress().getCity());
                zipField.setText(profile.getAddress().getZip());
                setState(profile.getAddress().getState());
            }
            viewModel.onAvatarSelected(personalInfoState.getVehicleClass());
        }
    }

    private void onAvatarLoaded(PictureState pictureState) {
        if (pictureState != null) {
            loadStatusImage(progressBar, null, avatarView, pictureState.getStatus(), pictureState.getPath(), getString(StringRes.photoDescription));
        }
    }

    private void onAvatarClicked(View v) {
        // Request code 0 is the value onActivityResult checks for the avatar.
        startPhotoCapture(0, viewModel.getAvatarKey());
    }

    /**
     * Phone and email are not editable here; tapping either shows the read-only notice.
     */
    private void onPhoneClicked(View v) {
        BaseDialogHelper.showStandardDialog(getActivity(), getString(StringRes.readOnlyNotice));
    }

    private void onEmailClicked(View v) {
        BaseDialogHelper.showStandardDialog(getActivity(), getString(StringRes.readOnlyNotice));
    }

    /**
     * Fills city, state and zip from the chosen suggestion. A suggestion with latitude or
     * longitude equal to 0 is rejected with a toast, and the fields are left unchanged.
     */
    private void onAddressSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only accept suggestions that have coordinates
        AddressAutoCompleteAdapter.AddressItem addressItem = addressAdapter.getItem(position);
        if (addressItem.latitude != 0 && addressItem.longitude != 0) {
            cityField.setText(addressItem.place);
            if (!TextUtils.isEmpty(addressItem.region)) {
                // The region is uppercased before the STATE_CODES lookup, and an empty region
                // leaves the state untouched.
                setState(StateCodes.STATE_CODES.get(addressItem.region.toUpperCase()));
            }
            zipField.setText(addressItem.postcode);
        } else {
            Toast.makeText(getActivity(), getString(StringRes.invalidAddress), Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract String getState2();

    protected abstract boolean isInputValid();

    private void setAddressLines(String line1, String line2) {
        // Change address line 1 without triggering auto-complete request
        addressField.setAdapter(null);
        addressField.removeTextChangedListener(this);
        addressField.setText(line1);
        addressField.addTextChangedListener(this);
        addressField.setAdapter(addressAdapter);
        // Change address line 2 without triggering save button status
        addressLine2Field.removeTextChangedListener(this);
        addressLine2Field.setText(line2);
        addressLine2Field.addTextChangedListener(this);
    }

    /**
     * Runs only when Geocoder is present; otherwise addressAdapter stays null and the field has no
     * suggestions.
     */
    private void setupAddressSuggestions() {
        addressAdapter = new AddressAutoCompleteAdapter(requireContext());
        addressField.setAdapter(addressAdapter);
        addressField.setOnItemClickListener(this::onAddressSelected);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful avatar capture is handled; cancellation or other request codes do
        // nothing.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            avatarView.setBackground(ContextCompat.getDrawable(requireContext(), DrawableRes.avatarPlaceholder));
            AnalyticsFacade.Companion.trackAccountPicture(AccountPictureType.PROFILE);

            // The flag tells the view model whether the avatar view had no image path yet.
            viewModel.cacheFile(DocumentType.AVATAR, TextUtils.isEmpty(avatarView.getPath()));
            refreshMenu();
        }
    }

    @Override
    protected void observeData() {
        // getViewLifecycleOwner throws IllegalStateException when there is no view, for example if
        // a save callback arrives after the view is destroyed. The exception is caught and logged.
        try {
            viewModel.getStepState().observe(getViewLifecycleOwner(), profileObserver);
            viewModel.getAvatarStep().observe(getViewLifecycleOwner(), avatarObserver);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submit() {
        // Values are captured before the call so that success can write exactly what was sent back
        // into the fields. Invalid input does nothing here.
        if (isInputValid()) {
            beginSave();
            // Stops LiveData updates while saving so they cannot overwrite the fields being
            // submitted.
            stopObservers();

            final String city = cityField.getNonNullText();
            final String addressLine1 = addressField.getText().toString().trim();
            final String addressLine2 = addressLine2Field.getNonNullText();
            final String firstName = firstNameField.getNonNullText();
            final String lastName = lastNameField.getNonNullText();
            DriverProfile2.Address address = new DriverProfile2.Address(city, addressLine1, addressLine2, getState2(), zipField.getNonNullText());
            viewModel.submitAddress(firstName, lastName, address, new ResultCallback2<Void>() {
                @Override
                public void onError(String error) {
                    // On failure the typed values stay in place and observation resumes.
                    onSaveFinished();
                    displayError("Updating info failed: " + error);
                    observeData();
                }

                @Override
                public void onSuccess(Void data) {
                    if (isProfileScreen()) {
                        // Show friendly message on Profile screen only
                        Toast.makeText(getActivity(), getString(StringRes.profileUpdated), Toast.LENGTH_LONG).show();
                    }
                    // Reflect the saved values in the fields
                    cityField.setText(city);
                    setAddressLines(addressLine1, addressLine2);
                    firstNameField.setText(firstName);
                    lastNameField.setText(lastName);

                    onSaveFinished();
                    observeData();
                    // The flow host closes only after a successful save.
                    getFlowHost().dismiss();
                }
            });
        }
    }

    protected void stopObservers() {
        viewModel.getStepState().removeObserver(profileObserver);
        viewModel.getAvatarStep().removeObserver(avatarObserver);
    }

    @Override
    protected void initViews() {
        super.initViews();

        firstNameField = getRootView().findViewById(ViewIds.firstNameInput);
        lastNameField = getRootView().findViewById(ViewIds.lastNameInput);

        addressField = getRootView().findViewById(ViewIds.addressLine1Input);
        addressLine2Field = getRootView().findViewById(ViewIds.addressLine2Input);
        cityField = getRootView().findViewById(ViewIds.cityInput);
        zipField = getRootView().findViewById(ViewIds.zipInput);

        progressBar = getRootView().findViewById(ViewIds.avatarProgress);
        avatarView = getRootView().findViewById(ViewIds.avatarImage);

        phoneField = getRootView().findViewById(ViewIds.phoneInput);
        emailField = getRootView().findViewById(ViewIds.emailInput);

        // Address autocomplete is set up only when a geocoder backend exists on the device.
        if (Geocoder.isPresent()) {
            setupAddressSuggestions();
        }

        if (isProfileScreen()) {
            TextView noticeText = getRootView().findViewById(ViewIds.noticeText);
            noticeText.setText(StringRes.readOnlyNotice);
            actionButton.setVisibility(View.GONE);
        }

        if (isProfileScreen()) {
            getRootView().findViewById(ViewIds.phoneLabel).setVisibility(View.VISIBLE);
            phoneField.setVisibility(View.VISIBLE);
            getRootView().findViewById(ViewIds.emailLabel).setVisibility(View.VISIBLE);
            emailField.setVisibility(View.VISIBLE);
        }

        // Must be assigned before observeData, which registers these fields.
        profileObserver = this::populateProfile;
        avatarObserver = this::onAvatarLoaded;
        observeData();

        // Phone and email get no text watcher, because they are read-only.
        firstNameField.addTextChangedListener(this);
        lastNameField.addTextChangedListener(this);
        addressField.addTextChangedListener(this);
        addressLine2Field.addTextChangedListener(this);
        cityField.addTextChangedListener(this);

        zipField.addTextChangedListener(this);

        avatarView.setOnClickListener(this::onAvatarClicked);

        phoneField.setOnClickListener(this::onPhoneClicked);
        emailField.setOnClickListener(this::onEmailClicked);

    }

    @Override
    protected int getLayoutResId() {
        return LayoutRes.profileForm;
    }

    @Override
    public String getHeaderTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringRes.headerTitle);
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringRes.title);
    }
}
