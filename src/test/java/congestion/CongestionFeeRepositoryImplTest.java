/*
 * Feeds CongestionFeeRepositoryImpl a JSON config through setCurrency and checks what a newly
 * constructed instance reads back, which stands for the app restarting. PrefsManager's singleton
 * field is emptied before each test, so stored values are read through a new one.
 */
package congestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.prefs.PrefsManager;

/**
 * The market's congestion fee config: kept over a restart, a text that does not parse keeps the config held, and
 * a reset clears it at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CongestionFeeRepositoryImplTest {

    /**
     * The fee amount 2.75 is compared as BigDecimal "2.75", and BigDecimal equals also compares
     * scale, so 2.750 would fail.
     */
    private static final String CONFIG = "{\"congestionFeeData\":{\"feeAmount\":2.75,"
            + "\"congestionPolygon\":[{\"lat\":40.7,\"long\":-74.0}],"
            + "\"marketPolygon\":[{\"lat\":40.6,\"long\":-74.1}]}}";

    @Before
    public void setUp() throws Exception {
        // The instance field is private and static: it is opened and set to null with a null
        // target so it is not carried over from an earlier test.
        Field f = PrefsManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void configThatDoesNotParseKeepsTheHeldOneOverARestart() {
        CongestionFeeRepositoryImpl repository = new CongestionFeeRepositoryImpl();
        repository.setCurrency(CONFIG);
        // The text stops after the key and cannot parse; the earlier 2.75 config must still be
        // what a new instance reads.
        repository.setCurrency("{\"congestionFeeData\":");

        CongestionFeeRepositoryImpl restarted = new CongestionFeeRepositoryImpl();

        assertEquals(new BigDecimal("2.75"), restarted.getFeeResponse().getCongestionFeeData().getFeeAmount());
    }

    @Test
    public void resetClearsTheConfigInMemoryAndStorage() {
        CongestionFeeRepositoryImpl repository = new CongestionFeeRepositoryImpl();
        repository.setCurrency(CONFIG);

        repository.reset();

        assertNull(repository.getFeeResponse());
        // A second, new instance shows that storage was cleared as well as memory.
        assertNull(new CongestionFeeRepositoryImpl().getFeeResponse());
    }
}
