/*
 * Base screen that covers its layout with one of two dim overlays according to driver status and
 * prompts when device location is off. Each status change picks the overlay: full dim while the
 * driver is transitioning, none when online with internet, the content dim otherwise. When not
 * transitioning it also shows or clears a two-button location dialog. Views are bound optionally,
 * so every overlay step checks for null, and setDimEnabled can suspend overlays and re-apply the
 * current status when turned back on.
 */
package com.solralio.curb.ui.base.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.solralio.curb.availability.VehicleAvailabilityManager;
import com.solralio.curb.driver.R;

import app.DispatchLog;
import com.solralio.curb.utils.ToastHelper;
import app.driver.status.StatusLiveData;
import app.driver.status.StatusLiveData.Status;
import app.power.LocationUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public abstract class DimActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.dim_parent)
    FrameLayout parent;

    @BindView(R.id.content_dim)
    FrameLayout content;
    /**
     * Set only by showLocationDialog and cleared by dismissDialog.
     */
    private MaterialDialog locationDialog;

    private boolean dimEnabled = true;

    private void handleLocationState(Status input) {
        if (input == null) {
            return;
        }

        // The transition check comes first, so a transitioning driver gets the full dim even when
        // online.
        if (input.isDriverTransitioning()) {
            showDim(true);
        } else if (input.isInternetConnected() && input.isDriverOnline()) {
            hideAllDim();
        } else {
            // Reached when the driver is offline or has no internet connection.
            showDim(false);
        }
    }

    private void dismissDialog() {
        if (locationDialog != null) {
            locationDialog.dismiss();
            locationDialog = null;
        }
    }

    private void openLocationSettings(MaterialDialog w, DialogAction which) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void requestLocationPermission(MaterialDialog w, DialogAction which) {
        // On the dialog's cancel action, an online driver's availability is toggled, and a failure
        // dismisses the dialog and shows the message as a dialog or toast; an offline driver only
        // gets the dialog dismissed.
        if (StatusLiveData.isDriverOnline()) {
            VehicleAvailabilityManager.getInstance().toggleAvailability(this, this, new VehicleAvailabilityManager.AvailabilityListener() {
                @Override
                public void onFailure(String message, boolean showDialog) {
                    dismissDialog();
                    if (showDialog) {
                        BaseDialogHelper.showStandardDialog(DimActivity.this, message);
                    } else {
                        ToastHelper.showToast(DimActivity.this, message);
                    }
                }

                @Override
                public void onSuccess2(boolean success) {
                }
            });
        } else {
            dismissDialog();
        }
    }

    private void showDim(boolean full) {
        // While disabled neither overlay appears, though the hide methods still work.
        if (!dimEnabled)
            return;

        if (full) {
            if (parent != null) {
                // Each show hides the other overlay first, so at most one is visible; only the
                // full overlay is made clickable, which keeps touches from reaching views beneath
                // it.
                hideContent();
                DispatchLog.debug("Dim start full");
                parent.bringToFront();
                parent.setVisibility(View.VISIBLE);
                parent.setClickable(true);
            }
        } else {
            if (content != null) {
                hideParent();
                DispatchLog.debug("Dim start content");
                content.bringToFront();
                content.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideContent() {
        if (content != null) {
            DispatchLog.debug("Dim stop content");
            content.setClickable(false);
            content.setVisibility(View.GONE);
        }
    }

    private void hideAllDim() {
        hideParent();
        hideContent();
    }

    private void hideParent() {
        if (parent != null) {
            DispatchLog.debug("Dim stop full");
            parent.setClickable(false);
            parent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChanged(Status status) {
        super.onChanged(status);

        if (status == null) {
            return;
        }

        handleLocationState(status);
        if (!status.isDriverTransitioning()) {
            // The dialog is re-checked on every non-transitioning status, not just when location
            // settings change.
            showLocationDialog();
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void showLocationDialog() {
        if (!LocationUtils.isLocationEnabled(this)) {
            if (this.locationDialog != null) {
                // A held dialog that is no longer showing is dropped here, so the next status
                // change with location still off creates a fresh one; a dialog still on screen is
                // left alone.
                if (!this.locationDialog.isShowing()) {
                    this.locationDialog.dismiss();
                    this.locationDialog = null;
                }
            } else {
                this.locationDialog = BaseDialogHelper.showTwoButtonDialog(this, getString(R.string.location_not_enabled), getString(R.string.location_settings), (MaterialDialog w, DialogAction which) -> openLocationSettings(w, which), getString(R.string.cancel), (MaterialDialog w, DialogAction which) -> requestLocationPermission(w, which));
            }
        } else {
            dismissDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    public void setDimEnabled(boolean enable) {
        // Only a real change acts: enabling while already enabled does nothing.
        boolean updating = dimEnabled != enable;
        dimEnabled = enable;

        if (updating) {
            if (enable) {
                // A null status leaves both overlays hidden, because handleLocationState returns
                // early on null.
                handleLocationState(StatusLiveData.getInstance().getValue());
            } else {
                hideAllDim();
            }
        }
    }
}
