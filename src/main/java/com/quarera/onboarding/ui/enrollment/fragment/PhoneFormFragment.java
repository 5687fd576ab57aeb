/*
 * Collects a phone number plus first and last name, and saves them through the view model once all
 * are filled and the phone field passes its length check. Pressing Done on the keyboard runs the
 * same submit as the form's own submit call. The first argument of the save call comes from
 * getMaxLength, which depends on sessionCode.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quarera.onboarding.ui.widget.OnboardingEditText;
import com.quarera.onboarding.ui.widget.PhoneNumberEditText;

import app.core.enroll.Layouts;
import app.core2.ServiceLocator;
import app.core.enroll.Strings;
import app.core2.ViewIds;
import dialog.util.KeyboardUtils;

public class PhoneFormFragment extends BaseEnrollmentFragment2 {

    private PhoneNumberEditText phoneNumberField;
    private OnboardingEditText nameField;
    private OnboardingEditText lastNameField;
    
    /**
     * Protected, so subclasses or code in the same package can set it; null and empty both count
     * as unset.
     */
    protected String sessionCode;

    // The value passed to the save call depends on whether a session code is set
    private int getMaxLength() {
        // Example: a null or empty sessionCode gives 1, and any non-empty code gives 375.
        return TextUtils.isEmpty(sessionCode)
                ? 1
                : 375;
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Done action submits and is consumed. Returning false for other actions leaves
        // them to the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit();
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return Layouts.phoneForm;
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(Strings.phoneTitle);
    }

    @Override
    public void submit() {
        KeyboardUtils.hideKeyboard(getActivity());

        // If any check fails, submit returns without showing loading. The phone must pass
        // hasMinLength(14), while only its digits are sent.
        if (nameField.hasText() && lastNameField.hasText() && phoneNumberField.hasMinLength(14)) {
            showLoading();
            viewModel.saveUserInfo(getMaxLength(),
                    phoneNumberField.getDigitsOnly(),
                    nameField.getNonNullText(),
                    lastNameField.getNonNullText(),
                    saveCallback);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        phoneNumberField = (PhoneNumberEditText) getRootView().findViewById(ViewIds.phoneInput);
        nameField = (OnboardingEditText) getRootView().findViewById(ViewIds.firstNameInput);
        lastNameField = (OnboardingEditText) getRootView().findViewById(ViewIds.lastNameInput);

        // Done from the phone field's keyboard goes through onEditorAction.
        phoneNumberField.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
    }

}
