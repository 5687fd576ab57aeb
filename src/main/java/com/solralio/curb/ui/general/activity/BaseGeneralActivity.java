/*
 * Base screen for the driver's general views. It puts the toolbar in the action bar and fills the
 * menu with an online/offline switch, a state label and a logo. It keeps the toolbar color, status
 * bar color and switch in step with the driver status delivered to onChanged. Each onResume walks
 * the permission chain: the listed permissions first, then background location on Android 11 and
 * later, then showLocationDialog; a refusal shows a toast and closes the screen. A location
 * providers receiver lives from onCreate to onDestroy, and three quick logo taps reveal the
 * command simulator panel.
 */
package com.solralio.curb.ui.general.activity;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.quarera.common.receiver.KeepAliveAlarm;
import com.quarera.driver.basic.helper.BaseDialogHelper;
import com.quarera.driver.basic.helper.StatePrefs;
import com.google.android.material.navigation.NavigationView;
import com.solralio.curb.availability.VehicleAvailabilityManager;
import com.solralio.curb.driver.R;
import com.solralio.curb.dim.listener.DimSwitchController;
import com.solralio.curb.ui.base.activity.NavigationActivity;
import com.solralio.curb.ui.widget.CommandSimulatorWidget;
import com.solralio.curb.utils.EventReceiver;

