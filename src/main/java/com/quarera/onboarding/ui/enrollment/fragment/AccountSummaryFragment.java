/*
 * Adds driver license, bank account and payment card sections to the personal-info screen that
 * PersonalInfoFragment already fills. initViews runs the parent chain first, which creates the
 * shared viewModel and binds the personal-info views. It then looks up this screen's own views and
 * observes the profile state, so license counts and names follow that state for the life of the
 * view. The account and card sections change only when a subclass calls bindAccountDetails or
 * bindCardDetails, and each of these fills its section before making its container visible.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.driver.onboarding.ImageIds;
import app.driver.onboarding.StringIds;
import app.core2.ViewIds;
import app.api.model.DriverProfile;
import app.booking.model.PaymentState;
import app.booking.model.VehicleTypeState;
import app.booking.model.cardtype.CardType;
import app.booking.model.cardtype.CardValidator;

public abstract class AccountSummaryFragment extends PersonalInfoFragment {

    protected RecyclerView accountsList;
    protected TextView firstDetailText;
    protected TextView secondDetailText;
    private TextView primaryLicenseText;
    private TextView secondaryLicenseText;
    private TextView accountNumberText;
    private TextView routingNumberText;
    private TextView cardLastFourText;
    private TextView expirationText;
    private ImageView cardBrandIcon;
    private ConstraintLayout cardContainer;
    protected ConstraintLayout accountContainer;
    private TextView ssnText;

    /**
     * A null state is ignored. Otherwise both license counts go to the view model before any text
     * is set. Each license text is updated only when its type is present, so a missing type leaves
     * the earlier text in place.
     */
    private void bindLicenses(VehicleTypeState state) {
        if (state == null) return;
        viewModel.confirmLicense(state.getPrimaryCount());
        viewModel.confirmTaxiLicense(state.getSecondaryCount());
        if (state.getDriverType() != null)
            primaryLicenseText.setText(state.getDriverType().getLicense());
        if (state.getTaxiType() != null)
            secondaryLicenseText.setText(state.getTaxiType().getLicense());
    }

    /**
     * Expects a state whose credit card is non-null, since the account number, SSN and routing
     * number all come from it. The account section is shown only after all three are set.
     */
    protected void bindAccountDetails(PaymentState state) {
        viewModel.onCheckSelected(state.getStatus());
        accountNumberText.setText(state.getCreditCard().getAccountNumber());
        ssnText.setText(state.getCreditCard().getSsn());
        routingNumberText.setText(state.getCreditCard().getRoutingNumber());
        accountContainer.setVisibility(View.VISIBLE);
    }

    protected void bindCardDetails(DriverProfile.CardInfo2 card) {
        // The card number must be at least four characters long. For example, "1234567812345678"
        // gives "5678", which is then formatted into the ending text.
        String lastFour = card.getCardN().substring(card.getCardN().length() - 4);
        String ending = getString(StringIds.cardEndingFormat, lastFour);
        cardLastFourText.setText(ending);
        expirationText.setText(card.getExpDate());
        CardType cardType = CardValidator.detectCardType(card.getCardN());
        // Visa and Mastercard get their own logos, and any other detected type keeps the default
        // card image.
        int cardResource = ImageIds.cardDefault;
        switch (cardType) {
            case VISA:
                cardResource = ImageIds.visaLogo;
                break;
            case MASTERCARD:
                cardResource = ImageIds.mastercardLogo;
                break;
            default:
                break;
        }
        cardBrandIcon.setImageResource(cardResource);
        cardContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        primaryLicenseText = getRootView().findViewById(ViewIds.primaryLicense);
        secondaryLicenseText = getRootView().findViewById(ViewIds.secondaryLicense);
        accountsList = getRootView().findViewById(ViewIds.accountsList);
        ssnText = getRootView().findViewById(ViewIds.ssnValue);
        accountNumberText = getRootView().findViewById(ViewIds.accountNumber);
        routingNumberText = getRootView().findViewById(ViewIds.routingNumber);
        cardLastFourText = getRootView().findViewById(ViewIds.cardEnding);
        expirationText = getRootView().findViewById(ViewIds.cardExpiration);
        cardBrandIcon = getRootView().findViewById(ViewIds.cardBrandImage);
        firstDetailText = getRootView().findViewById(ViewIds.primaryDetail);
        secondDetailText = getRootView().findViewById(ViewIds.secondaryDetail);
        accountContainer = getRootView().findViewById(ViewIds.accountInfoContainer);
        cardContainer = getRootView().findViewById(ViewIds.cardDetailsContainer);
        accountsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        viewModel.getProfileState().observe(getViewLifecycleOwner(),
                state -> bindLicenses(state));
    }
}
