/*
 * Checks how ForegroundTracker turns activity lifecycle callbacks into its foreground flag and
 * into calls on the TerminalControl held by AppServices. Before each test a dynamic proxy is
 * registered there that records only the name of each method called on it, so each test compares
 * the exact order of calls.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.AppServices;
import app.terminal.listeners.TerminalControl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForegroundTrackerTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty each time while the
     * proxy set in setUp appends to it.
     */
    private final List<String> sessionCalls = new ArrayList<>();
    private final ForegroundTracker tracker = new ForegroundTracker();
    private final Activity first = Robolectric.buildActivity(Activity.class).get();
    private final Activity second = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void setUp() {
        AppServices.INSTANCE.setMetrics((TerminalControl) Proxy.newProxyInstance(
                TerminalControl.class.getClassLoader(), new Class<?>[]{TerminalControl.class},
                (proxy, method, args) -> { sessionCalls.add(method.getName()); return null; }));
    }

    @Test
    public void stopOfShownActivitySendsToBackground() {
        tracker.onActivityResumed(first);
        assertTrue(tracker.isInForeground());

        tracker.onActivityStopped(first);
        assertFalse(tracker.isInForeground());
        // The resume gives one disconnect, and the stop of that same activity gives initialize.
        assertEquals(List.of("disconnect", "initialize"), sessionCalls);
    }

    @Test
    public void stopOfOlderActivityKeepsForeground() {
        tracker.onActivityResumed(first);
        tracker.onActivityResumed(second);
        // first is stopped after second was resumed, so the tracker stays in foreground and the
        // stop adds no call; the list holds one disconnect per resume.
        tracker.onActivityStopped(first);
        assertTrue(tracker.isInForeground());
        assertEquals(List.of("disconnect", "disconnect"), sessionCalls);
    }
}
