/*
 * Checks that NetworkStateMonitor callbacks and registration drive the connection state held by
 * the StatusLiveData singleton. Setup resets the singleton by reflection and re-initialises it. It
 * then attaches a forever observer that records each delivered isInternetConnected value. Finally
 * it clears that list, so anything delivered during setup is not counted.
 */
package app.driver.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.network.NetworkStateMonitor;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StatusLiveDataTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final List<Boolean> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field f = StatusLiveData.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        StatusLiveData.init(context);
        StatusLiveData.getInstance().observeForever(s -> seen.add(s.isInternetConnected()));
        seen.clear();
    }

    @Test
    public void followsNetworkLostAndAvailable() {
        NetworkStateMonitor monitor = new NetworkStateMonitor();
        StatusLiveData.setUserNotified(true);

        monitor.onLost(null);
        // Idling the Robolectric main looper runs pending main-thread work, so the new value and
        // the observer call are in place before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StatusLiveData.getInstance().getValue().isInternetConnected());
        assertTrue(StatusLiveData.getInstance().getValue().isUserNotified());

        monitor.onAvailable(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StatusLiveData.getInstance().getValue().isInternetConnected());
        // Coming back online also clears the user-notified flag; onLost had left it set.
        assertFalse(StatusLiveData.getInstance().getValue().isUserNotified());
        // Exactly one observer call per transition: false on loss, then true on return.
        assertEquals(List.of(false, true), seen);
    }

    @Test
    public void registerWithoutNetworkMarksDisconnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts from connected, so the assertion shows that register itself flips the state when
        // the shadow ConnectivityManager reports no active network.
        StatusLiveData.setInternetConnected();
        shadowOf(cm).setActiveNetworkInfo(null);

        new NetworkStateMonitor().register(context);
        assertFalse(StatusLiveData.getInstance().getValue().isInternetConnected());
    }
}
