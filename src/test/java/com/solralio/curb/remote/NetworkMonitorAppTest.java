/*
 * Launches MessageCenterActivity against a local BackendServer and plays the network callbacks by
 * hand. It finds the NetworkMonitor the resumed screen registered with the shadow
 * ConnectivityManager, calls onLost and then onAvailable, and checks StatusLiveData and the dialog
 * between them. Each step ends with an idle wait, so work posted to the main thread has run before
 * the next check.
 */
package com.solralio.curb.remote;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.afollestad.materialdialogs.MaterialDialog;
import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;
import com.solralio.curb.ui.general.activity.MessageCenterActivity;

import app.driver.status.StatusLiveData;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A resumed screen watches the network: losing it marks the driver's status disconnected and tells the driver
 * once; getting it back marks it connected; the screen stops watching when paused.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NetworkMonitorAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void screenFollowsNetworkLossAndReturn() {
        // A Robolectric Network with id 1, passed to both callbacks.
        Network network = ShadowNetwork.newInstance(1);
        try (ActivityScenario<MessageCenterActivity> scenario = ActivityScenario.launch(MessageCenterActivity.class)) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                List<NetworkMonitor> callbacks = callbacks(activity);
                // Exactly one monitor is registered while the screen is resumed.
                assertEquals(1, callbacks.size());
                callbacks.forEach(c -> c.onLost(network));
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                // The lost network shows as isInternetConnected() false once the idle wait has
                // run.
                assertFalse(StatusLiveData.getInstance().getValue().isInternetConnected());
                Dialog shown = ShadowDialog.getLatestDialog();
                assertTrue(shown.isShowing());
                // The dialog's custom view is a TextView holding the connection_info text.
                assertEquals(activity.getString(R.string.connection_info),
                        ((TextView) ((MaterialDialog) shown).getCustomView()).getText().toString());
                callbacks(activity).forEach(c -> c.onAvailable(network));
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            assertTrue(StatusLiveData.getInstance().getValue().isInternetConnected());

            // Moving down to STARTED pauses the activity, and after that no monitor is left
            // registered.
            scenario.moveToState(Lifecycle.State.STARTED);
            scenario.onActivity(activity -> assertTrue(callbacks(activity).isEmpty()));
        }
    }

    private static List<NetworkMonitor> callbacks(Context context) {
        // Reads the callbacks held by Robolectric's shadow ConnectivityManager, keeping only
        // NetworkMonitor instances.
        return shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks()
                .stream().filter(c -> c instanceof NetworkMonitor).map(c -> (NetworkMonitor) c).collect(Collectors.toList());
    }
}
