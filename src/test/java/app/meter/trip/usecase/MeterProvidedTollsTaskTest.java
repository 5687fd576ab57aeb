/*
 * Runs MeterProvidedTollsTask.process over shared-trip rides held in a list behind a
 * RideRepository proxy, and reads each ride's resulting payment from payments. Rides are added in
 * start order. Each has a FareController whose getFareDetails returns the meter fare, plus a
 * stored fare container. The reported container names a session and carries a 99.00 fare,
 * surcharges and timestamped itemized tolls. The tests show which tolls and amounts the task
 * assigns to the first-started ride and to a later one.
 */
package app.meter.trip.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.quarera.core.domain.data.GeoLocation;
import com.quarera.core.domain.data.MeterTollsContainer;
import com.solralio.curb.trip.FareContainer;
import com.solralio.curb.trip.FareDetails;
import com.solralio.curb.trip.ItemizedToll;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.broker.task.TaskBroker;
import app.core.AppServices;
import app.core.UseCaseHandler;
import app.core.UseCaseScheduler;
import app.ride.FareController;
import app.ride.RideRepository;
import app.trip.store.MessageRepository;

/**
 * Tolls the meter reports at the end of a shared trip go to the ride that started first, from its
 * start on; a later ride keeps its own tolls and takes the new fare and surcharges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MeterProvidedTollsTaskTest {

    /**
     * Rides in insertion order; getRides and getActiveRides return new lists, so changes the task
     * makes to a returned list don't reach this one.
     */
    private final List<RideRepository.Ride> rides = new ArrayList<>();
    /**
     * Payment per ride id as passed to setRidePayment; a second call for the same id replaces the
     * first.
     */
    private final Map<String, FareDetails> payments = new HashMap<>();

    /**
     * Builds a fare with the given amount and tolls, zero for the other amounts, and an empty
     * mutable surcharge map and toll list that the task can add to.
     */
    private static FareDetails fare(String amount, String tolls) {
        FareDetails details = new FareDetails(new BigDecimal(amount), BigDecimal.ZERO, new BigDecimal(tolls),
                BigDecimal.ZERO, BigDecimal.ZERO, new HashMap<>());
        details.setItemizedTolls(new ArrayList<>());
        return details;
    }

    private void addRide(String id, long start, FareDetails meterFare, FareDetails stored) {
        Map<String, Function<Object[], Object>> answers = new HashMap<>();
        answers.put("getFareDetails", args -> meterFare);
        FareController controller = Fakes.of(FareController.class, answers);
        GeoLocation location = new GeoLocation(0.0, 0.0, 0f, 0f, start);
        RideRepository.Details details = new RideRepository.Details(0f, location, location, id, 1, null);
        // The second argument is the ride's 1-based position in the list; the third and last
        // arguments are the same for every ride.
        rides.add(new RideRepository.Ride(id, rides.size() + 1, true, controller, details,
                new FareContainer(stored, null, id, id), false));
    }

    @Before
    public void setUp() {
        Map<String, Function<Object[], Object>> repo = new HashMap<>();
        repo.put("getRides", args -> new ArrayList<>(rides));
        repo.put("getActiveRides", args -> new ArrayList<>(rides));
        // True only with two or more rides, which every test here sets up.
        repo.put("hasRides", args -> rides.size() > 1);
        repo.put("findRide", args -> {
            for (RideRepository.Ride ride : rides) if (ride.getId().equals(args[0])) return ride;
            return null;
        });
        repo.put("setRidePayment", args -> payments.put((String) args[0], (FareDetails) args[1]));
        AppServices.INSTANCE.setRideController(Fakes.of(RideRepository.class, repo));
        AppServices.INSTANCE.setMessageRepository(Fakes.of(MessageRepository.class, Collections.emptyMap()));
        AppServices.INSTANCE.setTasksStore(Fakes.of(TaskBroker.class, Collections.emptyMap()));
        // The scheduler proxy's methods do nothing and return null.
        AppServices.INSTANCE.setTaskHandler(new UseCaseHandler(Fakes.of(UseCaseScheduler.class, Collections.emptyMap())));
    }

    private static MeterTollsContainer tollsFor(String sessionId, Map<String, BigDecimal> surcharges, ItemizedToll... tolls) {
        // In the tests that check the fare, this reported 99.00 does not appear; the ride's stored
        // or meter fare is used instead.
        FareDetails reported = fare("99.00", "0.00");
        reported.setSurcharges(surcharges);
        reported.setItemizedTolls(new ArrayList<>(Arrays.asList(tolls)));
        return new MeterTollsContainer(sessionId, reported);
    }

    @Test
    public void firstRideGetsTheTollsFromItsStartOnAndItsOwnFare() {
        addRide("first", 1000L, fare("12.00", "0.00"), fare("12.00", "0.00"));
        addRide("second", 2000L, fare("8.00", "0.00"), fare("8.00", "0.00"));

        // The first ride started at 1000, so Bridge at 900 is dropped. That leaves Tunnel 3.00
        // plus Turnpike 4.25, which is 7.25 in two items, and the fare stays at the ride's own
        // 12.00.
        new MeterProvidedTollsTask().process(tollsFor("first", new HashMap<>(),
                new ItemizedToll("Bridge", "2.50", 900L),
                new ItemizedToll("Tunnel", "3.00", 1200L),
                new ItemizedToll("Turnpike", "4.25", 1500L)));

        FareDetails paid = payments.get("first");
        assertEquals(new BigDecimal("7.25"), paid.getTolls());
        assertEquals(2, paid.getItemizedTolls().size());
        assertEquals(new BigDecimal("12.00"), paid.getFare());
    }

    @Test
    public void laterRideKeepsItsTollsAndTakesTheNewFareAndSurcharges() {
        FareDetails storedSecond = fare("5.00", "6.12");
        addRide("first", 1000L, fare("12.00", "0.00"), fare("12.00", "0.00"));
        addRide("second", 2000L, fare("8.00", "0.00"), storedSecond);
        Map<String, BigDecimal> surcharges = new HashMap<>();
        surcharges.put("congestionSurcharge", new BigDecimal("2.50"));

        // For the later ride, the stored FareDetails object itself is updated. Its fare becomes
        // the meter's 8.00 instead of the stored 5.00, its tolls stay at 6.12 despite the reported
        // Tunnel 3.00, and the congestion surcharge is copied in.
        new MeterProvidedTollsTask().process(tollsFor("second", surcharges,
                new ItemizedToll("Tunnel", "3.00", 2500L)));

        FareDetails paid = payments.get("second");
        assertSame(storedSecond, paid);
        assertEquals(new BigDecimal("8.00"), paid.getFare());
        assertEquals(new BigDecimal("6.12"), paid.getTolls());
        assertEquals(new BigDecimal("2.50"), paid.getSurcharges().get("congestionSurcharge"));
    }

    @Test
    public void tollAnotherRideAlreadyHoldsIsNotChargedAgain() {
        FareDetails secondMeterFare = fare("8.00", "4.25");
        // The second ride's meter fare already lists Turnpike 4.25 at 2500, with the same name,
        // amount and time as one of the reported tolls.
        secondMeterFare.setItemizedTolls(new ArrayList<>(Arrays.asList(new ItemizedToll("Turnpike", "4.25", 2500L))));
        addRide("first", 1000L, fare("12.00", "0.00"), fare("12.00", "0.00"));
        addRide("second", 2000L, secondMeterFare, fare("8.00", "4.25"));

        new MeterProvidedTollsTask().process(tollsFor("first", new HashMap<>(),
                new ItemizedToll("Tunnel", "3.00", 1200L),
                new ItemizedToll("Turnpike", "4.25", 2500L)));

        // Only Tunnel 3.00 stays with the first ride; the Turnpike already held by the second ride
        // is not charged again.
        FareDetails paid = payments.get("first");
        assertEquals(new BigDecimal("3.00"), paid.getTolls());
        assertEquals(1, paid.getItemizedTolls().size());
    }
}
