package com.solralio.curb.firebase;

import com.solralio.curb.start.PhoneTestRunner;

import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quarera.core.domain.data.RideMessage2;
import com.quarera.driver.basic.helper.StatePrefs;

import app.core.AppServices;
import app.driver.status.DriverStatus;
import app.driver.status.StatusLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A ride offer pushed (FCM's broadcast, each part of the message an extra) to a driver who is online while
 * the app's PubNub link is not up, as after the app restarts, reaches dispatch: it becomes the current offer.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RidePushAppTest {

    @Test
    public void pushedOfferIsHandled() throws InterruptedException {
        // What the last run left: the driver online. The app has restarted and PubNub is not connected yet.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            StatePrefs.setOnlineSwitchState(DriverStatus.ONLINE);
            StatusLiveData.setDriverOnlineStatus(DriverStatus.ONLINE);
        });

        Context app = InstrumentationRegistry.getInstrumentation().getTargetContext().getApplicationContext();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("messageId", "M-9")
                .putExtra("header", "{\"vehicleId\":\"V-7\",\"sessionId\":\"S-9\",\"messageType\":\"DORRERIX_OFFER\","
                        + "\"timestamp\":" + System.currentTimeMillis() + ",\"timeout\":30000}")
                .putExtra("payload", "{\"providerRideId\":\"R-9\",\"text\":\"Pickup at 9 Main St\",\"items\":[],"
                        + "\"actions\":[{\"id\":\"A-1\",\"label\":\"Accept\",\"name\":\"ACCEPTED\",\"type\":\"CALLBACK\"}]}"));

        for (int i = 0; i < 100 && !AppServices.INSTANCE.getSettings().isCancelled(); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        assertTrue("the pushed offer is the current one", AppServices.INSTANCE.getSettings().isCancelled());
        RideMessage2 shown = AppServices.INSTANCE.getMessageRepository().getLatest();
        assertEquals("S-9", shown.getSessionId());
    }
}
