/*
 * Runs MeterOffFareDetailsUseCase.process against proxy services installed in AppServices and
 * records their side effects. Meter submissions are captured in sent and answered at once with
 * success. Commands handed to the task slot's request holder land in queued, and fares stored per
 * ride go into stored. The two tests differ only in whether TripCompletedUseCase holds a saved
 * trip-completed message. That message decides between queuing it and submitting a second action
 * with the repository's default payment, then queuing the payment-options message.
 */
package app.meter.trip.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.quarera.core.domain.data.GeoLocation;
import com.quarera.core.domain.data.MeterContainer;
import com.quarera.core.domain.data.SendActionModel;
import com.solralio.curb.ride.payload.ActionName;
import com.solralio.curb.ride.payload.Message2;
import com.solralio.curb.trip.FareContainer;
import com.solralio.curb.trip.FareDetails;
import com.solralio.curb.trip.TripDetails;

import java.math.BigDecimal;
import java.util.ArrayList;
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

import app.action.impl.handler.TripCompletedUseCase;
import app.base.BaseApplication;
import app.broker.task.RequestHolder;
import app.broker.task.TaskSlot;
import app.core.AppServices;
import app.core.usecase.CommandTask;
import app.ride.RideRepository;
import app.terminal.listeners.MeterEventListener;
import app.terminal.listeners.MeterService;
import app.trip.session.TripSession;
import app.trip.store.MessageRepository;
import j.c.b.handler.TerminalSource;

/**
 * The meter-off fare goes out as RIDER_DROPOFF. A trip-completed message that is waiting is then
 * queued; without one the trip ends (TRIP_ENDED with the summed payment) and the payment options
 * are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MeterOffFareDetailsUseCaseTest {

    /**
     * Every SendActionModel passed to submitTrip, in call order.
     */
    private final List<SendActionModel> sent = new ArrayList<>();
    /**
     * Every CommandTask passed to setRequest; the tests check the last one.
     */
    private final List<CommandTask> queued = new ArrayList<>();
    private final Map<String, FareContainer> stored = new HashMap<>();
    /**
     * Returned by getDefaultPayment; assertSame later shows that this very object is what gets
     * sent.
     */
    private final FareDetails summedPayment = new FareDetails(new BigDecimal("20.00"), BigDecimal.ZERO,
            BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null);

    private static Message2 message(String id, String type) {
        return new Gson().fromJson("{\"messageId\":\"" + id + "\",\"header\":{\"messageType\":\"" + type + "\"}}",
                Message2.class);
    }

    /**
     * Unwraps the message a queued CommandTask carries, assuming its request value is a
     * CommandTask.Container; any other request type throws ClassCastException.
     */
    private static Message2 queuedMessage(CommandTask task) {
        return ((CommandTask.Container) task.getRequestValue()).getMessage();
    }

    @Before
    public void setUp() {
        Map<String, Function<Object[], Object>> meter = new HashMap<>();
        // Calls the success callback synchronously, so process carries on to its next step within
        // the same call and the tests need no waiting.
        meter.put("submitTrip", args -> {
            sent.add((SendActionModel) args[0]);
            ((MeterService.ResultCallback2<MeterService.MeterResult>) args[1]).onSuccess(new MeterService.MeterResult());
            return null;
        });
        AppServices.INSTANCE.setRemoteDataSource(Fakes.of(MeterService.class, meter));

        Map<String, Function<Object[], Object>> holder = new HashMap<>();
        holder.put("setRequest", args -> queued.add((CommandTask) args[0]));
        RequestHolder requestHolder = Fakes.of(RequestHolder.class, holder);
        Map<String, Function<Object[], Object>> slot = new HashMap<>();
        // getHolder returns the same recording holder each time, so every setRequest call lands in
        // queued.
        slot.put("getHolder", args -> requestHolder);
        AppServices.INSTANCE.setTaskController(Fakes.of(TaskSlot.class, slot));

        Map<String, Function<Object[], Object>> session = new HashMap<>();
        session.put("getLocation", args -> new GeoLocation(40.7, -74.0, 0f, 0f, 1L));
        AppServices.INSTANCE.setSettings(Fakes.of(TripSession.class, session));

        Map<String, Function<Object[], Object>> rides = new HashMap<>();
        rides.put("setRideContainer", args -> stored.put((String) args[0], (FareContainer) args[1]));
        // The summary's fare container has null fare details, unlike the meter-off container built
        // below.
        rides.put("getSummary", args -> new MeterContainer("ride-1", new FareContainer(null, new TripDetails(), null, null)));
        rides.put("getDefaultPayment", args -> summedPayment);
        AppServices.INSTANCE.setRideController(Fakes.of(RideRepository.class, rides));

        Map<String, Function<Object[], Object>> source = new HashMap<>();
        source.put("getPaymentOptions", args -> message("options", "OPTIONS"));
        AppServices.INSTANCE.setFakeMessageFactory(Fakes.of(TerminalSource.class, source));
        // Empty answer maps, so every call on these proxies returns null, false or zero.
        AppServices.INSTANCE.setMessageRepository(Fakes.of(MessageRepository.class, Collections.emptyMap()));
        AppServices.INSTANCE.setDash(Fakes.of(MeterEventListener.class, Collections.emptyMap()));
    }

    private MeterContainer meterOffFare() {
        FareDetails fare = new FareDetails(new BigDecimal("14.50"), BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO, BigDecimal.ZERO, null);
        // A fare of 14.50 on ride-1, with ride-1 used both as the container's ride id and inside
        // the fare container.
        return new MeterContainer("ride-1", new FareContainer(fare, new TripDetails(), "ride-1", "ride-1"));
    }

    @Test
    public void waitingTripCompletedMessageIsQueuedInsteadOfEndingTheTrip() {
        // The saved message lives in a companion object that outlasts a single test. Each test
        // therefore sets it explicitly, null in the other test, so neither depends on run order.
        TripCompletedUseCase.Companion.saveTripCompletedMessage(message("completed-7", "TRIP_COMPLETED"));
        MeterContainer container = meterOffFare();

        new MeterOffFareDetailsUseCase().process(container);

        // Only one submission, the dropoff. The fare is stored under ride-1, and the last queued
        // command carries the saved message instead of a TRIP_ENDED submission following.
        assertEquals(1, sent.size());
        assertEquals(ActionName.RIDER_DROPOFF.name(), sent.get(0).getAction());
        assertSame(container.getFare(), stored.get("ride-1"));
        assertEquals("completed-7", queuedMessage(queued.get(queued.size() - 1)).getMessageId());
    }

    @Test
    public void withoutAWaitingMessageTheTripEndsWithTheSummedPayment() {
        TripCompletedUseCase.Companion.saveTripCompletedMessage(null);

        new MeterOffFareDetailsUseCase().process(meterOffFare());

        // The second submission is TRIP_ENDED, carrying the object from getDefaultPayment (20.00)
        // rather than the 14.50 meter fare. The payment-options message is queued last.
        assertEquals(2, sent.size());
        assertEquals(ActionName.TRIP_ENDED.name(), sent.get(1).getAction());
        assertSame(summedPayment, sent.get(1).getFareDetails());
        assertEquals("options", queuedMessage(queued.get(queued.size() - 1)).getMessageId());
    }
}
