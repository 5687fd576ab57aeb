/*
 * Builds one selectable row per pay frequency of a payment method, each showing its fee and, where
 * one exists, a cutoff-time picker. It tracks the chosen frequency and cutoff id for subclasses to
 * read. Each row's radio button sits inside an inflated layout, not directly in the RadioGroup, so
 * the group cannot keep them exclusive itself. Instead the generated ids in radioIds drive manual
 * unchecking. initViews must run before populateFrequencies, which clears all state and rebuilds
 * the rows from paySchedule.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.core.onboarding.LayoutRes;
import app.core.onboarding.StringRes;
import app.core2.ViewIds;
import app.api.model.PaymentMethodsDto.PayFrequency;
import app.api.model.PaymentMethodsDto.PaymentMethod;
import app.enrollment.repository.PaymentHelper;

import com.quarera.driver.basic.helper.BaseDialogHelper;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

public abstract class PayFrequencyBaseFragment extends CameraFragment {

    protected RadioGroup frequencyGroup;
    protected TextView detailsView;
    /**
     * Generated ids of every row's radio button, stored as view tags and used to find and uncheck
     * the others.
     */
    private final List<Integer> radioIds = new ArrayList<>();
    /**
     * Null marks that the selected frequency has no cutoff time.
     */
    private final Integer noCutoffId = null;
    protected PaymentMethod paySchedule;
    private Integer selectedCutoffId = noCutoffId;
    private String selectedFrequency;

    /**
     * Inflates one row, fills its fee text and optional cutoff picker, and adds it to the group at
     * the given position. The first row is checked as soon as it is added.
     */
    private void addFrequencyOption(int index, final PayFrequency frequency) {
        final View frequencyRow = LayoutInflater.from(getActivity()).inflate(LayoutRes.payFrequencyItem, null);

        String optionDetails = frequency.getDescription();
        StringBuilder details = new StringBuilder();
        if (optionDetails != null) {
            details.append(optionDetails).append("\n");
        }
        // A fee of zero or less shows the no-fee text instead of a formatted amount.
        if (frequency.getFee() > 0) {
            details.append(getString(StringRes.feeFormat, frequency.getFee()));
        } else {
            details.append(getString(StringRes.noFee));
        }

        final RadioButton radioButton = frequencyRow.findViewById(ViewIds.frequencyRadio);
        TextView feeView = frequencyRow.findViewById(ViewIds.frequencyDetails);
        feeView.setText(details.toString());
        // Tapping the details text selects this row just as tapping its radio button does.
        feeView.setOnClickListener(v -> radioButton.setChecked(true));

        // RadioButtons need the same ids stored in a list so when one item is selected the remaining items get unselected
        final int radioButtonId = View.generateViewId();
        // The id is stored as a tag, not as the view id, and onFrequencyChecked finds rows with
        // findViewWithTag.
        radioButton.setTag(radioButtonId);
        radioIds.add(radioButtonId);

        // Show cutoff field if cutoff times exist for current pay frequency
        final TextView cutoffField = frequencyRow.findViewById(ViewIds.cutoffTimeText);
        final TextView selectCutoffBtn = frequencyRow.findViewById(ViewIds.selectCutoffButton);
        final List cutoffTime = frequency.getCutoffTime();
        if (cutoffTime != null && !cutoffTime.isEmpty()) {
            // Each option is a Pair whose first value is the display label and whose second is the
            // Integer cutoff id. The first option is shown, and its id is tagged on the field, by
            // default.
            final List geoLocations = PaymentHelper.Companion.buildCutoffOptions(cutoffTime);
            frequencyRow.findViewById(ViewIds.infoText).setVisibility(View.VISIBLE);
            selectCutoffBtn.setVisibility(View.VISIBLE);
            cutoffField.setVisibility(View.VISIBLE);
            cutoffField.setText((CharSequence) ((Pair) geoLocations.get(0)).getFirst());
            cutoffField.setTag(((Pair) geoLocations.get(0)).getSecond());
            // The dialog updates this row's cutoff field, and it changes the selection only if
            // this row is checked.
            selectCutoffBtn.setOnClickListener(v -> showCutoffDialog(geoLocations, cutoffField, radioButton, v));
        }

        // Keeps a single frequency selected and tracks its cutoff time
        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onFrequencyChecked(frequency, cutoffTime, cutoffField, selectCutoffBtn, buttonView, isChecked));
        RadioGroup.LayoutParams radioGroupParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
        frequencyGroup.addView(frequencyRow, index, radioGroupParams);

        if (index == 0) {
            // The listener is attached first, so checking row 0 runs onFrequencyChecked and sets
            // selectedFrequency straight away. With frequencies A and B, A becomes selected with
            // its first cutoff id.
            radioButton.setChecked(true);
        }
    }

    private void showCutoffDialog(List geoLocations, TextView cutoffField, RadioButton radioButton, View v) {
        BaseDialogHelper.createSelectionDialog(getActivity(), getString(StringRes.selectCutoffTitle), geoLocations, location -> onCutoffSelected(cutoffField, radioButton, location)).show();
    }

    /**
     * On check, records the frequency, unchecks every other row and takes the cutoff id from this
     * row's field tag. Unchecking another row calls its listener with false, which disables that
     * row's cutoff button.
     */
    private void onFrequencyChecked(PayFrequency frequency, List cutoffTime, TextView cutoffField, TextView selectCutoffBtn, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedFrequency = frequency.getFrequency();
            // Unselect all other radio buttons
            for (Integer id : radioIds) {
                if (!id.equals(buttonView.getTag())) {
                    RadioButton rb = frequencyGroup.findViewWithTag(id);
                    rb.setChecked(false);
                }
            }
            // Store the selected cutoff time when the frequency has cutoff times
            if (cutoffTime != null && !cutoffTime.isEmpty()) {
                // Reads the tag, not the first option, so a cutoff picked earlier while the row
                // was unchecked is still kept.
                selectedCutoffId = (Integer) cutoffField.getTag();
            } else {
                selectedCutoffId = noCutoffId;
            }
        }
        // The cutoff selector is only enabled for the checked frequency
        selectCutoffBtn.setEnabled(isChecked);
    }

    /**
     * The tag is always updated, so a cutoff picked on an unchecked row becomes the selection
     * later, when that row is checked.
     */
    private void onCutoffSelected(TextView cutoffField, RadioButton radioButton, Pair location) {
        cutoffField.setTag(location.getSecond());
        cutoffField.setText((CharSequence) location.getFirst());
        // Only update the selection when this frequency is checked
        if (radioButton.isChecked()) {
            selectedCutoffId = (Integer) location.getSecond();
        }
    }

    protected Integer getSelectedCutoffId() {
        return selectedCutoffId;
    }

    protected String getSelectedFrequency() {
        return selectedFrequency;
    }

    /**
     * Does nothing if paySchedule is null. Otherwise it clears the old rows, ids and selection
     * before adding rows, so calling it again does not stack duplicates.
     */
    protected void populateFrequencies() {
        if (paySchedule != null) {
            // Add pay frequencies
            detailsView.setText(paySchedule.getDetails());
            frequencyGroup.removeAllViews();
            radioIds.clear();
            selectedFrequency = null;
            selectedCutoffId = noCutoffId;
            if (paySchedule.getPayFrequency() != null) {
                for (int i = 0; i < paySchedule.getPayFrequency().size(); i++) {
                    addFrequencyOption(i, (PayFrequency) paySchedule.getPayFrequency().get(i));
                }
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before populateFrequencies, which uses both views.
        frequencyGroup = getRootView().findViewById(ViewIds.frequencyGroup);
        detailsView = getRootView().findViewById(ViewIds.scheduleDetails);
    }
}
