/*
 * Handles geo actions by opening an external navigation app and, when allowed, a floating launcher
 * icon drawn over other apps. onGeoAction stores the URL; on Android 6 and later without overlay
 * permission it sends the user to the overlay settings screen and continues in onActivityResult,
 * which navigates either way and adds the icon only if permission was granted. The URL is kept in
 * saved instance state so it survives recreation during that round trip. Resuming this activity
 * unbinds the floating view again, so the icon is visible only while the user is elsewhere.
 */
package com.solralio.curb.ui.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.quarera.core.domain.data.GeoActionListener;
import com.quarera.floatingview.FloatingViewManager;
import com.quarera.floatingview.FloatingWindowService;
import com.solralio.curb.driver.R;

import app.DispatchLog;
import app.analytics.RideEventTracker;
import app.core.common.navigation.NavigationPrefs;

public abstract class NavigationActivity extends DimActivity implements GeoActionListener {

    // Intent request codes
    public static int REQUEST_CODE_OVERLAY = 2001;

    /**
     * URL of the last geo action; openNavigationIntent parses it, so it must be set before
     * navigation runs, including after the settings round trip.
     */
    private String geoUrl;

    private static final String STATE_GEO_URL = "navigation_geo_url";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_GEO_URL, geoUrl);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Null when nothing was saved under the key.
        geoUrl = savedInstanceState.getString(STATE_GEO_URL);
    }

    // Floating Icon
    private void startFloatingWindow() {
        // The icon is attached once the manager hands back the bound service.
        FloatingViewManager.initialize(this).bind(floatingWindowService -> showFloatingIcon(floatingWindowService));
    }

    private void openNavigationIntent() {
        Uri u = Uri.parse(geoUrl);
        String destination = u.getQueryParameter("destination");

        // The URL must carry a destination query parameter: ...?destination=40.7,-74.0 passes,
        // while a URL without one only shows an error toast.
        if (TextUtils.isEmpty(destination)) {
            String msg = getString(R.string.error_wrong_navigate_link, "destination");
            Toast.makeText(NavigationActivity.this, msg, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = null;

            if ("waze".equals(NavigationPrefs.getNavigationApp())) {
                String param = u.getQueryParameter("waypoints");
                if (TextUtils.isEmpty(param)) {
                    param = u.getQueryParameter("destination");
                }
                // waze://?ll=0.0,0.0&navigate=yes
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("waze://?ll=" + param + "&navigate=yes"));
                // Protect against not having the app installed
                boolean isIntentSafe = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                if (!isIntentSafe) {
                    // When no activity handles the Waze link, the store page for Waze opens
                    // instead.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                }
            } else {
                // Any other preference hands the whole geo URL to whichever app resolves it.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUrl));
            }

            // NO_HISTORY keeps the launched activity off the back stack once the user leaves it.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
    }

    private void showFloatingIcon(FloatingWindowService floatingWindowService) {
        Drawable d = getResources().getDrawable(R.mipmap.ic_launcher);
        ImageView icon = new ImageView(this);
        icon.setImageDrawable(d);
        // The launcher icon is placed at the bottom end corner of the screen.
        floatingWindowService.attachView(icon, Gravity.END | Gravity.BOTTOM, 0, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DispatchLog.debug("onActivityResult, resultCode=" + resultCode + " requestCode=" + requestCode);

        super.onActivityResult(requestCode, resultCode, data);

        // Check if the permission is granted or not.
        if (requestCode == REQUEST_CODE_OVERLAY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // resultCode is not consulted; the permission is read directly instead.
            if (Settings.canDrawOverlays(getApplicationContext())) {
                // Permission is granted, so Navigation should be called
                openNavigationIntent();
                // and also floating window should be called
                startFloatingWindow();
            } else {
                // Permission is not available
                Toast.makeText(NavigationActivity.this, "Drawing over other apps not permitted. Floating icon won't be shown.", Toast.LENGTH_SHORT).show();
                // Navigation still opens, only without the floating icon.
                openNavigationIntent();
            }
        }
    }

    @Override
    public void onGeoAction(String url) {
        RideEventTracker.INSTANCE.requestNavigation();
        geoUrl = url;

        // Below API 23 overlay permission is granted at install, so navigation and the icon start
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            // Check if FW permission is granted.
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));

                // Protect against not having the permission to draw over other apps
                boolean isIntentSafe = intent.resolveActivity(getPackageManager()) != null;
                // If no settings screen resolves, navigation opens without asking and without the
                // icon.
                if (isIntentSafe) {
                    Toast.makeText(NavigationActivity.this, R.string.drawing_over_other_apps_rationale, Toast.LENGTH_SHORT).show();
                    // The flow continues in onActivityResult under REQUEST_CODE_OVERLAY.
                    startActivityForResult(intent, REQUEST_CODE_OVERLAY);
                } else {
                    openNavigationIntent();
                }
            } else {
                openNavigationIntent();
                startFloatingWindow();
            }
        } else {
            openNavigationIntent();
            startFloatingWindow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        DispatchLog.debug("HIDE Floating Window Service");
        FloatingViewManager.initialize(this).unbind();
    }
}
