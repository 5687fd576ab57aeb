/*
 * Adds a start-side navigation drawer to the general base screen. Both navigation views report
 * item taps to this activity. The drawer closes on back press when it is open, and whenever
 * AvailabilityLiveData reports true while it is open.
 */
package com.solralio.curb.ui.general.activity;

import android.os.Bundle;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;
import com.solralio.curb.driver.R;

import app.state.AvailabilityLiveData;

public abstract class BaseNavigationGeneralActivity extends BaseGeneralActivity implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.drawer_layout)
    protected DrawerLayout drawer;
    @BindView(R.id.nav_view)
    protected NavigationView navigationView;
    @BindView(R.id.nav_view_logout)
    protected NavigationView navigationViewLogout;

    private void onSessionChanged(Boolean loggedIn) {
        if (loggedIn && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        navigationView.setNavigationItemSelectedListener(this);
        navigationViewLogout.setNavigationItemSelectedListener(this);
        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        AvailabilityLiveData.INSTANCE.observe(this, loggedIn -> BaseNavigationGeneralActivity.this.onSessionChanged(loggedIn));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does the screen handle
        // back as usual.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
