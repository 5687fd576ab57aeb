/*
 * Shows the regulated-info confirmation step: a list of the driver's vehicles plus account or card
 * details, or a contact-support message, depending on the enrollment repository's payment-collect
 * step. initViews builds the adapter and registers two view-model observers: the vehicle list
 * feeds the adapter, and each count-data emission runs handleState. In step 2, handleState also
 * observes payment state, and showAccountState switches between firstDetailText and
 * secondDetailText. submit syncs the driver and, depending on the step when the response arrives,
 * either dismisses the flow or reloads the driver. Inside an OnboardingActivity the title changes
 * and the profile footer gives way to a contact-support button.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarera.onboarding.ui.enrollment.activity.ContactSupportActivity;
import com.quarera.onboarding.ui.enrollment.activity.OnboardingActivity;
import com.solralio.curb.network.core.ResultCallback2;

import app.driver.core.LayoutIds;
import app.core2.ServiceLocator;
import app.driver.core.StringIds;
import app.core2.ViewIds;
import app.api.model.DriverResponse;
import app.api.model.Vehicle;
import app.booking.model.PaymentState;
import app.enrollment.repository.EnrollmentRepository;
import app.enrollment.repository.EnrollmentSteps;

import java.util.ArrayList;
import java.util.List;

public class ConfirmRegulatedInfoFragment extends AccountSummaryFragment {

    /**
     * Created in initViews before the vehicle observer is registered, so showVehicles always finds
     * it set.
     */
    private VehicleAdapter vehicleAdapter;

    /**
     * True only when getActivity() is non-null and an OnboardingActivity instance.
     */
    private boolean isOnboarding() {
        return getActivity() != null && (getActivity() instanceof OnboardingActivity);
    }

    //
    // UI observers
    //
    private void showVehicles(List vehicles) {
        // A null or empty list leaves the rows already shown in place rather than clearing them.
        if (vehicles != null && !vehicles.isEmpty()) {
            vehicleAdapter.setVehicles(vehicles);
        }
    }

    /**
     * The emitted Integer is not read; each emission only re-checks the repository step. Step 1
     * outside onboarding reveals secondDetailText, step 2 subscribes to payment state, and any
     * other step shows the support link.
     */
    private void handleState(Integer state) {
        if (EnrollmentRepository.getInstance().isPaymentCollectStep1()) {
            if (!isOnboarding()) {
                secondDetailText.setVisibility(View.VISIBLE);
            }
        } else if (EnrollmentRepository.getInstance().isPaymentCollectStep2()) {
            viewModel.getStatus().observe(getViewLifecycleOwner(), this::showAccountState);
        } else {
            showSupportLink();
        }
    }

    //
    // Click handlers
    //
    private void onSupportClick(View view) {
        openContactSupport();
    }

    //
    // Helper methods
    //
    private void showAccountState(PaymentState paymentState) {
        // Precedence: a credit card with a non-empty account number wins, then a debit card
        // accepted by EnrollmentSteps.hasCardNumber, else only secondDetailText. Example: a credit
        // card with an empty account number falls through to the debit-card check.
        if (paymentState != null) {
            if (paymentState.getCreditCard() != null) {
                if (!TextUtils.isEmpty(paymentState.getCreditCard().getAccountNumber())) {
                    bindAccountDetails(paymentState);
                    firstDetailText.setVisibility(View.VISIBLE);
                    secondDetailText.setVisibility(View.GONE);
                    // Returning here keeps the debit-card branch from overwriting the credit-card
                    // details just bound.
                    return;
                }
            }

            if (EnrollmentSteps.hasCardNumber(paymentState)) {
                firstDetailText.setVisibility(View.VISIBLE);
                bindCardDetails(paymentState.getDebitCard());
                secondDetailText.setVisibility(View.GONE);
            } else {
                secondDetailText.setVisibility(View.VISIBLE);
            }
        } else {
            secondDetailText.setVisibility(View.VISIBLE);
        }
    }

    private void showSupportLink() {
        // Update the TextView
        SpannableString span = new SpannableString(getString(StringIds.contactSupportMessage));
        // The empty URL is never opened: onClick is overridden to start the contact-support screen
        // instead.
        URLSpan urlSpan = new URLSpan("") {
            @Override
            public void onClick(View view) {
                openContactSupport();
            }
        };

        // Make the fixed character range of the message open the support screen
        span.setSpan(urlSpan, 86, 105, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would draw the span but never deliver taps to
        // its onClick.
        secondDetailText.setMovementMethod(new LinkMovementMethod());
        secondDetailText.setText(span);
        secondDetailText.setVisibility(View.VISIBLE);
        // Only the message lines stay visible; the account details container is hidden.
        accountContainer.setVisibility(View.GONE);
        firstDetailText.setVisibility(View.VISIBLE);
    }


    //
    // Configuration methods
    //
    @Override
    public String getHeaderTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringIds.confirmRegulatedInfoHeader);
    }

    @Override
    public String getTitle() {
        // Inside OnboardingActivity the onboarding-specific title is used; any other host gets the
        // regular one.
        return isOnboarding() ? ServiceLocator.INSTANCE.getContext().getString(StringIds.confirmRegulatedInfoOnboardingTitle)
                : ServiceLocator.INSTANCE.getContext().getString(StringIds.confirmRegulatedInfoTitle);
    }

    @Override
    public boolean isReadOnly() {
        // The screen is editable only in payment-collect step 1; every other step is read-only.
        return !(EnrollmentRepository.getInstance().isPaymentCollectStep1());
    }

    //
    // Lifecycle methods
    //
    @Override
    public void submit() {
        showLoading();
        viewModel.syncDriver(new ResultCallback2<DriverResponse>() {
            @Override
            public void onSuccess(DriverResponse response) {
                // The step is read when the sync response arrives, not when submit was called.
                if (EnrollmentRepository.getInstance().isPaymentCollectStep1()) {
                    // Network callbacks may arrive off the main thread, so all view work is routed
                    // through runOnUiThreadSafely.
                    runOnUiThreadSafely(() -> {
                        completeFlow();
                    });
                } else {
                    // Refresh driver's information
                    runOnUiThreadSafely(() -> refreshDriver());
                }
            }

            @Override
            public void onError(String errorMsg) {
                runOnUiThreadSafely(() -> reportError(errorMsg));
            }

            private void reportError(String errorMsg) {
                ConfirmRegulatedInfoFragment.this.displayError(errorMsg);
            }

            private void refreshDriver() {
                // A second request reloads the driver after the sync; the loading indicator is
                // hidden whether that reload succeeds or fails.
                viewModel.loadDriver(new ResultCallback2<DriverResponse>() {
                    @Override
                    public void onSuccess(DriverResponse response) {
                        ConfirmRegulatedInfoFragment.this.hideLoading();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ConfirmRegulatedInfoFragment.this.hideLoading();
                    }
                });
            }

            private void completeFlow() {
                ConfirmRegulatedInfoFragment.this.hideLoading();
                getFlowHost().dismiss();
            }
        });
    }

    /**
     * Package-private so both the anonymous URLSpan and the support button handler can call it.
     */
    void openContactSupport() {
        Intent intent = new Intent(getActivity(), ContactSupportActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Set up vehicle list
        vehicleAdapter = new VehicleAdapter(getActivity());
        // The inherited accountsList RecyclerView is reused to display vehicles.
        accountsList.setAdapter(vehicleAdapter);

        // Setup driver data
        viewModel.getVehiclesLive().observe(this.getViewLifecycleOwner(), this::showVehicles);

        // Setup observers
        viewModel.getCountData().observe(getViewLifecycleOwner(), this::handleState);

        // Setup support link
        if (isOnboarding()) {
            // In onboarding the profile footer is hidden and the contact-support button takes its
            // place.
            getRootView().findViewById(ViewIds.profileFooter).setVisibility(View.GONE);
            TextView supportButton = getRootView().findViewById(ViewIds.contactSupportButton);
            supportButton.setVisibility(View.VISIBLE);
            supportButton.setOnClickListener(this::onSupportClick);
        }
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.confirmRegulatedInfoFragment;
    }

    //
    // Inner classes
    //
    static class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> {

        /**
         * setVehicles copies into this final list, so later changes to the caller's list do not
         * reach the adapter.
         */
        private final List<Vehicle> vehicles = new ArrayList<>();
        private final LayoutInflater inflater;

        public VehicleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(VehicleViewHolder holder, int position) {
            Vehicle vehicle = vehicles.get(position);

            // Shows the model, a space, then the make; the plate goes in its own TextView.
            holder.makeModelText.setText(String.format("%s %s", vehicle.getModel(), vehicle.getMake()));
            holder.plateText.setText(vehicle.getPlate());
        }

        @Override
        public VehicleViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
            // attachToRoot is false because RecyclerView attaches each row itself.
            return new VehicleViewHolder(
                    inflater.inflate(LayoutIds.vehicleListItem, parent, false));
        }

        public void setVehicles(List<Vehicle> vehicles) {
            // Clearing first makes this a full replacement; passing null leaves the list empty.
            this.vehicles.clear();
            if (vehicles != null)
                this.vehicles.addAll(vehicles);
            // Redraws every row, since the whole list may have changed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return vehicles.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private static class VehicleViewHolder extends RecyclerView.ViewHolder {
            TextView plateText;
            TextView makeModelText;

            /**
             * Both TextViews are looked up once per holder and reused on every rebind.
             */
            VehicleViewHolder(View itemView) {
                super(itemView);
                this.plateText = itemView.findViewById(ViewIds.vehiclePlate);
                this.makeModelText = itemView.findViewById(ViewIds.vehicleMakeModel);
            }
        }
    }
}
