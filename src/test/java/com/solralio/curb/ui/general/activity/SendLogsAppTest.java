/*
 * Checks the Send logs menu item end to end against a local backend. Two dated log files are
 * written with backdated modification times, the main activity is launched, Help and then Send
 * logs are triggered from the navigation menu, and the test polls the server for the upload. The
 * upload must be a single POST under the driver's logs path, whose body is a ZIP that names the
 * newer file but not the older one, and a toast then reports success. writeLog creates the log
 * directory if needed and sets each file's age.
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

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Help > Send logs on the main screen: the newest two of the app's log files are zipped and uploaded under the
 * driver's id, and the driver is told they were sent.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SendLogsAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        // Set before the activity launches, so the app sends the upload to this server.
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void sendLogsUploadsNewestLogFiles() throws Exception {
        // The settings and the driver id are written on the main thread before the launch; the id
        // 1234 is what the upload path is checked against.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // The phone: automatic date and time on; a driver signed in.
            Settings.Global.putInt(CurbApp.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
            Settings.Global.putInt(CurbApp.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
            DriverPrefs.setDriverId("1234");
        });
        // Earlier days' logs on the phone, older than today's, which the app is writing.
        File dir = new File(((CurbApp) CurbApp.getApplication()).getLogDirectory());
        // The files are three and two days old. With the log the app is writing today as the
        // newest, the newest two are today's and older, which leaves oldest out.
        File oldest = writeLog(dir, "taxi-driver-2024-01-01.log", 3);
        File older = writeLog(dir, "taxi-driver-2024-01-02.log", 2);

        try (ActivityScenario<NavigationGeneralActivity> scenario = ActivityScenario.launch(NavigationGeneralActivity.class)) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
                menu.performIdentifierAction(R.id.nav_help, 0);
                menu.performIdentifierAction(R.id.nav_send_logs, 0);
            });

            List<BackendServer.Request> uploads = List.of();
            // Polls up to 100 times at 100 ms, about ten seconds, and stops as soon as one
            // matching request is seen.
            for (int i = 0; i < 100 && uploads.isEmpty(); i++) {
                Thread.sleep(100);
                uploads = backend.requests().stream()
                        .filter(r -> r.method.equals("POST") && r.path.startsWith("/drivers/1234/logs/"))
                        .collect(Collectors.toList());
            }
            assertEquals(1, uploads.size());
            String zip = uploads.get(0).body;
            // The file name starts with and- and ends with two stamps, each of eight digits, an
            // underscore and six digits.
            assertTrue(uploads.get(0).path.matches("/drivers/1234/logs/and-.+_\\d{8}_\\d{6}-\\d{8}_\\d{6}\\.zip"));
            // PK is the ZIP signature. Entry names are stored as plain text in ZIP headers, so
            // contains can find the file names in the body string.
            assertTrue(zip.startsWith("PK"));
            assertTrue(zip.contains(older.getName()));
            assertFalse(zip.contains(oldest.getName()));

            // Gives the success toast time to be posted after the upload before the latest toast
            // is read.
            Thread.sleep(200);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity ->
                    assertEquals(activity.getString(R.string.logs_sent), ShadowToast.getTextOfLatestToast()));
        }
    }

    private static File writeLog(File dir, String name, int daysAgo) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.writeString(file.toPath(), "log line\n");
        // The long literal keeps the product from overflowing int; 3 days gives 3 * 86,400,000 =
        // 259,200,000 ms before now.
        file.setLastModified(System.currentTimeMillis() - daysAgo * 86_400_000L);
        return file;
    }
}
