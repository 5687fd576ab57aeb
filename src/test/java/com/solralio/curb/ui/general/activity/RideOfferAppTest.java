package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Activity;

import com.google.gson.JsonParser;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.quarera.core.domain.data.RideMessage2;
import com.solralio.curb.ride.payload.Action;
import com.solralio.curb.ride.payload.ActionName;

import app.core.AppServices;
import app.driver.status.DriverStatus;
import app.driver.status.StatusLiveData;
import app.trip.command.DefaultCommandRouter;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The online driver gets a ride offer published on the driver's PubNub channel: the app keeps it as the
 * current offer, and accepting it sends the answer to the dispatch backend.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RideOfferAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SignedInDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    static String offer() {
        return "{\"messageId\":\"M-1\",\"header\":{\"sessionId\":\"S-1\",\"messageType\":\"DORRERIX_OFFER\","
                + "\"timestamp\":" + System.currentTimeMillis() + ",\"timeout\":30000},\"payload\":{"
                + "\"providerRideId\":\"R-1\",\"text\":\"Pickup at 5 Main St\","
                + "\"items\":[{\"type\":\"HEADER_WITH_COUNTDOWN\",\"countdown\":\"30\"}],\"actions\":["
                + "{\"id\":\"A-1\",\"label\":\"Accept\",\"name\":\"ACCEPTED\",\"type\":\"CALLBACK\",\"primary\":true},"
                + "{\"id\":\"A-2\",\"label\":\"Decline\",\"name\":\"REJECTED\",\"type\":\"CALLBACK\"}]}}";
    }

    @Test
    public void offerOnChannelIsShownAndAccepted() throws Exception {
        SignedInDriver.signIn();
        SignedInDriver.goOnlineConfig();
        Activity main = SignedInDriver.launch();
        AvailabilityAppTest.touch(main);
        AvailabilityAppTest.await(() -> StatusLiveData.getInstance().getValue().getDriverOnlineStatus() == DriverStatus.ONLINE);
        assertTrue(StatusLiveData.isDriverOnline());

        // Dispatch publishes the offer on the driver's channel.
        URI origin = URI.create(backend.url());
        PubNub dispatch = new PubNub(new PNConfiguration().setPublishKey("pub-1").setSubscribeKey("sub-1")
                .setOrigin(origin.getAuthority()).setSecure(false));
        dispatch.publish().channel("driver-" + SignedInDriver.DRIVER).message(new JsonParser().parse(offer())).sync();
        dispatch.destroy();

        AvailabilityAppTest.await(() -> AppServices.INSTANCE.getSettings().isCancelled());
        assertTrue("the offer is the current one", AppServices.INSTANCE.getSettings().isCancelled());
        RideMessage2 shown = AppServices.INSTANCE.getMessageRepository().getLatest();
        assertEquals("S-1", shown.getSessionId());

        Action accept = shown.getActionsList().stream().filter(a -> a.getName() == ActionName.ACCEPTED)
                .findFirst().get();
        DefaultCommandRouter.INSTANCE.handleAction(shown, accept);
        String answered = "/offers/S-1/vehicles/";
        AvailabilityAppTest.await(() -> backend.requests().stream()
                .anyMatch(r -> r.path.contains(answered) && r.path.endsWith("/ACCEPTED")));
        assertTrue("the backend has the driver's answer", backend.requests().stream()
                .anyMatch(r -> "POST".equals(r.method) && r.path.contains(answered) && r.path.endsWith("/ACCEPTED")));
    }
}
