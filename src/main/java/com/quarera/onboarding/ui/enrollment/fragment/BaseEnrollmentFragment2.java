/*
 * Shared base for enrollment steps that holds the activity-scoped view model, the saving flag and
 * the save control, and leaves submit, hasInput, observeData and getTitle for subclasses to fill
 * in. On the profile screen the save action lives in the options menu, and its item shows only
 * while hasInput is true and no save is running. Elsewhere the layout's action button calls
 * submit. A save is bracketed by beginSave and onSaveFinished, and saveCallback posts server
 * results to the UI thread before ending the save.
 */
package com.quarera.onboarding.ui.enrollment.fragment;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.core2.ResourceIds;
import app.core2.ViewIds;
import app.driver2.Dismissable;
import app.driver2.DriverManager;
import app.driver2.Refreshable;
import app.booking.flow.StateCodes;
import app.booking.model.PictureState;
import dialog.util.KeyboardUtils;
import dialog.util.PhotoHelper;
import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.onboarding.ui.enrollment.activity.ProfileActivity;
import com.quarera.onboarding.ui.widget.OnboardingSpinnerEditText;
import com.quarera.onboarding.ui.widget.ImagePathHolder;
import com.squareup.picasso.Callback;
import com.solralio.curb.network.core.ResultCallback2;

public abstract class BaseEnrollmentFragment2 extends BaseEnrollmentFragment
        implements TextWatcher {

    protected Button actionButton;
    protected boolean saving;
    protected boolean awaitingSpinnerSelection;
    /**
     * Both outcomes end the save and then call observeData, so subclasses can attach their
     * observers again. An error is shown to the user, and a success dismisses the host activity.
     * Nothing runs if the fragment has lost its activity by the time the result arrives.
     */
    protected ResultCallback2<Void> saveCallback = new ResultCallback2<Void>() {

        private void showSaveError(String error) {
            onSaveFinished();
            displayError(error);
            observeData();
        }

        private void finishSaveSuccess() {
            onSaveFinished();
            getFlowHost().dismiss();
            observeData();
        }
        
        @Override
        public void onError(String error) {
            runOnUiThreadSafely(() -> showSaveError(error));
        }

        @Override
        public void onSuccess(Void data) {
            runOnUiThreadSafely(() -> finishSaveSuccess());
        }
    };
    protected DriverManager viewModel;

    public abstract String getTitle();

    protected void runOnUiThreadSafely(Runnable task) {
        if (getActivity() != null) getActivity().runOnUiThread(task);
    }

    /**
     * While loading, the image is made INVISIBLE rather than GONE, so it keeps its place in the
     * layout. The error text, which may be null, shows only in the error state.
     */
    private void setLoadingState(ProgressBar progressBar, ImageView image,
                                 TextView text, boolean shouldLoad, boolean error) {
        progressBar.setVisibility(shouldLoad ? View.VISIBLE : View.GONE);
        image.setVisibility(shouldLoad ? View.INVISIBLE : View.VISIBLE);
        if (text != null) text.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    private void onActionClicked(View view) {
        submit();
    }

    protected void observeData() {
    }

    /**
     * Sets saving before refreshing the menu so onPrepareOptionsMenu hides the save item during
     * the request. onSaveFinished later clears the flag, refreshes the menu and hides the loading
     * state.
     */
    protected void beginSave() {
        saving = true;
        refreshMenu();
        KeyboardUtils.hideKeyboard(getActivity());
        showLoading();
    }

    /**
     * Only a host that implements Refreshable is told to refresh; for any other host this does
     * nothing.
     */
    protected void finishFlow() {
        if (getActivity() instanceof Refreshable) {
            ((Refreshable) getActivity()).refresh();
        }
    }

    protected void loadStatusImage(ProgressBar progressBar,
                                   TextView errorText,
                                   ImagePathHolder field,
                                   PictureState.PictureStatus status,
                                   String path,
                                   String error) {

        // Four cases. LOADING shows the spinner and sets the field's path to "LOADING". REJECTED
        // only shows the error text in a dialog and leaves the views unchanged. A non-empty path
        // is loaded into the image. Any other status with an empty or null path shows the error
        // state.
        if (status == PictureState.PictureStatus.LOADING) {
            setLoadingState(progressBar, field.getImageView(), errorText, true, false);
            field.setPath("LOADING");
        } else if (status == PictureState.PictureStatus.REJECTED) {
            BaseDialogHelper.showInfoDialog(getActivity(), error);
        } else if (!TextUtils.isEmpty(path)) {
            PhotoHelper.loadPhotoWithCallback(path, field.getImageView(), new Callback() {
                @Override
                public void onSuccess() {
                    // The fragment may have been detached while the photo was loading
                    if (isAdded()) {
                        // The path is recorded only after the photo has loaded, so a failed load
                        // keeps the field's earlier path.
                        field.setPath(path);
                        setLoadingState(progressBar, field.getImageView(), errorText, false, false);
                    }
                }

                @Override
                public void onError(Exception e) {
                    setLoadingState(progressBar, field.getImageView(), errorText, false, true);
                }
            });
        } else setLoadingState(progressBar, field.getImageView(), errorText, false, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshMenu();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    protected boolean hasInput() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Scoped to the activity, so every fragment in the same activity gets the same
        // DriverManager and shares its state.
        viewModel = ViewModelProviders.of(getActivity()).get(DriverManager.class);
        actionButton = getRootView().findViewById(ViewIds.actionButton);
        // On the profile screen the save menu item replaces the action button, so the button is
        // hidden there.
        if (isProfileScreen()) {
            setHasOptionsMenu(true);
            if (actionButton != null) actionButton.setVisibility(View.GONE);
        } else {
            if (actionButton != null)
                actionButton.setOnClickListener(view -> onActionClicked(view));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ResourceIds.saveMenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.actionSave) {
            KeyboardUtils.hideKeyboard(getActivity());
            submit();
        }
        // The parent handler's result is returned for every item, including the save item after
        // submit has run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The item is visible only when the subclass reports input and no save is in progress.
        menu.findItem(ViewIds.actionSave).setVisible(hasInput() && !saving);
    }

    protected void refreshMenu() {
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    protected void onSaveFinished() {
        saving = false;
        refreshMenu();
        hideLoading();
    }

    public boolean isProfileScreen() {
        return getActivity() instanceof ProfileActivity;
    }

    public boolean isReadOnly() {
        return false;
    }

    public String getHeaderTitle() {
        return getTitle();
    }

    public Dismissable getFlowHost() {
        // The host activity must implement Dismissable, or this cast fails.
        return (Dismissable) getActivity();
    }

    /**
     * If either view is null, setup is skipped. The list shows state names, and a chosen name is
     * turned into its code through STATE_CODES before it is written into the text field.
     */
    protected void setupSpinner(Spinner spinner, OnboardingSpinnerEditText spinnerEdit) {
        if (spinner == null || spinnerEdit == null) return;

        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, StateCodes.STATE_NAMES);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection is copied only while awaitingSpinnerSelection is true, and the flag
                // is then cleared. Later selection events, including any the Spinner reports on
                // its own, leave the field alone until a subclass sets the flag again.
                if (awaitingSpinnerSelection) {
                    spinnerEdit.setText(StateCodes.STATE_CODES.get(spinner.getSelectedItem()));
                    getActivity().invalidateOptionsMenu();
                    awaitingSpinnerSelection = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    protected void submit() {
    }
}
