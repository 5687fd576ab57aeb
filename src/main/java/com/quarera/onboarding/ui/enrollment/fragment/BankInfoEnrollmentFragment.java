/*
 * Shows and edits a driver's SSN, routing and account numbers, a voided-check photo and a pay
 * frequency, both during onboarding and on the profile screen. Payment state from the view model
 * fills the inputs and decides whether they are locked and whether the check-photo card and its
 * status are shown. submit only validates and sets submitRequested before finishFlow. refresh then
 * either sends the edited values through submitCallback or, when no submission was requested,
 * reloads the driver and closes. The loaded values are kept in fields so that refresh can drop the
 * ones that did not change.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.widget.OnboardingEditText;
import com.quarera.onboarding.ui.widget.OnboardingImageView;
import com.quarera.onboarding.ui.widget.SSNEditText;
import com.solralio.curb.network.core.ResultCallback2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import app.core2.DriverPrefs;
import app.driver.onboarding.LayoutIds;
import app.core2.RegulationMode;
import app.core2.ServiceLocator;
import app.driver.onboarding.StringIds;
import app.core2.ViewIds;
import analytics.AnalyticsFacade;
import app.api.model.DocumentType;
import app.api.model.DriverProfile;
import app.api.model.DriverResponse;
import app.enrollment.repository.EnrollmentRepository;
import j.c.f.r.base.listener.Refreshable;
import app.booking.model.PaymentState;
import app.booking.model.PictureState;
import dialog.util.AccountPictureType;
import dialog.util.EnrollmentHelpers;
import dialog.util.KeyboardUtils;

public class BankInfoEnrollmentFragment extends PayFrequencyBaseFragment implements Refreshable {
    private Observer<PaymentState> accountObserver;
    /**
     * Holds the account number from the last loaded payment state, like ssn and routingNumber
     * below. refresh sends null for any input that still equals its loaded value.
     */
    private String accountNumber;
    /**
     * Stays null until observeStatus registers it, so it also marks that the check-photo status is
     * already being observed.
     */
    private Observer<PictureState> statusObserver;

    private OnboardingImageView voidedCheckImage;
    private ProgressBar progressBar;
    private TextView statusText;
    private CardView linkCard;
    private TextView noticeText;
    private SSNEditText ssnEditText;
    private OnboardingEditText accountEditText;
    private OnboardingEditText routingEditText;
    private View detailsPanel;
    private View actionPanel;
    private String ssn;
    private String routingNumber;
    /**
     * True only when the loaded payment info has a non-empty SSN, routing number and account
     * number. It gates the locked-fields message.
     */
    private boolean hasBankDetails;
    /**
     * Routing text captured before each edit. It is restored when the input grows past nine
     * characters.
     */
    private String previousText;

    /**
     * Set by a valid submit and cleared by the confirm dialog. refresh reads it to choose between
     * sending the details and only reloading the driver.
     */
    private boolean submitRequested;

    @Override
    public String getHeaderTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringIds.headerTitle);
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(StringIds.title);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.bankInfoEnrollment;
    }

    @Override
    protected boolean hasInput() {
        PictureState pictureState = viewModel.getCheckStep().getValue();
        // Counts as input when validateVehicle accepts the three entered values, or when a check
        // photo was just taken with the camera. A null picture state leaves only the first test.
        return viewModel.validateVehicle(accountEditText.getNonNullText(), routingEditText.getNonNullText(), ssnEditText.getNonNullText())
                || (pictureState != null && pictureState.isFromCamera());
    }

    @Override
    protected void initViews() {
        super.initViews();

        linkCard = getRootView().findViewById(ViewIds.voidedCheckCard);
        statusText = getRootView().findViewById(ViewIds.voidedCheckStatus);
        voidedCheckImage = getRootView().findViewById(ViewIds.voidedCheckImage);
        progressBar = getRootView().findViewById(ViewIds.voidedCheckProgress);
        noticeText = getRootView().findViewById(ViewIds.bankInfoNotice);
        ssnEditText = getRootView().findViewById(ViewIds.ssnInput);
        routingEditText = getRootView().findViewById(ViewIds.routingNumberInput);
        accountEditText = getRootView().findViewById(ViewIds.accountNumberInput);
        detailsPanel = getRootView().findViewById(ViewIds.bankInfoDetails);
        actionPanel = getRootView().findViewById(ViewIds.bankInfoActions);

        accountObserver = this::populateAccountInfo;


        // SSN and account edits go to this fragment's own TextWatcher. Routing edits go to
        // routingWatcher, which adds digit and length checks.
        addInputWatchers();

        viewModel.getStatus().observe(getViewLifecycleOwner(), accountObserver);

        paySchedule = EnrollmentRepository.getInstance().getPrimaryDocStatus();

        populateFrequencies();

        detailsPanel.setOnClickListener(this::onInfoClick);

        linkCard.setOnClickListener(this::onLinkCardClick);

        ssnEditText.setOnClickListener(this::onSsnClick);
        routingEditText.setOnClickListener(this::onRoutingClick);
        accountEditText.setOnClickListener(this::onAccountClick);
    }

    /**
     * Runs on each payment-state update. The first block copies the values into both the inputs
     * and the loaded-value fields. The second block decides locking and whether check-status
     * observing starts.
     */
    private void populateAccountInfo(PaymentState accountState) {
        if (accountState != null && accountState.getCreditCard() != null) {
            DriverProfile.PaymentInfo info = accountState.getCreditCard();
            ssn = info.getSsn();
            ssnEditText.setAnyText(ssn);

            accountNumber = info.getAccountNumber();
            accountEditText.setText(accountNumber);

            routingNumber = info.getRoutingNumber();
            // The routing watcher is detached during the fill, so a programmatic value skips its
            // digit and length checks and refreshMenu.
            routingEditText.removeTextChangedListener(routingWatcher);
            routingEditText.setText(routingNumber);
            routingEditText.addTextChangedListener(routingWatcher);
        }

        if (
                accountState != null &&
                        accountState.getCreditCard() != null &&
                        !TextUtils.isEmpty(accountState.getCreditCard().getSsn()) &&
                        !TextUtils.isEmpty(accountState.getCreditCard().getRoutingNumber()) &&
                        !TextUtils.isEmpty(accountState.getCreditCard().getAccountNumber())
        ) {
            hasBankDetails = true;

            // On the profile screen, complete details replace the notice with the details and
            // action panels and lock the inputs. A rejected status also shows the voided-check
            // info dialog, but only while statusObserver is still null.
            if (isProfileScreen()) {
                noticeText.setVisibility(View.GONE);
                detailsPanel.setVisibility(View.VISIBLE);
                actionPanel.setVisibility(View.VISIBLE);

                lockInputFields();

                if (EnrollmentHelpers.isStatusRejected(accountState.getStatus()) && statusObserver == null) {
                    BaseDialogHelper.showInfoDialog(getActivity(), getString(StringIds.voidedCheckInfo));
                    observeStatus(accountState, false);
                }
            } else {
                if (statusObserver == null) {
                    observeStatus(accountState, false);
                }
            }

        } else {
            hasBankDetails = false;

            if (statusObserver == null) {
                // Incomplete details pass forceShow, so the profile screen also shows the notice.
                // The null check stops later updates from adding a second observer.
                observeStatus(accountState, true);
            }

            if (isProfileScreen()) {
                detailsPanel.setVisibility(View.GONE);
                actionPanel.setVisibility(View.GONE);
                noticeText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onInfoClick(View view) {
        showConfirmDialog();
    }

    private void onLinkCardClick(View view) {
        // Request code 0 is the one onActivityResult matches for the returned photo.
        startPhotoCapture(0, viewModel.getCheckKey());
    }

    private void onSsnClick(View view) {
        showLockedFieldsMessage();
    }

    private void onRoutingClick(View view) {
        showLockedFieldsMessage();
    }

    private void onAccountClick(View view) {
        showLockedFieldsMessage();
    }

    /**
     * Clearing submitRequested makes the next refresh take the reload-and-close branch instead of
     * submitting.
     */
    private void onDialogPositive(MaterialDialog dialog, DialogAction which) {
        submitRequested = false;
        finishFlow();
    }

    private boolean isRegulatedReadOnly() {
        return DriverPrefs.getDriverAccountType() == RegulationMode.REGULATED_READ_ONLY;
    }

    @Override
    public boolean isReadOnly() {
        return DriverPrefs.getDriverAccountType() == RegulationMode.REGULATED_READ_ONLY;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 0 is handled. The photo is recorded for analytics,
        // cached as a CHECK document, and the menu is refreshed.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            AnalyticsFacade.Companion.trackAccountPicture(AccountPictureType.VOIDED_CHECK);
            viewModel.cacheFile(DocumentType.CHECK, false);
            refreshMenu();
        }
    }

    private void showStatus(PictureState statusData) {
        // Null check-step values are ignored. Otherwise loadStatusImage shows the progress, status
        // text and image for the photo's status and path.
        if (statusData != null) {
            loadStatusImage(progressBar, statusText, voidedCheckImage, statusData.getStatus(), statusData.getPath(), getString(StringIds.voidedCheckInfo));
        }
    }

    private void showConfirmDialog() {
        BaseDialogHelper.showTwoButtonDialog(getContext(),
                getString(StringIds.confirmTitle),
                getString(StringIds.confirmMessage),
                this::onDialogPositive,
                getString(StringIds.positiveButton),
                null);
    }

    /**
     * Locked inputs still receive clicks. The message appears only on the profile screen, with
     * complete details, and outside regulated read-only mode.
     */
    private void showLockedFieldsMessage() {
        if (!isProfileScreen() || !hasBankDetails || isRegulatedReadOnly()) return;
        BaseDialogHelper.showStandardDialog(getActivity(), getString(StringIds.lockedFieldsMessage));
    }

    private void observeStatus(PaymentState payInfo, boolean forceShow) {
        // An approved check returns early. The card is not made visible and statusObserver stays
        // null, so a later update can call this again. forceShow only matters on the profile
        // screen.
        if (
                payInfo != null
                        && payInfo.getStatus() == DriverProfile.PictureInfo.PictureStatus.APPROVED.getValue()
        ) {
            return;
        }

        if (isProfileScreen()) {
            if (forceShow) {
                noticeText.setVisibility(View.VISIBLE);
            }
        }
        linkCard.setVisibility(View.VISIBLE);

        statusObserver = this::showStatus;
        viewModel.getCheckStep().observe(getViewLifecycleOwner(), statusObserver);
    }

    private void lockInputFields() {
        // Non-focusable inputs cannot take keyboard input, and disabling long-click removes the
        // paste and selection menu. Plain clicks still reach the locked-fields message, and the
        // frequency choice is hidden as well.
        ssnEditText.setFocusable(false);
        ssnEditText.setAlpha(0.5f);
        ssnEditText.setLongClickable(false);
        routingEditText.setFocusable(false);
        routingEditText.setAlpha(0.5f);
        routingEditText.setLongClickable(false);
        accountEditText.setFocusable(false);
        accountEditText.setAlpha(0.5f);
        accountEditText.setLongClickable(false);
        frequencyGroup.setVisibility(View.GONE);
    }

    private void addInputWatchers() {
        ssnEditText.addTextChangedListener(this);
        routingEditText.addTextChangedListener(routingWatcher);
        accountEditText.addTextChangedListener(this);
    }

    /**
     * Keeps routing input to digits and to at most nine characters.
     */
    private final TextWatcher routingWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Any non-digit content clears the field. An empty field also fails the pattern and is
            // simply set empty again. The watcher is removed around each setText so these writes
            // do not re-enter it.
            if (!s.toString().matches("[0-9]+")) {
                routingEditText.removeTextChangedListener(routingWatcher);
                routingEditText.setText("");
                routingEditText.addTextChangedListener(routingWatcher);
            }

            // For example, typing 0 after 123456789 puts back 123456789, the text saved in
            // beforeTextChanged.
            if (s.length() > 9) {
                // Restore the previous value and move on to the account number
                routingEditText.removeTextChangedListener(routingWatcher);
                routingEditText.setText(previousText);
                routingEditText.addTextChangedListener(routingWatcher);

                accountEditText.requestFocus();
            }

            // Runs after every edit, including the resets above.
            refreshMenu();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    protected void observeData() {
        // Re-adds the observers dropped by removeObservers; the check-step observer is re-added
        // only if observeStatus created it. getViewLifecycleOwner throws IllegalStateException
        // when the fragment has no view, and that exception is caught and logged.
        try {
            viewModel.getStatus().observe(getViewLifecycleOwner(), accountObserver);

            if (statusObserver != null) {
                viewModel.getCheckStep().observe(getViewLifecycleOwner(), statusObserver);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submit() {
        KeyboardUtils.hideKeyboard(getActivity());
        // All four checks must pass: SSN of at least 11 characters, routing of at least 9, a
        // non-empty account and a valid check-image path. Otherwise only the keyboard is hidden.
        if (
                ssnEditText.hasMinLength(11)
                        && routingEditText.hasMinLength(9)
                        && accountEditText.hasText()
                        && voidedCheckImage.validatePath()
        ) {
            submitRequested = true;
            finishFlow();
        }
    }

    @Override
    public void refresh() {
        beginSave();

        if (submitRequested) {
            // Observers are detached so payment updates during the save do not refill or relock
            // the inputs. reloadAfterSave re-adds them after an onboarding success.
            removeObservers();

            // Only send changed values
            String routingNumber = routingEditText.getNonNullText();
            String ssn = ssnEditText.getNonNullText();
            String accountNumber = accountEditText.getNonNullText();
            // For example, if 123456789 was loaded and the field still shows it, null is sent for
            // routing, leaving only the edited values.
            if (routingNumber.equals(this.routingNumber))
                routingNumber = null;

            if (ssn.equals(this.ssn))
                ssn = null;

            if (accountNumber.equals(this.accountNumber))
                accountNumber = null;

            // Onboarding means neither the profile screen nor regulated read-only mode.
            boolean isOnboarding = !isProfileScreen() && !isRegulatedReadOnly();
            viewModel.submitBankDetails(isOnboarding, accountNumber, routingNumber, ssn, getSelectedFrequency(), getSelectedCutoffId(), submitCallback);
        } else {
            // With no submission requested, the driver is reloaded. Success shows a toast,
            // dismisses the flow host and finishes the activity. An error ends saving and is
            // passed to saveCallback.
            viewModel.loadDriver(new ResultCallback2<DriverResponse>() {
                @Override
                public void onError(String message) {
                    onSaveFinished();
                    saveCallback.onError(message);
                }

                @Override
                public void onSuccess(DriverResponse dataModel) {
                    onSaveFinished();
                    Toast.makeText(getActivity(), getString(StringIds.saveSuccess), Toast.LENGTH_SHORT).show();
                    getFlowHost().dismiss();
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Handles the submit response; errors are passed to saveCallback as they are.
     */
    private final ResultCallback2<DriverResponse> submitCallback = new ResultCallback2<DriverResponse>() {
        // Ends saving, refreshes the menu and re-adds the observers removed in refresh.
        private void reloadAfterSave() {
            onSaveFinished();
            refreshMenu();
            observeData();
        }

        @Override
        public void onError(String message) {
            saveCallback.onError(message);
        }

        @Override
        public void onSuccess(DriverResponse dataModel) {
            // accountNumber here is the loaded field, so the add-payment event fires only when no
            // account number had been loaded.
            if (isProfileScreen() && TextUtils.isEmpty(accountNumber)) {
                AnalyticsFacade.Companion.trackAddPaymentFromProfile();
            }

            AnalyticsFacade.Companion.trackPaymentFrequency(false, getSelectedFrequency(), getSelectedCutoffId());

            // Onboarding in regulated read-only mode re-checks status and ends saving on either
            // outcome, with no navigation.
            if (!isProfileScreen() && isRegulatedReadOnly()) {
                viewModel.checkStatus(false, new ResultCallback2<DriverResponse>() {
                    @Override
                    public void onError(String message) {
                        onSaveFinished();
                    }

                    @Override
                    public void onSuccess(DriverResponse dataModel) {
                        onSaveFinished();
                    }
                });
                return;
            }

            // The profile screen closes. Otherwise the reload steps run on the UI thread.
            if (isProfileScreen()) {
                getActivity().finish();
            } else {
                runOnUiThreadSafely(this::reloadAfterSave);
            }
        }
    };

    protected void removeObservers() {
        viewModel.getStatus().removeObserver(accountObserver);
        viewModel.getCheckStep().removeObserver(statusObserver);
    }
}
