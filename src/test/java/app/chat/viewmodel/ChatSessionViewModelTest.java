/*
 * Feeds offers built from server JSON to ChatSessionViewModel and checks the busy state, the
 * pending countdown and the message tracker, using Robolectric's main looper to move time forward.
 */
package app.chat.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.quarera.core.domain.data.ChatMessage;
import com.solralio.curb.ride.payload.Message2;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * An e-hail offer carries its countdown in a HEADER_WITH_COUNTDOWN card ("countdown" in seconds);
 * the session view model runs it from the offer's creation time and reports the busy state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSessionViewModelTest {

    /**
     * The JSON carries messageId "m-" plus the session id and a countdown given as the text "30";
     * ageMillis moves the creation time that far back from now.
     */
    private static ChatMessage offer(String sessionId, long ageMillis) {
        Message2 server = new Gson().fromJson("{\"messageId\":\"m-" + sessionId + "\","
                + "\"header\":{\"messageType\":\"DORRERIX_OFFER\",\"sessionId\":\"" + sessionId + "\"},"
                + "\"payload\":{\"items\":[{\"type\":\"HEADER_WITH_COUNTDOWN\",\"countdown\":\"30\"}]}}",
                Message2.class);
        ChatMessage message = new ChatMessage(server);
        message.setCreatedAt(new Date(System.currentTimeMillis() - ageMillis));
        return message;
    }

    @Test
    public void offerCountdownRunsForItsSecondsThenEndsTheBusyState() {
        ChatSessionViewModel viewModel = new ChatSessionViewModel();

        viewModel.handleMessage(offer("s1", 0));

        assertTrue(viewModel.isCurrentSession("s1"));
        assertEquals(Boolean.TRUE, viewModel.getBusyState().getValue());
        // 30 seconds of countdown from an offer created just now, in milliseconds: 30 × 1000 =
        // 30000.
        assertEquals(30000, viewModel.getPendingCount());

        // Advances the main looper clock by 31 seconds, one second past the countdown, and runs
        // whatever was posted for that span.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);

        assertEquals(Boolean.FALSE, viewModel.getBusyState().getValue());
        assertFalse(viewModel.getMessageTracker().isRunning());
    }

    @Test
    public void offerOlderThanItsCountdownStartsNothing() {
        ChatSessionViewModel viewModel = new ChatSessionViewModel();

        // 31000 ms old against a 30000 ms countdown, so it arrives one second after its countdown
        // has ended.
        viewModel.handleMessage(offer("s2", 31000));

        // Null rather than FALSE: the busy state was never set at all.
        assertNull(viewModel.getBusyState().getValue());
        assertFalse(viewModel.getMessageTracker().isRunning());
    }
}
