/*
 * Drives DefaultMessageValidator.accept with offers parsed from JSON, while AppServices holds
 * proxy implementations of the trip session, the message repository and the ride session. Each
 * proxy answers the methods put into its map. Otherwise it returns false for boolean methods and
 * null for the rest, so by default no offer is pending and the meter is not busy. Each test
 * switches on one answer to show which check rejects an offer.
 */
package app.message.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quarera.core.domain.data.ChatMessage;
import com.solralio.curb.ride.payload.Message2;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.core.AppServices;
import app.ride.RideSession;
import app.trip.session.TripSession;
import app.trip.store.MessageRepository;

/** The validator drops offers that are old, already handled or arrive while the meter is locked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MessageValidatorTest {

    /**
     * Per-test method answers read by the session and store proxies; as instance fields they start
     * empty for every test.
     */
    private final Map<String, Function<Object[], Object>> session = new HashMap<>();
    private final Map<String, Function<Object[], Object>> store = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Function<Object[], Object> answer = answers.get(method.getName());
            if (answer != null) return answer.apply(args);
            // Only boolean return types get a non-null default; any other primitive return would
            // receive null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    /** A server offer (type 5) of session s1 stamped ageMs ago. */
    private static ChatMessage offer(String id, long ageMs) {
        // The timestamp is the current time minus ageMs, so at validation the message is ageMs
        // plus a few milliseconds old.
        Message2 raw = new Gson().fromJson("{\"messageId\":\"" + id + "\",\"header\":{\"sessionId\":\"s1\","
                + "\"messageType\":\"DORRERIX_OFFER\",\"timestamp\":" + (System.currentTimeMillis() - ageMs)
                + "},\"payload\":{}}", Message2.class);
        return new ChatMessage(raw);
    }

    @Before
    public void setUp() {
        AppServices.INSTANCE.setSettings(fake(TripSession.class, session));
        AppServices.INSTANCE.setMessageRepository(fake(MessageRepository.class, store));
        AppServices.INSTANCE.setSendMeOfferController(fake(RideSession.class, new HashMap<>()));
    }

    @Test
    public void offerOlderThanThirtySecondsIsDropped() {
        // Accepted at 29 seconds and rejected at 31 seconds, so the age limit lies between the
        // two.
        assertTrue(new DefaultMessageValidator().accept(offer("fresh", 29_000)));
        assertFalse(new DefaultMessageValidator().accept(offer("old", 31_000)));
    }

    @Test
    public void alreadyHandledOfferIsDropped() {
        // isPending answers true only for the id seen, so the rejection comes from the repository
        // check and not from age.
        store.put("isPending", args -> "seen".equals(args[0]));
        assertFalse(new DefaultMessageValidator().accept(offer("seen", 0)));
    }

    @Test
    public void offerWhileMeterLockedIsDropped() {
        // isBusy being true on the trip session is enough to reject an offer that is zero
        // milliseconds old.
        session.put("isBusy", args -> true);
        assertFalse(new DefaultMessageValidator().accept(offer("locked", 0)));
    }
}
