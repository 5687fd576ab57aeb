/*
 * Plays dispatch's side over PubNub through RideDispatch. It publishes an offer, taps Accept,
 * publishes the confirmation for ride S-1, and then taps Cancel on the ride card. The test checks
 * that the backend got the cancel, that the ride controller dropped S-1, and that the latest
 * vehicle event reports the available state. Dispatch then publishes its own cancel, and the test
 * waits until the settings no longer show a confirmed pickup.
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
import static com.solralio.curb.ui.general.activity.RideDispatch.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The driver cancels a confirmed ride from its card: the backend has the cancel, the ride is gone and the
 * driver is available again; once dispatch calls the ride off the trip is over.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RideCancelAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SignedInDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Returns the body of the latest vehicle event request. reduce keeps the second of each pair,
     * so for bodies A, B, C it yields C. With no such request it returns an empty string, so the
     * contains checks fail instead of throwing.
     */
    static String lastAvailability() {
        return backend.requests().stream().filter(r -> r.path.equals("/events/vehicle_events"))
                .reduce((first, second) -> second).map(r -> r.body).orElse("");
    }

    @Test
    public void confirmedRideIsCancelledFromItsCard() throws Exception {
        SignedInDriver.signIn();
        SignedInDriver.goOnlineConfig();
        Activity main = RideDispatch.online();

        publish(RideDispatch.offer());
        tap(main, ActionName.ACCEPTED);
        // The accept is awaited before the confirmation is published, so the confirmation follows
        // the backend's receipt of the accept.
        await(() -> answered(ActionName.ACCEPTED) != null);
        publish(RideDispatch.confirmed());
        // S-1 is the session id RideDispatch puts in every message header.
        await(() -> AppServices.INSTANCE.getRideController().getRideIds().contains("S-1"));
        assertTrue("the confirmed ride is under way", AppServices.INSTANCE.getRideController().getRideIds().contains("S-1"));

        tap(main, ActionName.CANCELED);
        await(() -> answered(ActionName.CANCELED) != null);
        assertNotNull("the backend has the cancel", answered(ActionName.CANCELED));
        // The available state is awaited first, so the ride-gone and available checks below both
        // read state after the cancel was handled.
        await(() -> lastAvailability().contains("\"state\":\"available\""));
        assertFalse("the ride is gone", AppServices.INSTANCE.getRideController().getRideIds().contains("S-1"));
        assertTrue("the driver is available again", lastAvailability().contains("\"state\":\"available\""));

        // Dispatch's cancel is published only after the driver's cancel has been seen by the
        // backend.
        publish(RideDispatch.cancelled());
        await(() -> !AppServices.INSTANCE.getSettings().isPickupConfirmed());
        assertFalse("the trip is over", AppServices.INSTANCE.getSettings().isPickupConfirmed());
    }
}