import app.driver.status.DriverStatus;
import app.driver.status.StatusLiveData;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGeneralActivity extends NavigationActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Single-entry array, so the background permission can be read at index 0 for the rationale
     * and self checks and passed whole to requestPermissions, always with request code 2.
     */
    private static final String[] backgroundLocationPermissions = {"android.permission.ACCESS_BACKGROUND_LOCATION"};
    private static final List<String> requiredPermissions;

    static {
        // Built once when the class loads. Background location joins this batch only on Android 10
        // (API 29) exactly. On Android 11 and later checkBackgroundLocationPermission asks for it
        // on its own, and below 10 it is not requested.
        requiredPermissions = new ArrayList<>();
        requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION");
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            requiredPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        requiredPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        requiredPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        requiredPermissions.add("android.permission.CALL_PHONE");
    }

    /**
     * Toolbar widget
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    /**
     * Switch widget
     */
    protected Switch stateSwitch;
    /**
     * Switcher state widget
     */
    private TextView stateText;
    /**
     * Command simulator panel
     */
    @BindView(R.id.layoutTestPanel)
    protected CommandSimulatorWidget layoutTestPanel;
    /**
     * Location providers change listener
     */
    private EventReceiver providersReceiver;
    /**
     * Last applied driver status
     */
    private DriverStatus connectionState;
    /**
     * Time of the last logo tap
     */
    private long lastTapTime = 0;
    /**
     * Number of quick consecutive logo taps
     */
    private int tapCount = 0;

    /**
     * Returns true when the chain can go on: below Android 11, or when background location is
     * already held. Otherwise it returns false after starting the next step. That step is either a
     * rationale dialog, whose buttons request the permission or close the screen, or a direct
     * request with code 2, whose answer reaches onRequestPermissionsResult. The rationale check
     * comes first, so a driver who refused before sees the explanation, with the system's settings
     * option label filled in.
     */
    private Boolean checkBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (shouldShowRequestPermissionRationale(backgroundLocationPermissions[0])) {
                BaseDialogHelper.showTwoButtonDialog(this,
                        getString(R.string.rationale_request_background_location_permission, getPackageManager().getBackgroundPermissionOptionLabel().toString()),
                        getString(R.string.ok),
                        this::requestBackgroundLocationPermission,
                        getString(R.string.cancel),
                        this::onBackgroundLocationRationaleDenied);
                return false;
            }
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result means the permission is
            // not yet held.
            if (ContextCompat.checkSelfPermission(this, backgroundLocationPermissions[0]) != 0) {
                requestPermissions(backgroundLocationPermissions, 2);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks only for the listed permissions not held, all in one request with code 1. For example,
     * with location and storage held and CALL_PHONE missing, the request carries just CALL_PHONE.
     * The background check and the location dialog are reached only when nothing in the list is
     * missing.
     */
    private void requestRequiredPermissions() {
        List<String> missedPermissions = new ArrayList<>(requiredPermissions.size());
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                missedPermissions.add(permission);
            }
        }
        if (missedPermissions.isEmpty()) {
            if (checkBackgroundLocationPermission()) {
                showLocationDialog();
            }
        } else {
            ActivityCompat.requestPermissions(this, missedPermissions.toArray(new String[0]), 1);
        }
    }

    private void requestBackgroundLocationPermission(MaterialDialog dialogs, DialogAction which) {
        requestPermissions(new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, 2);
    }

    /**
     * The Cancel button of the rationale dialog ends the screen the same way a denied request
     * does.
     */
    private void onBackgroundLocationRationaleDenied(MaterialDialog dialogs, DialogAction which) {
        Toast.makeText(this, R.string.grant_all_requested_permission, Toast.LENGTH_LONG).show();
        finish();
    }

    private void onLogoClicked(View view) {
        revealTestPanel();
    }

    /**
     * Does nothing until onCreateOptionsMenu has found the views. In the two transitional states,
     * the switch already sits in the target position while the label and track tint still show the
     * current state. GOING_ONLINE gives a checked switch with the off text and inactive color, and
     * GOING_OFFLINE the reverse. A status outside the four cases leaves the views as they were.
     */
    private void updateSwitchState(final DriverStatus connectionState) {
        if (stateText == null || stateSwitch == null) {
            return;
        }
        final int state_color;
        switch (connectionState) {
            case ONLINE:
                stateText.setText(R.string.general_switcher_on);
                stateSwitch.setChecked(true);
                state_color = ContextCompat.getColor(this, R.color.toolbar_switcher_active);
                stateSwitch.getTrackDrawable().setTint(state_color);
                break;
            case OFFLINE:
                stateText.setText(R.string.general_switcher_off);
                stateSwitch.setChecked(false);
                state_color = ContextCompat.getColor(this, R.color.toolbar_switcher_inactive);
                stateSwitch.getTrackDrawable().setTint(state_color);
                break;
            case GOING_ONLINE:
                stateText.setText(R.string.general_switcher_off);
                stateSwitch.setChecked(true);
                state_color = ContextCompat.getColor(this, R.color.toolbar_switcher_inactive);
                stateSwitch.getTrackDrawable().setTint(state_color);
                break;
            case GOING_OFFLINE:
                stateText.setText(R.string.general_switcher_on);
                stateSwitch.setChecked(false);
                state_color = ContextCompat.getColor(this, R.color.toolbar_switcher_active);
                stateSwitch.getTrackDrawable().setTint(state_color);
                break;
        }
    }

    /**
     * Online gives the primary color on the toolbar and primary dark on the status bar; offline
     * gives the offline toolbar color and gray. The system bar flag is set so that
     * setStatusBarColor takes effect. Nothing changes while the toolbar is unbound.
     */
    private void applyToolbarTheme(boolean online) {
        if (toolbar != null) {
            int color = getResources().getColor(online ? R.color.colorPrimary : R.color.toolbarOffline);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            toolbar.setBackground(colorDrawable);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, online ? R.color.colorPrimaryDark : R.color.status_bar_gray));
            }
        }
    }

    /**
     * Counts taps that each come within 300 ms of the one before; a slower tap restarts the count
     * at 0. Trace: the first tap gives 0, a second quick tap 1, and a third quick tap 2, so the
     * panel shows and the count resets. The panel is only ever made visible here. The method
     * returns at once when the layout has no test panel, since that view is bound as optional.
     */
    public void revealTestPanel() {
        if (layoutTestPanel == null) {
            return;
        }
        // lastTapTime starts at 0, so the first tap always falls into the reset branch.
        if (System.currentTimeMillis() - lastTapTime < 300) {
            tapCount += 1;
        } else {
            tapCount = 0;
        }
        lastTapTime = System.currentTimeMillis();

        if (tapCount >= 2) {
            tapCount = 0;
            layoutTestPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onChanged(StatusLiveData.Status driverStatus) {
        // connectionState caches the last status shown, so a repeated value skips the repaint. The
        // toolbar theme follows isDriverOnline, while the switch follows the four-valued status.
        super.onChanged(driverStatus);
        if (driverStatus == null) {
            return;
        }
        final DriverStatus state = driverStatus.getDriverOnlineStatus();
        if (connectionState != state) {
            connectionState = state;
            applyToolbarTheme(driverStatus.isDriverOnline());
            updateSwitchState(state);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        providersReceiver = new EventReceiver();
        registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        KeepAliveAlarm.keepAlive();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The switch, label and logo live in the menu's action view, so those fields stay null
        // until this runs. The first paint reads StatusLiveData directly. If onChanged ran before
        // the menu existed, it cached the status but left the views alone, and without this paint
        // they would wait for the next status change.
        this.getMenuInflater().inflate(R.menu.mn_general, menu);
        stateSwitch = (Switch) menu.findItem(R.id.sw_state).getActionView().findViewById(R.id.switchForActionBar);
        stateText = (TextView) menu.findItem(R.id.sw_state).getActionView().findViewById(R.id.stateText);
        TextView logo = (TextView) menu.findItem(R.id.sw_state).getActionView().findViewById(R.id.tvCurbLogo);

        applyToolbarTheme(StatusLiveData.isDriverOnline());
        updateSwitchState(StatusLiveData.getInstance().getValue().getDriverOnlineStatus());

        // One controller serves as the switch's checked-change listener and as the touch listener
        // of both the switch and the label. It is also handed to updateAvailability together with
        // the stored online flag.
        DimSwitchController dimSwitchController = new DimSwitchController(this, this);
        VehicleAvailabilityManager.getInstance().updateAvailability(StatePrefs.isOnline(), this, dimSwitchController);
        stateSwitch.setOnCheckedChangeListener(dimSwitchController);

        stateSwitch.setOnTouchListener(dimSwitchController);
        stateText.setOnTouchListener(dimSwitchController);

        // Re-book the vehicle when connected to the internet but not to the realtime channel while online
        if (StatusLiveData.getInstance().getValue().isInternetConnected() &&
                !StatusLiveData.isPubnubConnected() && StatePrefs.isOnline()) {
            VehicleAvailabilityManager.getInstance().bookCurrentVehicle();
        }

        // Logo clicks feed the tap counter in revealTestPanel.
        logo.setOnClickListener(clicked -> BaseGeneralActivity.this.onLogoClicked(clicked));

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(providersReceiver);
    }

    /**
     * Handles request codes 1 and 2 alike: any denied entry shows a toast and closes the screen,
     * otherwise the location dialog shows. This path does not check background location on Android
     * 11 and later; the next onResume runs the chain again and reaches it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            showLocationDialog();
        } else {
            Toast.makeText(this, R.string.grant_all_requested_permission, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the one after a system permission dialog closes, so the
        // chain is re-checked from the start each time.
        requestRequiredPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
