/*
 * Drives one ride through the driver app against a local backend. The backend is started once per
 * class, the driver is signed in and given a config, and marketFees adds a market with one toll
 * area and one airport-fee terminal before the app goes online. Each step publishes a message,
 * taps the card's action and waits for the backend to record the answer, so the order publish,
 * tap, await matters. shownDialog and hasText find the toll dialog by searching each shown
 * MaterialDialog's view tree for an exact text. The drop-off request is then checked for the toll
 * and the fee traced from the market data.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solralio.curb.livedata.BooleanLiveData;
import com.solralio.curb.ride.payload.ActionName;

import app.core.AppServices;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static com.solralio.curb.ui.general.activity.RideDispatch.action;
import static com.solralio.curb.ui.general.activity.RideDispatch.answered;
import static com.solralio.curb.ui.general.activity.RideDispatch.await;
import static com.solralio.curb.ui.general.activity.RideDispatch.driveTo;
import static com.solralio.curb.ui.general.activity.RideDispatch.message;
import static com.solralio.curb.ui.general.activity.RideDispatch.publish;
import static com.solralio.curb.ui.general.activity.RideDispatch.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The online driver gets a ride offer on the driver's PubNub channel and rides it from its cards: accepts it,
 * the rider confirms, the driver arrives and picks up; a toll on the way is detected and confirmed; the drop-off
 * at the airport carries the toll and the airport fee to the backend, which then has the trip ended and its log.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RideOfferAppTest {
    /**
     * Shared by the tests in the class; SignedInDriver.startBackend also stores the same server in
     * SignedInDriver.backend, which the last assertions read.
     */
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Also points the app at the server through the BackendUrl system property, so it runs
        // before any test code touches the app.
        backend = SignedInDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** The market's tolls (a bridge) and airport fees (JFK), which the app loads when the driver goes online. */
    static void marketFees() {
        String config = "/drivers/" + SignedInDriver.DRIVER + "/config";
        // Inserts a marketId of NYC just before the expiration key of the config that
        // goOnlineConfig stored, so this must run after goOnlineConfig; on a config without that
        // key the replace changes nothing. The settings paths below use the same NYC id.
        backend.put(config, backend.get(config).replace("\"expiration\"", "\"marketId\":\"NYC\",\"expiration\""));
        String settings = "/drivers/" + SignedInDriver.DRIVER + "/settings/NYC/";
        // One toll whose area is the square from lat 40.755 to 40.765 and long -73.995 to -73.985;
        // with peakHoursData empty, the test expects the off-peak cost, 12.0.
        backend.put(settings + "tolls", "{\"configuration\":{\"maxTollCount\":10,\"maxManualTollAmount\":20},"
                + "\"peakHoursData\":[],\"tollsData\":[{\"longName\":\"Harbor Bridge\",\"shortName\":\"HB\","
                + "\"initialInfo\":\"\",\"cost\":{\"peak\":16.0,\"offPeak\":12.0},\"locationPoints\":[{\"lat\":40.755,"
                + "\"long\":-73.995},{\"lat\":40.755,\"long\":-73.985},{\"lat\":40.765,\"long\":-73.985},"
                + "{\"lat\":40.765,\"long\":-73.995}]}]}");
        // The JFK terminal polygon spans lat 40.63 to 40.65 and long -73.79 to -73.77; the
        // drop-off is expected to carry the 1.75 taxi regular fee, not the feeAmount of 0.
        backend.put(settings + "airport-fee", "{\"airportFeesData\":[{\"validFrom\":\"2020-01-01T00:00:00+0000\","
                + "\"airports\":[{\"name\":\"JFK\",\"fees\":[{\"amount\":1.75,\"vehicleType\":\"taxi\",\"tripType\":"
                + "\"regular\"}],\"feeAmount\":0,\"terminals\":[{\"name\":\"Terminal 4\",\"polygon\":[{\"lat\":40.63,"
                + "\"long\":-73.79},{\"lat\":40.63,\"long\":-73.77},{\"lat\":40.65,\"long\":-73.77},{\"lat\":40.65,"
                + "\"long\":-73.79}]}]}]}]}");
    }

    /** The shown dialog with this text. */
    static MaterialDialog shownDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Returns the first dialog that is showing, is a MaterialDialog and holds the text
            // somewhere in its window's view tree; it returns null when none matches, which await
            // polls on.
            if (dialog.isShowing() && dialog instanceof MaterialDialog && hasText(dialog.getWindow().getDecorView(), text)) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        // contentEquals needs the whole text to match, line break included, so a TextView holding
        // more or less text does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches the children depth-first; for a view that is not a ViewGroup the condition
        // fails at once and the search ends with false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void offerIsRiddenFromItsCards() throws Exception {
        SignedInDriver.signIn();
        SignedInDriver.goOnlineConfig();
        marketFees();
        // The returned main activity is the one every later tap acts on.
        Activity main = RideDispatch.online();

        // Each answer is awaited before the next message is published, so the backend records the
        // actions in ride order.
        publish(RideDispatch.offer());
        tap(main, ActionName.ACCEPTED);
        await(() -> answered(ActionName.ACCEPTED) != null);
        assertNotNull("the backend has the acceptance", answered(ActionName.ACCEPTED));

        publish(RideDispatch.confirmed());
        tap(main, ActionName.ARRIVED);
        await(() -> answered(ActionName.ARRIVED) != null);
        assertNotNull("the backend has the arrival", answered(ActionName.ARRIVED));
        assertFalse("the offer is over", AppServices.INSTANCE.getSettings().isCancelled());

        // The pickup card carries a single Picked up action, built with the RIDER_PICKUP name that
        // the tap looks for.
        publish(message("M-3", "TEXT", "\"text\":\"Rider is on the way\",\"items\":[],\"actions\":["
                + action("Picked up", ActionName.RIDER_PICKUP) + "]"));
        tap(main, ActionName.RIDER_PICKUP);
        // Waits on the shared BooleanLiveData turning true rather than on the backend answer; the
        // next assertion then expects the pickup answer to be there already.
        await(() -> Boolean.TRUE.equals(BooleanLiveData.INSTANCE.getValue()));
        assertNotNull("the backend has the pickup", answered(ActionName.RIDER_PICKUP));

        // The point 40.76, -73.99 lies inside the toll square set in marketFees, so a dialog with
        // the off-peak cost of $12.00 is expected.
        driveTo(40.76, -73.99);
        String toll = "Harbor Bridge\nToll: $12.00";
        await(() -> shownDialog(toll) != null);
        assertNotNull("the toll on the way is detected", shownDialog(toll));
        // The click runs on the main thread, and the dialog is looked up again there.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                shownDialog(toll).getActionButton(DialogAction.POSITIVE).performClick());

        driveTo(40.64, -73.78);
        // The drop-off card is published only once the app holds the terminal location 40.64,
        // -73.78, which lies inside the JFK terminal polygon.
        await(() -> AppServices.INSTANCE.getSettings().getLocation().getLatitude() == 40.64);
        publish(message("M-4", "DORRERIX_DROPOFF", "\"flatFare\":\"25.00\",\"tipAmount\":\"0\",\"tipMode\":\"MONEY\","
                + "\"text\":\"Drop off at JFK Terminal 4\",\"dropoff\":{\"address\":\"JFK Terminal 4\",\"latitude\":40.64,"
                + "\"longitude\":-73.78},\"items\":[],\"actions\":[{\"id\":\"A-6\",\"label\":\"Dropped off\",\"name\":"
                + "\"RIDER_DROPOFF\",\"type\":\"CALLBACK\",\"params\":{\"minimumDistance\":\"1\",\"dropoffLatitude\":"
                + "\"40.64\",\"dropoffLongitude\":\"-73.78\"}}]"));
        tap(main, ActionName.RIDER_DROPOFF);
        await(() -> answered(ActionName.RIDER_DROPOFF) != null);
        String dropoff = answered(ActionName.RIDER_DROPOFF);
        assertNotNull("the backend has the drop-off", dropoff);
        // The value 12.0 is the toll confirmed above, and 1.75 is the taxi regular airport fee.
        assertTrue("with the toll: " + dropoff, dropoff.contains("\"tolls\":12.0"));
        assertTrue("and the airport fee: " + dropoff, dropoff.contains("\"airportFee\":1.75"));
        await(() -> answered(ActionName.TRIP_ENDED) != null);
        assertNotNull("the trip is ended", answered(ActionName.TRIP_ENDED));
        // Trip logs are matched by any request path ending in /tripLogs, whatever the method.
        await(() -> SignedInDriver.backend.requests().stream().anyMatch(r -> r.path.endsWith("/tripLogs")));
        assertTrue("and its log", SignedInDriver.backend.requests().stream().anyMatch(r -> r.path.endsWith("/tripLogs")));
    }
}
