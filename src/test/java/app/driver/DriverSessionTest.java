/*
 * Exercises DriverSession under Robolectric, after clearing the PrefsManager singleton, around a
 * DriverInfo proxy. Each test writes values through setters and reads them back, sometimes through
 * differently named getters. It also checks that resetTrip, pauseTrip, setDestination and endTrip
 * clear or replace what was written.
 */
package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.prefs.PrefsManager;
import com.quarera.core.domain.data.Vehicle;
import com.solralio.curb.ride.payload.Address;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DriverSessionTest {

    private DriverSession session;

    /**
     * Answers every DriverInfo call with the string "token", whatever method is called.
     */
    static DriverInfo driverInfo() {
        return (DriverInfo) Proxy.newProxyInstance(DriverInfo.class.getClassLoader(),
                new Class<?>[]{DriverInfo.class}, (proxy, method, args) -> "token");
    }

    @Before
    public void setUp() throws Exception {
        // Clears PrefsManager's static instance by reflection, so each test starts from a newly
        // created manager instead of values left by the previous test.
        Field f = PrefsManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        session = new DriverSession(driverInfo());
    }

    @Test
    public void resetTripClearsTripAndOfferFlag() {
        // setCharged and isDriverAssigned share one state. Setting a trip id then turns isPaid on
        // and isDriverAssigned off, and resetTrip turns isPaid and isCancelled off.
        session.setCharged(true);
        assertTrue(session.isDriverAssigned());
        session.setTripId("t1");
        assertTrue(session.isPaid());
        assertFalse(session.isDriverAssigned());

        session.resetTrip();

        assertFalse(session.isPaid());
        assertFalse(session.isCancelled());
    }

    @Test
    public void shiftUuidStaysUntilPauseTrip() {
        // getCustomerPhone returns the same value on repeated calls, and a different one once
        // pauseTrip has run.
        String first = session.getCustomerPhone();
        assertEquals(first, session.getCustomerPhone());
        session.pauseTrip();
        assertNotEquals(first, session.getCustomerPhone());
    }

    @Test
    public void routesAreKeptPerSession() {
        Address a = new Address("A", 1.0, 2.0);
        Address b = new Address("B", 3.0, 4.0);
        // Each session key holds its own address; setDestination for s1 removes only s1's entry
        // and leaves s2's in place.
        session.assignRoute("s1", a);
        session.assignRoute("s2", b);
        assertEquals(a, session.findRouteByDriver("s1"));
        session.setDestination("s1");
        assertNull(session.findRouteByDriver("s1"));
        assertEquals(b, session.findRouteByDriver("s2"));
    }

    @Test
    public void tripVehicleGivesCustomerNameFromItsId() {
        // getCustomerName returns the vehicle's first constructor argument, and getVehicleInfo
        // returns an equal Vehicle.
        session.setTripInfo(new Vehicle("imsi-1", "AB1"));
        assertEquals("imsi-1", session.getCustomerName());
        assertEquals(new Vehicle("imsi-1", "AB1"), session.getVehicleInfo());
    }

    @Test
    public void sharedKeysAreReadBack() {
        // Each pair of differently named accessors reads back one stored value; endTrip afterwards
        // clears the value read by getDriverId.
        session.setAutoAccept(true);
        assertTrue(session.isBusy());
        session.setPickupAddress("partner");
        assertEquals("partner", session.getPartnerName());
        session.setPaymentId("ride-9");
        assertEquals("ride-9", session.getDriverId());
        session.endTrip();
        assertEquals("", session.getDriverId());
    }
}
