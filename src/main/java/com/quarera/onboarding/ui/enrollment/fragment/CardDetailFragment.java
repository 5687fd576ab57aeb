/*
 * Shows the driver's saved debit card as a brand logo plus its number, offers a confirm dialog
 * that ends the flow, and on refresh reloads the driver and closes the screen. initViews binds the
 * logo and number views and then subscribes to the view model's payment status, so each status
 * emission goes through showCardDetails. The views must be bound before that observer can fire.
 * refresh reports success with a toast, dismisses the flow host and finishes the activity;
 * failures are handed to the inherited saveCallback.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.solralio.curb.network.core.ResultCallback2;

import app.core.enroll.Drawables;
import app.core.enroll.Layouts;
import app.core2.ServiceLocator;
import app.core.enroll.Strings;
import app.core2.ViewIds;
import app.api.model.DriverResponse;
import app.api.model.DriverProfile;
import j.c.f.r.base.listener.Refreshable;
import app.booking.model.PaymentState;
import app.booking.model.cardtype.CardType;
import app.booking.model.cardtype.CardValidator;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

public class CardDetailFragment extends BaseEnrollmentFragment2 implements Refreshable {

    private ImageView cardLogo;
    private TextView cardNumberView;
    /**
     * Last debit card taken from a non-null payment status; a null status leaves it unchanged,
     * while a status without a debit card sets it to null.
     */
    private DriverProfile.CardInfo2 card;

    @Override
    protected int getLayoutResId() {
        return Layouts.cardDetail;
    }

    @Override
    public String getTitle() {
        return ServiceLocator.INSTANCE.getContext().getString(Strings.cardTitle);
    }

    /**
     * A null state changes nothing. A state with no debit card clears the card field but leaves
     * the logo and number the views already show.
     */
    private void showCardDetails(PaymentState cardDetailState) {
        if (cardDetailState != null) {
            card = cardDetailState.getDebitCard();
            if (card == null) {
                return;
            }
            // The brand comes from the card number: VISA and MASTERCARD get their own logos, and
            // any other detected type falls to the generic logo.
            CardType cardType = CardValidator.detectCardType(card.getCardN());
            int cardLogoResource;
            switch (cardType) {
                case VISA:
                    cardLogoResource = Drawables.visaLogo;
                    break;
                case MASTERCARD:
                    cardLogoResource = Drawables.mastercardLogo;
                    break;
                default:
                    cardLogoResource = Drawables.genericCardLogo;
                    break;
            }
            cardLogo.setImageResource(cardLogoResource);
            cardNumberView.setText(card.getCardN());
        }
    }

    private void onDeleteClick(View sender) {
        // Confirming calls onConfirmDelete, which only ends the flow through finishFlow; the
        // second button is given a null handler.
        BaseDialogHelper.showTwoButtonDialog(getContext(),
                getString(Strings.confirmDialogTitle),
                getString(Strings.confirmDialogMessage),
                (MaterialDialog dialog, DialogAction which)
                        -> onConfirmDelete(dialog, which),
                getString(Strings.confirmDialogButton),
                null
        );
    }

    private void onConfirmDelete(MaterialDialog dialog, DialogAction actionType) {
        finishFlow();
    }

    @Override
    public void refresh() {
        // Loading is shown first. The success path finishes the activity without hiding it, and
        // errors go to saveCallback.
        showLoading();
        viewModel.refreshDriver(new ResultCallback2<DriverResponse>() {
            @Override
            public void onSuccess(DriverResponse result) {
                Toast.makeText(getActivity(), getString(Strings.cardConfirmedToast), Toast.LENGTH_SHORT).show();
                getFlowHost().dismiss();
                getActivity().finish();
            }

            @Override
            public void onError(String error) {
                saveCallback.onError(error);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();

        cardLogo = (ImageView) getRootView().findViewById(ViewIds.cardLogoImage);
        cardNumberView = (TextView) getRootView().findViewById(ViewIds.cardNumberText);

        // The observer is tied to the view lifecycle, so it stops with the view and is registered
        // again on the next initViews.
        viewModel.getStatus().observe(getViewLifecycleOwner(), (PaymentState n) -> showCardDetails(n));

        getRootView().findViewById(ViewIds.removeCardButton).setOnClickListener((View v) -> onDeleteClick(v));
    }
}
