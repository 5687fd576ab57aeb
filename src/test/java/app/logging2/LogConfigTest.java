/*
 * Verifies the pruning done by the LogConfig Timber tree when it writes. Log files carrying the
 * configured name prefix are removed oldest first beyond the maximum count, or once they are older
 * than the retention days. Unrelated files stay. Each test plants a tree over a temporary folder,
 * and all trees are uprooted afterwards so later tests don't log through it.
 */
package app.logging2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import timber.log.Timber;

public class LogConfigTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void uproot() {
        Timber.uprootAll();
    }

    private void plant(int maxFileCount, int retentionDays) {
        // Log level 3 equals Android's Log.DEBUG, and the Timber.d calls below do reach the file.
        Timber.plant(new LogConfig.Builder().setLogDirectory(dir.getRoot().getPath()).setLogFileName("taxi-driver")
                .setLogLevel(3).setMaxFileCount(maxFileCount).setRetentionDays(retentionDays).build());
    }

    @Test
    public void newFilePrunesOldestBeyondMaxCount() throws Exception {
        dir.newFile("taxi-driver-2020-01-01.log");
        dir.newFile("taxi-driver-2020-01-02.log");
        dir.newFile("taxi-driver-2020-01-03.log");
        dir.newFile("other.txt");
        plant(2, 0);

        // Three entries remain: the newly written log file, the newest dated file and other.txt,
        // which lacks the name prefix.
        Timber.d("line");

        assertFalse(new File(dir.getRoot(), "taxi-driver-2020-01-01.log").exists());
        assertFalse(new File(dir.getRoot(), "taxi-driver-2020-01-02.log").exists());
        assertTrue(new File(dir.getRoot(), "taxi-driver-2020-01-03.log").exists());
        assertTrue(new File(dir.getRoot(), "other.txt").exists());
        assertEquals(3, dir.getRoot().list().length);
    }

    @Test
    public void filesPastRetentionArePruned() throws Exception {
        File old = dir.newFile("taxi-driver-2020-01-01.log");
        // Both file names carry old dates, so keeping recent shows that age comes from the
        // modification time: 29 days is past the 28-day retention, and 27 days is within it.
        old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(29));
        File recent = dir.newFile("taxi-driver-2020-01-02.log");
        recent.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(27));
        plant(10, 28);

        Timber.d("line");

        assertFalse(old.exists());
        assertTrue(recent.exists());
    }
}
