package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonParser;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.solralio.curb.driver.R;
import com.solralio.curb.ride.payload.Action;
import com.solralio.curb.ride.payload.ActionName;

import app.driver.status.DriverStatus;
import app.driver.status.StatusLiveData;

import org.robolectric.shadows.ShadowSystemClock;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ride tests' dispatch side: the messages dispatch publishes on the driver's PubNub channel for ride S-1,
 * and the driver's taps on the cards they show.
 */
final class RideDispatch {
    private RideDispatch() {
    }

    static String message(String id, String type, String payload) {
        return "{\"messageId\":\"" + id + "\",\"header\":{\"vehicleId\":\"V-7\",\"sessionId\":\"S-1\","
                + "\"vehicleTripId\":\"T-1\",\"messageType\":\"" + type + "\",\"timestamp\":" + System.currentTimeMillis()
                + ",\"timeout\":30000},\"payload\":{\"providerRideId\":\"41\"," + payload + "}}";
    }

    static String action(String label, ActionName name) {
        return "{\"id\":\"" + name + "\",\"label\":\"" + label + "\",\"name\":\"" + name + "\",\"type\":\"CALLBACK\"}";
    }

    static String offer() {
        return message("M-1", "DORRERIX_OFFER", "\"text\":\"Pickup at 5 Main St\",\"items\":[{\"type\":"
                + "\"HEADER_WITH_COUNTDOWN\",\"countdown\":\"30\"}],\"actions\":[" + action("Accept", ActionName.ACCEPTED)
                + "," + action("Decline", ActionName.REJECTED) + "]");
    }

    /** The rider's confirmation of the accepted offer: fare, payment and pickup. */
    static String confirmed() {
        return message("M-2", "DORRERIX_CONFIRMED", "\"paymentType\":\"CASH\",\"flatFare\":\"25.00\",\"tipAmount\":\"0\","
                + "\"tipMode\":\"MONEY\",\"partnerName\":\"Curb\",\"text\":\"Ride confirmed\",\"pickup\":{\"address\":"
                + "\"5 Main St\",\"latitude\":40.7484,\"longitude\":-73.9857},\"items\":[],\"actions\":["
                + action("Arrived", ActionName.ARRIVED) + "," + action("Cancel", ActionName.CANCELED) + "]");
    }

    /** Dispatch's word that ride S-1 is off, as it answers a decline or a cancel. */
    static String cancelled() {
        return message("M-9", "DORRERIX_SERVER_CANCELED", "\"text\":\"The ride is cancelled\",\"items\":[],\"actions\":[]");
    }

    /** Dispatch publishes a message on the driver's channel. */
    static void publish(String message) {
        URI origin = URI.create(SignedInDriver.backend.url());
        PubNub dispatch = new PubNub(new PNConfiguration().setPublishKey("pub-1").setSubscribeKey("sub-1")
                .setOrigin(origin.getAuthority()).setSecure(false));
        try {
            dispatch.publish().channel("driver-" + SignedInDriver.DRIVER).message(new JsonParser().parse(message)).sync();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        dispatch.destroy();
    }

    /** The signed-in driver starts the app and goes online from the main screen. */
    static Activity online() throws Exception {
        Activity main = SignedInDriver.launch();
        AvailabilityAppTest.touch(main);
        await(() -> StatusLiveData.getInstance().getValue().getDriverOnlineStatus() == DriverStatus.ONLINE);
        assertTrue(StatusLiveData.isDriverOnline());
        return main;
    }

    /** Waits while time passes on the phone. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** The driver scrolls the ride messages to the newest and taps the action's button on its card. */
    static void tap(Activity main, ActionName name) throws InterruptedException {
        View[] button = new View[1];
        await(() -> {
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                RecyclerView list = main.findViewById(R.id.garlaLiaView);
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            return (button[0] = find(main.getWindow().getDecorView(), name)) != null;
        });
        assertNotNull("a card shows " + name, button[0]);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> button[0].performClick());
    }

    static View find(View view, ActionName name) {
        if (view.getTag() instanceof Action && ((Action) view.getTag()).getName() == name && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The driver's action on ride S-1 as the backend got it (its body), or null. */
    static String answered(ActionName name) {
        return SignedInDriver.backend.requests().stream().filter(r -> "POST".equals(r.method)
                && r.path.contains("/offers/S-1/vehicles/") && r.path.endsWith("/" + name))
                .map(r -> r.body).findFirst().orElse(null);
    }

    /** The car drives a while and the phone's GPS reports where it is. */
    static void driveTo(double latitude, double longitude) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locations = (LocationManager) InstrumentationRegistry.getInstrumentation().getTargetContext()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(here);
    }
}
