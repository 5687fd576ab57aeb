/*
 * Steps a driver through enrollment pages held in the shared view model. The next button checks
 * the current page, may drop the final step, and moves the selected index forward. The base class
 * turns index changes into pages, and this class updates the page counter. Back asks for
 * confirmation through an exit dialog instead of leaving at once.
 */
package com.quarera.onboarding.ui.enrollment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarera.onboarding.ui.enrollment.fragment.ConfirmRegulatedInfoFragment;

import lib.modules.onboarding.R;
import app.enrollment.repository.EnrollmentRepository;
import app.booking.flow.EnrollmentItem;
import dialog.util.KeyboardUtils;

import java.util.ArrayList;

/**
 * Contains sequence of enrollment wizard pages.
 */
public class OnboardingActivity extends OnboardingBaseActivity {

    private TextView pageIndicator;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        pageIndicator = (TextView)findViewById(R.id.txt_page_indicator);

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                onNextClicked(v);
            }
        });
    }

    /**
     * Back asks before leaving the wizard.
     */
    @Override
    protected void cancelOnboarding() {
        showExitDialog();
    }

    private void onNextClicked(View v) {
        advance();
    }

    protected void advance() {
        KeyboardUtils.hideKeyboard(this);
        // The pager position doubles as the index into the view model's item list.
        int itemPosition = viewPager.getCurrentItem();
        final EnrollmentItem currentEnrollmentItem = viewModel.getAddresses().get(itemPosition);

        // An incomplete page shows an error and the index stays where it is.
        if (!currentEnrollmentItem.isEnabled()) {
            showIncompleteError();
            return;
        }

        int nextItemPosition = itemPosition + 1;
        if (currentEnrollmentItem.getEnrollment() instanceof ConfirmRegulatedInfoFragment
                && EnrollmentRepository.getInstance().isPaymentCollectStep1()) {
            // Drop the last step before moving on.
            ArrayList<EnrollmentItem> items = (ArrayList) viewModel.getAddressesLiveData().getValue();
            // Runs only on the confirmation page when the repository flags payment collection; the
            // shortened list is posted back so observers update before the index moves.
            items.remove(items.size() - 1);
            viewModel.getAddressesLiveData().setValue(items);
        }

        // Setting the index through LiveData lets the base class switch to the matching page.
        viewModel.getSelectedIndexLiveData().setValue(nextItemPosition);
    }

    @Override
    protected void setCurrentPage(int position) {
        super.setCurrentPage(position);
        // Example: position 0 in a five-item list passes 1 and 5 to the indicator string.
        pageIndicator.setText(getString(R.string.indicator, position + 1, viewModel.getAddresses().size()));
    }
}
