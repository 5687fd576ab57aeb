/*
 * Checks the trip toll store: the required count, the limit, the exact decimal total, how manual
 * and zone tolls are told apart, and what survives a rebuild from prefs. In this store, removeItem
 * takes a toll onto the trip and addItem takes a held toll off. Manual tolls come from findItem
 * and are listed as items; zone tolls go into the history, newest first. The total lives in a
 * shared live-data singleton, so setUp zeroes it and clears the prefs manager's cached instance
 * before each test. The last test nulls the toll live data's singleton twice, so the toll it reads
 * back has to come from storage.
 */
package app.tolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.prefs.PrefsManager;
import com.quarera.core.domain.data.ZoneToll;
import com.solralio.curb.livedata.DefaultZeroTotalLiveData;
import com.solralio.curb.livedata.TollLiveData;

/**
 * The trip's tolls: adding stops at the required count, the running total moves by each toll's applied value
 * in exact decimals, manual tolls and zone tolls are told apart, and the trip's tolls and total survive a
 * restart through prefs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TollsStoreTest {

    @Before
    public void setUp() throws Exception {
        // Setting the static instance to null makes the next getInstance build a new prefs
        // manager.
        Field f = PrefsManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // The total is held in a shared singleton, so without this a total from an earlier test
        // would carry over.
        DefaultZeroTotalLiveData.INSTANCE.setValue(BigDecimal.ZERO);
    }

    @Test
    public void addingStopsAtTheRequiredCountAndTotalsAreExact() {
        TollsStore store = new TollsStore();
        ZoneToll bridge = new ZoneToll("Bridge", 0.1, 0.1, 0.05);
        ZoneToll tunnel = new ZoneToll("Tunnel", 0.2, 0.2, 0.15);
        // findItem(4.5) builds a manual toll worth 4.5; it is taken onto the trip below.
        ZoneToll manual = store.findItem(4.5);

        store.removeItem(bridge);
        store.removeItem(tunnel);
        // 0.1 + 0.2 adds up to exactly 0.3 here, where double addition would give
        // 0.30000000000000004.
        assertEquals(new BigDecimal("0.3"), store.getTotal());
        assertFalse(store.isActive());
        // The third toll reaches the required count: isActive turns true only now.
        store.removeItem(manual);
        assertTrue(store.isActive());
        assertFalse(store.isReady());
        // The required count is reached: a fourth toll is not taken.
        store.removeItem(new ZoneToll("Ferry", 9.0, 0, 0));
        // 0.1 + 0.2 + 4.5 = 4.8; the Ferry's 9.0 is not added.
        assertEquals(new BigDecimal("4.8"), store.getTotal());
        assertEquals(List.of(manual), store.getItems());
        // Only the zone tolls are in the history, the newest one first.
        assertEquals(List.of(tunnel, bridge), store.getHistory());
        // The rate is the manual toll's value.
        assertEquals(4.5, store.getRate(), 0.0);
        assertEquals(4.5, store.priceOf(manual), 0.0);
        // No peak hours known: zone tolls cost their off-peak value.
        assertEquals(0.15, store.priceOf(tunnel), 0.0);

        // Removing a toll the trip holds takes its value off; one it doesn't hold changes nothing.
        store.addItem(tunnel);
        // The Ferry was refused above, so the trip does not hold it and the total stays 4.6.
        store.addItem(new ZoneToll("Ferry", 9.0, 0, 0));
        assertEquals(new BigDecimal("4.6"), store.getTotal());
        assertEquals(List.of(bridge), store.getHistory());
    }

    @Test
    public void limitAndRequiredCountAreSetApart() {
        TollsStore store = new TollsStore();
        // With nothing set, getCount reports 14, and after setLimit it reports the limit.
        assertEquals(14, store.getCount());
        store.setLimit(20);
        assertEquals(20, store.getCount());
        // With a required count of 1, the first toll makes the store active and the second is
        // refused, so the total stays 2.5.
        store.setCount(1);
        store.removeItem(new ZoneToll("Bridge", 2.5, 0, 0));
        assertTrue(store.isActive());
        store.removeItem(new ZoneToll("Tunnel", 3.0, 0, 0));
        assertEquals(new BigDecimal("2.5"), store.getTotal());
    }

    @Test
    public void tripTollsAndTotalComeBackAfterARestartAndResetClearsThem() {
        TollsStore store = new TollsStore();
        store.removeItem(new ZoneToll("Bridge", 2.5, 0, 0));
        // 2.5 from the zone toll plus the manual 3.0 gives 5.5.
        store.removeItem(store.findItem(3.0));
        // The shared total is zeroed, so the 5.5 the new store reports must come back from prefs.
        DefaultZeroTotalLiveData.INSTANCE.setValue(BigDecimal.ZERO);

        TollsStore restarted = new TollsStore();
        assertEquals(new BigDecimal("5.5"), restarted.getTotal());
        assertEquals(3.0, restarted.getRate(), 0.0);
        assertEquals(1, restarted.getHistory().size());

        restarted.resetState();
        // The reset's effects are checked only after the main looper has run the tasks waiting on
        // it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(BigDecimal.ZERO, restarted.getTotal());
        // A new store after the reset starts with an empty history, so the reset also cleared what
        // was stored.
        assertTrue(new TollsStore().getHistory().isEmpty());
    }

    @Test
    public void zoneTollComesBackAfterARestartWithItsCents() throws Exception {
        Field f = TollLiveData.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        // With the singleton nulled, the next getInstance builds a new instance.
        f.set(null, null);
        TollLiveData.getInstance().setValue(new ZoneToll("Bridge", 6.12, 6.12, 4.35));

        // Nulled again, so getValue below must restore the toll from storage and not from memory.
        f.set(null, null);
        ZoneToll restored = TollLiveData.getInstance().getValue();
        // Equality here needs the name and all three values, 6.12, 6.12 and 4.35, to come back
        // unchanged.
        assertEquals(new ZoneToll("Bridge", 6.12, 6.12, 4.35), restored);
    }
}
