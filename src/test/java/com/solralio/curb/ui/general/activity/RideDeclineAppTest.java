/*
 * Publishes an offer for ride S-1 over PubNub through RideDispatch, taps the Decline action on its
 * card, and waits for the matching POST to reach the backend. Dispatch then publishes its own
 * cancel. The test waits until the settings no longer show a confirmed pickup.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;

import android.app.Activity;

import com.solralio.curb.ride.payload.ActionName;

import app.core.AppServices;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static com.solralio.curb.ui.general.activity.RideDispatch.answered;
import static com.solralio.curb.ui.general.activity.RideDispatch.await;
import static com.solralio.curb.ui.general.activity.RideDispatch.publish;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The online driver declines a ride offer from its card: the backend has the answer, and once dispatch calls
 * the ride off the offer is over (the driver may take offers or go offline again).
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RideDeclineAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SignedInDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void offerIsDeclinedFromItsCard() throws Exception {
        SignedInDriver.signIn();
        SignedInDriver.goOnlineConfig();
        Activity main = RideDispatch.online();

        // The offer carries both Accept and Decline actions; tap finds the button whose tagged
        // action is REJECTED.
        publish(RideDispatch.offer());
        RideDispatch.tap(main, ActionName.REJECTED);
        // answered gives the first matching POST body, or null while none has arrived.
        await(() -> answered(ActionName.REJECTED) != null);
        assertNotNull("the backend has the decline", answered(ActionName.REJECTED));

        // The cancel is published only after the decline has been seen, matching dispatch's answer
        // to a decline.
        publish(RideDispatch.cancelled());
        await(() -> !AppServices.INSTANCE.getSettings().isPickupConfirmed());
        assertFalse("the offer is over", AppServices.INSTANCE.getSettings().isPickupConfirmed());
    }
}
