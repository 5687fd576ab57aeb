/*
 * Lets the driver pick ACH or debit card as the payment option and shows only the rows the
 * repository reports as available. The two radio buttons are kept exclusive by hand, and tapping a
 * row checks its radio button. Submit sends the choice either to a host activity listener on the
 * Profile screen or to the view model. The proceed button runs a status check and marks the form
 * submitted, which can make it read-only.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solralio.curb.network.core.ResultCallback2;

import app.core2.DriverPrefs;
import app.core.onboarding.LayoutRes;
import app.core2.RegulationMode;
import app.core2.ServiceLocator;
import app.core.onboarding.StringRes;
import app.core2.ViewIds;
import app.api.model.DriverResponse;
import app.api.model.PaymentMethodsDto.PaymentMethod;
import app.enrollment.repository.EnrollmentRepository;
import app.enrollment.repository.PaymentHelper.PaymentOption;
import j.c.f.r.base.listener.LocationListener;

public class PaymentMethodFragment extends BaseEnrollmentFragment2 {
    private RadioButton debitCardRadio;
    private RadioButton achRadio;
    /**
     * Set by proceedWithPayment, and read by isReadOnly.
     */
    private boolean submitted;
    private View debitRow;
    private View achRow;

    /**
     * Rechecks which rows to show only when the toggle LiveData emits true; false leaves the rows
     * as they are.
     */
    private void onPaymentLoaded2(Boolean payment) {
        if (payment) {
            refreshVisibility();
        }
    }

    /**
     * Each radio button clears the other when checked, so at most one stays checked.
     */
    private void onAchChecked(CompoundButton v, boolean checked) {
        if (checked) {
            debitCardRadio.setChecked(false);
        }
    }

    private void onDebitChecked(CompoundButton v, boolean checked) {
        if (checked) {
            achRadio.setChecked(false);
        }
    }

    private void onAchRowClicked(View v) {
        achRadio.setChecked(true);
    }

    private void onDebitRowClicked(View v) {
        debitCardRadio.setChecked(true);
    }

    private void onProceedClicked(View v) {
        proceedWithPayment();
    }

    private void onSubmitClicked(View v) {
        submit();
    }

    /**
     * The ACH row is shown only when the repository has a primary status, and the debit row only
     * when it has a secondary one. Row and radio button are toggled together.
     */
    private void refreshVisibility() {
        PaymentMethod primaryPayment = EnrollmentRepository.getInstance().getPrimaryDocStatus();
        // Hide options that are not available
        int primaryVisibility = (primaryPayment == null) ? View.GONE : View.VISIBLE;
        achRow.setVisibility(primaryVisibility);
        achRadio.setVisibility(primaryVisibility);

        int secondaryVisibility = (EnrollmentRepository.getInstance().getSecondaryDocStatus() == null) ? View.GONE : View.VISIBLE;
        debitRow.setVisibility(secondaryVisibility);
        debitCardRadio.setVisibility(secondaryVisibility);
    }

    @Override
    public void submit() {
        // Any state where ACH is not checked, including neither button being checked, submits
        // DEBIT_CARD.
        PaymentOption option = (achRadio.isChecked()) ? PaymentOption.ACH : PaymentOption.DEBIT_CARD;
        // On the Profile screen the host activity handles the selection
        if (isProfileScreen() && getPaymentListener() != null) {
            getPaymentListener().onLocationSelected(option);
        } else {
            viewModel.applyPaymentOption(option, saveCallback);
        }
    }

    /**
     * Returns null unless the host activity implements LocationListener.
     */
    public LocationListener getPaymentListener() {
        return (getActivity() instanceof LocationListener) ? (LocationListener) getActivity() : null;
    }

    /**
     * Marks the form submitted and clears the stored load state to UNKNOWN before asking the view
     * model to check status. Either callback result only hides the loading indicator.
     */
    protected void proceedWithPayment() {
        submitted = true;
        showLoading();
        // Reset the previous payment selection
        EnrollmentRepository.getInstance().getLoadState().setValue(PaymentOption.UNKNOWN);
        // The flag is true for every account type except REGULATED_READ_ONLY.
        viewModel.checkStatus(DriverPrefs.getDriverAccountType() != RegulationMode.REGULATED_READ_ONLY, new ResultCallback2<DriverResponse>() {
            @Override
            public void onError(String error) {
                hideLoading();
            }

            @Override
            public void onSuccess(DriverResponse response) {
                hideLoading();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the Profile screen resumes, the load state is cleared back to UNKNOWN.
        if (isProfileScreen()) {
            // Reset the payment selection on the Profile screen
            EnrollmentRepository.getInstance().getLoadState().setValue(PaymentOption.UNKNOWN);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        debitCardRadio = getRootView().findViewById(ViewIds.debitCardRadio);
        debitRow = getRootView().findViewById(ViewIds.debitCardRow);
        achRow = getRootView().findViewById(ViewIds.achRow);
        achRadio = getRootView().findViewById(ViewIds.achRadio);
        TextView proceedButton = getRootView().findViewById(ViewIds.proceedButton);
        Button submitButton = getRootView().findViewById(ViewIds.submitButton);
        if (isProfileScreen()) {
            // On the Profile screen only the submit button stays visible.
            proceedButton.setVisibility(View.GONE);
        }
        viewModel.getToggleLiveData().observe(getViewLifecycleOwner(), this::onPaymentLoaded2);

        // Applies the repository state once now instead of waiting for the LiveData to emit true.
        refreshVisibility();

        achRadio.setOnCheckedChangeListener(this::onAchChecked);
        debitCardRadio.setOnCheckedChangeListener(this::onDebitChecked);

        achRow.setOnClickListener(this::onAchRowClicked);
        debitRow.setOnClickListener(this::onDebitRowClicked);

        proceedButton.setOnClickListener(this::onProceedClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);

    }

    @Override
    protected int getLayoutResId() {
        return LayoutRes.paymentMethodForm;
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringRes.paymentTitle);
    }

    @Override
    public boolean isReadOnly() {
        // Read-only only for REGULATED_READ_ONLY accounts, and only after proceedWithPayment has
        // run.
        return DriverPrefs.getDriverAccountType() == RegulationMode.REGULATED_READ_ONLY && submitted;
    }

}
