/*
 * For every broadcast it receives, rechecks whether location services are on and pushes that flag
 * into StatusLiveData, ignoring the intent's action and extras.
 */
package com.solralio.curb.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.power.LocationUtils;
import app.driver.status.StatusLiveData;

public class EventReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        boolean locationEnabled = LocationUtils.isLocationEnabled(context);
        StatusLiveData.setLocationServicesEnabled(locationEnabled);
    }

}
