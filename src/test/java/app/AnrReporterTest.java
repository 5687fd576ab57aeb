package app;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A main thread stalled past the watchdog's timeout: the report is logged, then the ANRError itself goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnrReporterTest {

    @Test
    public void aStalledMainThreadIsReportedAsTheAnrError() throws Exception {
        Throwable[] thrown = new Throwable[1];
        ANRWatchDog watchdog = new ANRWatchDog(300).setIgnoreDebugger(true).setANRListener(error -> {
            try {
                AnrReporter.INSTANCE.onAppNotResponding(error);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        watchdog.start();
        // The test runs on the main thread, which runs nothing posted to it while it sleeps.
        for (int i = 0; i < 50 && thrown[0] == null; i++) {
            Thread.sleep(100);
        }
        watchdog.interrupt();
        assertTrue(String.valueOf(thrown[0]), thrown[0] instanceof ANRError);
    }
}
