/*
 * Checks that RideEventTracker counts a completed trip once per session id and counts again after
 * resetTripTracking. setUp clears the PrefsManager and StatusLiveData instances by reflection,
 * gives AppServices a DriverSession whose DriverInfo answers "token" to every call, and registers
 * a MeterController proxy that counts its pause calls.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.core.AppServices;
import app.driver.DriverInfo;
import app.driver.DriverSession;
import app.driver.status.StatusLiveData;
import app.prefs.PrefsManager;
import app.terminal.listeners.MeterController;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RideEventTrackerTest {

    /**
     * Static so the proxy lambda and the test read one counter; setUp resets it to zero.
     */
    private static final AtomicInteger completions = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        Field f = PrefsManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Field status = StatusLiveData.class.getDeclaredField("instance");
        status.setAccessible(true);
        status.set(null, null);
        StatusLiveData.init(ApplicationProvider.getApplicationContext());
        completions.set(0);
        DriverInfo info = (DriverInfo) Proxy.newProxyInstance(DriverInfo.class.getClassLoader(),
                new Class<?>[]{DriverInfo.class}, (proxy, method, args) -> "token");
        AppServices.INSTANCE.setSettings(new DriverSession(info));
        AppServices.INSTANCE.setLeanplumMetrics((MeterController) Proxy.newProxyInstance(
                MeterController.class.getClassLoader(), new Class<?>[]{MeterController.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("pause")) completions.incrementAndGet();
                    return null;
                }));
        // Keeps events queued, so nothing is sent.
        RideEventTracker.INSTANCE.standby();
    }

    @Test
    public void completedTripIsTrackedOncePerSession() {
        // s1 with r1 counts once (1); s1 again with r2 adds nothing; s2 with r3 brings the count
        // to 2.
        RideEventTracker.INSTANCE.showDialog("s1", "r1");
        RideEventTracker.INSTANCE.showDialog("s1", "r2");
        assertEquals(1, completions.get());
        RideEventTracker.INSTANCE.showDialog("s2", "r3");
        assertEquals(2, completions.get());

        // After the reset s2 counts as new again, so r4 on s2 makes the count 3.
        RideEventTracker.INSTANCE.resetTripTracking();
        RideEventTracker.INSTANCE.showDialog("s2", "r4");
        assertEquals(3, completions.get());
    }
}
