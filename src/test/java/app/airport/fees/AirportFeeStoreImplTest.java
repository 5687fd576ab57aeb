/*
 * Builds AirportFeeStoreImpl directly, with the trip settings and preferences it uses set through
 * AppServices and PrefsManager, then checks the fee each airport gets and which ride fees remain
 * after a drop-off.
 */
package app.airport.fees;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.core.AppServices;
import app.prefs.PrefsManager;
import app.trip.session.TripSession;
import com.quarera.core.domain.data.Airport;

/**
 * Each airport of the schedule in effect carries the fee that matches the driver's mode, or none; a drop-off
 * drops other rides' fee for the same pickup airport, also after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AirportFeeStoreImplTest {

    @Test
    public void airportWithoutAMatchingFeeChargesNothing() {
        // No mode set counts as regulated, on a regular (not shared) trip: limo regular fees apply.
        AppServices.INSTANCE.setSettings((TripSession) Proxy.newProxyInstance(TripSession.class.getClassLoader(),
                new Class<?>[]{TripSession.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null));
        AirportFeeStoreImpl store = new AirportFeeStoreImpl();
        // remove is handed a schedule whose only entry is already in effect: JFK's one fee is limo
        // regular at 5.00, and LGA's one fee is taxi regular at 3.00.
        store.remove("{\"airportFeesData\":[{\"validFrom\":\"2020-01-01T00:00:00+0000\",\"airports\":["
                + "{\"name\":\"JFK\",\"feeAmount\":0,\"terminals\":[],"
                + "\"fees\":[{\"amount\":5.00,\"vehicleType\":\"limo\",\"tripType\":\"regular\"}]},"
                + "{\"name\":\"LGA\",\"feeAmount\":0,\"terminals\":[],"
                + "\"fees\":[{\"amount\":3.00,\"vehicleType\":\"taxi\",\"tripType\":\"regular\"}]}]}]}");

        List<Airport> airports = store.getSortedMessages();

        // compareTo is used because BigDecimal.equals also compares scale, so 5.00 and 5 would not
        // be equal.
        assertEquals(0, new BigDecimal("5.00").compareTo(airports.get(0).getFeeAmount()));
        // LGA's 3.00 fee is for taxi, so while limo regular fees apply it gets zero, not 3.00.
        assertEquals(0, BigDecimal.ZERO.compareTo(airports.get(1).getFeeAmount()));
    }

    @Test
    public void pickupFeesDroppedAtADropoffStayDroppedAfterARestart() throws Exception {
        // Clears the static instance field of PrefsManager so the test does not reuse a manager
        // left over from an earlier test.
        Field prefs = PrefsManager.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        AirportFeeStoreImpl store = new AirportFeeStoreImpl();
        AppServices.INSTANCE.setAirportFeesRepository(store);
        Airport jfk = new Airport("JFK", Collections.emptyList(), new BigDecimal("5.00"), Collections.emptyList());
        store.storeMessage(true, "ride-1", jfk);
        store.storeMessage(true, "ride-2", jfk);

        // Both rides were stored with JFK as their pickup; cancelling ride-1 drops ride-2's fee
        // and keeps ride-1's.
        new AirportFeeManager().cancelFare("ride-1");

        // A second store reads the kept state anew, so {ride-1} here shows the removal was
        // persisted and not only held by the first store.
        assertEquals(Collections.singleton("ride-1"), new AirportFeeStoreImpl().getMessages().keySet());
    }
}
