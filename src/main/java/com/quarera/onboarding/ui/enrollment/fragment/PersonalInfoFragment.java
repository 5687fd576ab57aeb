/*
 * Fills the name, address, email and phone views of enrollment screens from the view model's step
 * state. initViews runs the base setup first, which creates the shared view model. It then looks
 * up the views and observes the step state for the life of the fragment's view, so each new state
 * binds the whole section again.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.driver.onboarding.StringIds;
import app.core2.ViewIds;
import app.api.model.DriverProfile2;
import app.booking.model.PersonalInfoState;
import app.driver.onboarding.util.PhoneFormatter;

public abstract class PersonalInfoFragment extends BaseEnrollmentFragment2 {

    private TextView addressLine1Text;
    private TextView addressLine2Text;
    private TextView cityStateText;
    private TextView zipText;
    private TextView emailText;
    private TextView phoneText;
    private TextView nameText;

    private void bindProfile(PersonalInfoState state) {
        // Nothing is bound without a state and its demographics. Without an address, the address
        // views keep their earlier text.
        if (state == null || state.getDemographic() == null) return;
        DriverProfile2.Demographics demo = state.getDemographic();
        nameText.setText(String.format("%s %s", demo.getFirstName(), demo.getLastName()));

        if (demo.getAddress() != null) {
            addressLine1Text.setText(demo.getAddress().getLine1());
            String line2 = demo.getAddress().getLine2();
            // An empty or null second line hides its row; otherwise the row is shown through the
            // addressLine2Format string.
            if (TextUtils.isEmpty(line2)) addressLine2Text.setVisibility(View.GONE);
            else {
                addressLine2Text.setVisibility(View.VISIBLE);
                addressLine2Text.setText(getString(StringIds.addressLine2Format, line2));
            }
            // For example, city "Austin" and state "TX" give "Austin, TX".
            cityStateText.setText(String.format("%s, %s", demo.getAddress().getCity(),
                    demo.getAddress().getState()));
            zipText.setText(demo.getAddress().getZip());
        }
        emailText.setText(demo.getEmail());
        phoneText.setText(PhoneFormatter.INSTANCE.format(demo.getPhone()));
        // The vehicle class from the same state is passed to the view model on every bind.
        viewModel.onAvatarSelected(state.getVehicleClass());
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameText = getRootView().findViewById(ViewIds.name);
        emailText = getRootView().findViewById(ViewIds.email);
        phoneText = getRootView().findViewById(ViewIds.phone);
        addressLine1Text = getRootView().findViewById(ViewIds.addressLine1);
        addressLine2Text = getRootView().findViewById(ViewIds.addressLine2);
        cityStateText = getRootView().findViewById(ViewIds.cityState);
        zipText = getRootView().findViewById(ViewIds.zip);
        viewModel.getStepState().observe(getViewLifecycleOwner(),
                state -> bindProfile(state));
    }
}
