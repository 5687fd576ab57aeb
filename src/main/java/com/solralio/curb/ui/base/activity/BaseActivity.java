/*
 * Base activity that adds shared hooks to each screen's lifecycle: network callbacks registered
 * while resumed, an automatic-time check on resume, a monitoring harvest on pause, and ride
 * tracking plus a log line on start. It also watches AvailabilityLiveData, where true calls
 * onLoginSucceeded once and may finish the activity, and false re-arms that.
 */
package com.solralio.curb.ui.base.activity;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.newrelic.agent.android.harvest.Harvest;
import com.solralio.curb.remote.NetworkMonitor;
import com.solralio.curb.utils.AutoTimeHelper;

import app.analytics.RideEventTracker;
import app.logging2.Log2;
import app.state.AvailabilityLiveData;

public abstract class BaseActivity extends j.c.f.r.base.BaseActivity {

    private NetworkMonitor activityTracker;

    private void handleFinishState(Boolean finishState) {
        if (finishState) {
            if (finishRequested)
                return;
            finishRequested = true;
            onLoginSucceeded();
            if (shouldFinishAfterLogin()) {
                finish();
            }
        } else {
            finishRequested = false;
        }
    }

    private boolean finishRequested;

    @Override
    protected void onCreated(Bundle bundle) {
        super.onCreated(bundle);
        activityTracker = new NetworkMonitor();

        // Seeding from the current value means a true already present at creation does not rerun
        // onLoginSucceeded when the observer first receives it.
        finishRequested = AvailabilityLiveData.INSTANCE.getValue() != null && (Boolean) AvailabilityLiveData.INSTANCE.getValue();
        AvailabilityLiveData.INSTANCE.observe(
                this,
                (Observer<Boolean>) (t -> handleFinishState(t))
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The harvest runs on its own thread, so onPause does not wait for it.
        new Thread(() -> Harvest.harvestNow(true)).start();
        activityTracker.unregisterCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoTimeHelper.INSTANCE.ensureAutoTime(this);
        activityTracker.registerCallback(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RideEventTracker.INSTANCE.openTracking();
        Log2.forClass(getClass()).info("start");
    }
}
