/*
 * Checks that a refused log upload reaches the driver as a toast. The server answers each POST
 * under a driver's logs path with status 503 and the body busy, the main activity is launched, and
 * Help and Send logs are triggered. The test then polls the latest toast until it equals the
 * failure string formatted with that body.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.provider.Settings;
import android.view.Menu;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.solralio.curb.CurbApp;
import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;

import app.core2.DriverPrefs;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Help > Send logs when the log service refuses the upload: the driver is told the logs were not sent, and why. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SendLogsRefusedAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        // The pattern matches any driver id and any file name, so the upload is refused whatever
        // name the app builds.
        backend.handle("POST", "/drivers/[^/]+/logs/.+", (request, server) -> new BackendServer.Response(503, "busy"));
        // Set after the handler is in place and before the launch.
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void refusedUploadIsReported() throws Exception {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // The phone: automatic date and time on; a driver signed in.
            Settings.Global.putInt(CurbApp.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
            Settings.Global.putInt(CurbApp.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
            DriverPrefs.setDriverId("1234");
        });
        try (ActivityScenario<NavigationGeneralActivity> scenario = ActivityScenario.launch(NavigationGeneralActivity.class)) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
                menu.performIdentifierAction(R.id.nav_help, 0);
                menu.performIdentifierAction(R.id.nav_send_logs, 0);
            });
            // The expected text is the failure string with the response body busy as its argument,
            // so the test needs the body, not just the status, to reach the message.
            String expected = CurbApp.getAppContext().getString(R.string.failed_to_send_logs, "busy");
            String shown = null;
            // Polls up to 100 times at 100 ms, idling the main thread each time so a posted toast
            // is shown, and stops once the latest toast matches.
            for (int i = 0; i < 100 && !expected.equals(shown); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                shown = ShadowToast.getTextOfLatestToast();
            }
            assertEquals(expected, shown);
        }
    }
}
