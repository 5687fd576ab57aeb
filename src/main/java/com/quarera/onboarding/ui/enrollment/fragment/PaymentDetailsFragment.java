/*
 * Collects a debit card number, expiry date, CVV and SSN together with a pay frequency, and sends
 * them through the view model. The SSN field is pre-filled from the observed payment status, and
 * that loaded value is kept so save can leave out an unchanged SSN. submit only checks field
 * lengths and asks a Refreshable host to refresh. save, from SaveHandler, parses the fields,
 * brackets the request with beginSave and onSaveFinished, and handles the result. Edits in any of
 * the four fields re-check the save menu item through the base text watcher.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.core2.DriverPrefs;
import app.driver.onboarding.LayoutIds;
import app.core2.RegulationMode;
import app.core2.ServiceLocator;
import app.driver.onboarding.StringIds;
import app.core2.ViewIds;
import analytics.AnalyticsFacade;
import app.api.model.DriverResponse;
import app.enrollment.repository.EnrollmentRepository;
import app.driver.onboarding.ui.base.listener.SaveHandler;
import app.booking.model.PaymentState;
import dialog.util.KeyboardUtils;
import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.widget.CardNumberEditText;
import com.quarera.onboarding.ui.widget.ExpirationDateEditText;
import com.quarera.onboarding.ui.widget.OnboardingEditText;
import com.quarera.onboarding.ui.widget.SSNEditText;
import com.solralio.curb.network.core.ResultCallback2;

public class PaymentDetailsFragment extends PayFrequencyBaseFragment implements SaveHandler {

    private CardNumberEditText cardNumberInput;
    private OnboardingEditText cvvInput;
    private ExpirationDateEditText expirationDateInput;
    private SSNEditText ssnInput;
    /**
     * Created in initViews and reused by observeData, so both subscriptions use the same observer.
     */
    private Observer<PaymentState> accountObserver;
    /**
     * SSN from the last observed payment state, compared with the entered text in save.
     */
    private String originalSsn;

    private boolean isRegulatedReadOnly() {
        return DriverPrefs.getDriverAccountType() == RegulationMode.REGULATED_READ_ONLY;
    }

    private void focusCvv() {
        cvvInput.requestFocus();
    }

    /**
     * A null state or null card leaves both the field and originalSsn unchanged.
     */
    private void onSsnLoaded(PaymentState state) {
        if (state != null && state.getCreditCard() != null) {
            originalSsn = state.getCreditCard().getSsn();
            ssnInput.setAnyText(originalSsn);
        }
    }

    @Override
    protected void observeData() {
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view. In
        // that case the exception is printed and no observer is added.
        try {
            viewModel.getStatus().observe(getViewLifecycleOwner(), accountObserver);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submit() {
        KeyboardUtils.hideKeyboard(getActivity());
        // The minimum of 5 matches the "MM/YY" text that save parses. Passing all four checks only
        // asks the host to refresh, and no request is sent here.
        if (cardNumberInput.hasMinLength(19) && cvvInput.hasMinLength(3)
                && expirationDateInput.hasMinLength(5)
                && ssnInput.hasMinLength(11)) {
            finishFlow();
        }
    }

    @Override
    public void save() {

        beginSave();
        // The SSN is only sent when it differs from the loaded one
        String enteredSsn = ssnInput.getNonNullText();
        if (enteredSsn.equals(originalSsn)) {
            enteredSsn = null;
        }
        // Expects "MM/YY". For example, "07/27" gives month 7 and year 27. Text without "/" or
        // with non-digits ends the save before any request is made.
        int month;
        int year;
        int cvv;
        try {
            String[] expirationDate = expirationDateInput.getNonNullText().split("/");
            month = Integer.parseInt(expirationDate[0]);
            year = Integer.parseInt(expirationDate[1]);
            cvv = Integer.parseInt(cvvInput.getNonNullText());
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            onSaveFinished();
            return;
        }

        // True only outside the profile screen and when the account is not regulated read-only. On
        // the profile screen, for example, it is always false.
        boolean setDefaultFunding = !isProfileScreen() && !isRegulatedReadOnly();

        viewModel.loginDriver(setDefaultFunding,
                cardNumberInput.getNonNullText(),
                month,
                year,
                cvv,
                enteredSsn,
                getSelectedFrequency(),
                getSelectedCutoffId(),
                new ResultCallback2<DriverResponse>() {

                    private void showFailure(String error) {
                        onSaveFinished();
                        displayError(error);
                        BaseDialogHelper.showInfoDialog(getActivity(), error);
                    }

                    private void finishSave() {
                        onSaveFinished();
                    }

                    @Override
                    public void onError(String error) {
                        runOnUiThreadSafely(() -> showFailure(error));
                    }

                    @Override
                    public void onSuccess(DriverResponse data) {
                        if (isProfileScreen()) {
                            AnalyticsFacade.Companion.trackDebitPaymentRemoved();
                        }
                        AnalyticsFacade.Companion.trackPaymentFrequency(true,
                                getSelectedFrequency(),
                                getSelectedCutoffId());
                        Toast.makeText(getActivity(), getString(StringIds.saveSuccess),
                                Toast.LENGTH_SHORT).show();
                        // For a regulated read-only account outside the profile screen, the save
                        // ends only after a follow-up status check, whichever way that check ends.
                        // In every other case the save ends at once on the UI thread.
                        if (!isProfileScreen() && isRegulatedReadOnly()) {
                            viewModel.checkStatus(false, new ResultCallback2<DriverResponse>() {
                                @Override
                                public void onError(String error) {
                                    onSaveFinished();
                                }

                                @Override
                                public void onSuccess(DriverResponse data) {
                                    onSaveFinished();
                                }
                            });
                        } else {
                            runOnUiThreadSafely(() -> finishSave());
                        }
                        // On the profile screen the activity is closed right after a successful
                        // save.
                        if (isProfileScreen()) getActivity().finish();
                    }
                });
    }

    @Override
    protected void initViews() {
        super.initViews();
        cardNumberInput = getRootView().findViewById(ViewIds.cardNumber);
        cvvInput = getRootView().findViewById(ViewIds.cvv);
        expirationDateInput = getRootView().findViewById(ViewIds.expirationDate);
        ssnInput = getRootView().findViewById(ViewIds.ssn);
        // Completing the expiry date moves focus to the CVV field.
        expirationDateInput.setInputCompleteListener(() -> focusCvv());
        accountObserver = state -> onSsnLoaded(state);
        ssnInput.addTextChangedListener(this);
        cvvInput.addTextChangedListener(this);
        expirationDateInput.addTextChangedListener(this);
        cardNumberInput.addTextChangedListener(this);
        viewModel.getStatus().observe(getViewLifecycleOwner(), accountObserver);

        // paySchedule is set from the repository before populateFrequencies runs.
        paySchedule = EnrollmentRepository.getInstance().getSecondaryDocStatus();
        populateFrequencies();
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.fragmentPaymentDetails;
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringIds.paymentTitle);
    }

    @Override
    protected boolean hasInput() {
        // SSN text alone does not count as input, so a pre-filled SSN does not make the save item
        // appear.
        return !TextUtils.isEmpty(cardNumberInput.getText())
                || !TextUtils.isEmpty(expirationDateInput.getText())
                || !TextUtils.isEmpty(cvvInput.getText());
    }

    @Override
    public boolean isReadOnly() {
        return DriverPrefs.getDriverAccountType() == RegulationMode.REGULATED_READ_ONLY;
    }
}
