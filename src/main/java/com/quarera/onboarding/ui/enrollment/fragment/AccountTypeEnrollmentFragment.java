/*
 * Adds an account-type field to the inherited profile form. The field is a text field that opens a
 * spinner when clicked, and both are passed together to setupSpinner. The account type then takes
 * part in saving state, in validation and in detecting unsaved changes, alongside the inherited
 * name, address, city, zip and avatar fields.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.view.View;
import android.widget.Spinner;

import com.quarera.onboarding.ui.widget.OnboardingSpinnerEditText;

import app.core2.ViewIds;
import app.api.model.DriverProfile2;
import app.booking.model.PictureState;

public class AccountTypeEnrollmentFragment extends ProfileFormFragment {
    protected OnboardingSpinnerEditText accountTypeEditText;
    protected Spinner accountTypeSpinner;

    private void onActionClicked(View view) {
        openAccountTypeSpinner();
    }

    /**
     * The saved state is the non-null account-type text, and setState writes it back into the same
     * field.
     */
    @Override
    protected String getState2() {
        return accountTypeEditText.getNonNullText();
    }

    @Override
    void setState(String accountType) {
        accountTypeEditText.setText(accountType);
    }

    @Override
    protected boolean isInputValid() {
        // The && chain stops at the first failing check. Address and city need at least 3
        // characters, zip needs at least 5, and the account type only needs to be non-empty.
        return firstNameField.hasText()
                && lastNameField.hasText()
                && addressField.validateMinLength(3)
                && cityField.hasMinLength(3)
                && accountTypeEditText.isNotEmpty()
                && zipField.hasMinLength(5)
                && avatarView.validatePath();
    }

    public void openAccountTypeSpinner() {
        // The inherited flag is raised before the simulated click opens the spinner dropdown, and
        // focus then moves to the zip field.
        awaitingSpinnerSelection = true;
        accountTypeSpinner.performClick();
        zipField.requestFocus();
    }

    @Override
    protected void initViews() {
        super.initViews();

        accountTypeEditText = getRootView().findViewById(ViewIds.accountTypeInput);
        accountTypeSpinner = getRootView().findViewById(ViewIds.accountTypeSpinner);
        setupSpinner(accountTypeSpinner, accountTypeEditText);

        accountTypeEditText.setOnClickListener(this::onActionClicked);
    }

    @Override
    public boolean hasInput() {
        // input fields
        String firstName = firstNameField.getNonNullText();
        String lastName = lastNameField.getNonNullText();
        // The account-type text is the fourth Address argument, so changing it alone counts as a
        // profile change.
        DriverProfile2.Address addrInput = new DriverProfile2.Address(
                cityField.getNonNullText(),
                addressField.getText().toString().trim(),
                addressLine2Field.getNonNullText(),
                accountTypeEditText.getNonNullText(),
                zipField.getNonNullText()
        );

        // current selected pics
        PictureState pictureInfo = viewModel.getAvatarStep().getValue();

        // True when any profile value differs, or when the avatar was newly taken with the camera
        // or picked from the gallery. A null picture state leaves only the profile check.
        return viewModel.isProfileChanged(firstName, lastName, addrInput)
                || (pictureInfo != null && (pictureInfo.isFromCamera() || pictureInfo.isFromGallery()));
    }
}
