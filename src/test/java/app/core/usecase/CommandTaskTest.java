/*
 * Sends CommandTask a compressed offer whose gzip data is cut short and checks that no command
 * reaches the CommandRouter registered in AppServices.
 */
package app.core.usecase;

import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.core.AppServices;
import app.trip.command.CommandRouter;
import com.quarera.core.domain.data.RideMessage2;
import com.solralio.curb.availability.PubNubMessageCallback;
import com.solralio.curb.ride.payload.Action;
import com.solralio.curb.ride.payload.Message2;

/** A compressed command is unpacked before it is handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommandTaskTest {

    @Test
    public void truncatedCompressedPayloadIsNotDispatched() throws Exception {
        List<RideMessage2> handled = new ArrayList<>();
        // Records each command it is given; handleAction returns false for any action.
        AppServices.INSTANCE.setBackgroundPresenter(new CommandRouter() {
            @Override
            public boolean handleAction(RideMessage2 message, Action action) {
                return false;
            }

            @Override
            public void handleCommand(RideMessage2 command) {
                handled.add(command);
            }
        });
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write("{\"text\":\"a message long enough to be cut short\"}".getBytes("UTF-8"));
        }
        // A gzip header is 10 bytes, so the first 20 bytes keep the header and part of the deflate
        // data but lose the end of the stream and the trailer.
        byte[] cut = Arrays.copyOf(bytes.toByteArray(), 20);
        // NO_WRAP keeps the Base64 text on one line, so it can sit inside the JSON string.
        Message2 message = PubNubMessageCallback.getGson().fromJson(
                "{\"messageId\":\"M-1\",\"header\":{\"sessionId\":\"S-1\",\"messageType\":\"DORRERIX_OFFER\","
                        + "\"compressed\":true},\"payload\":{\"compressed\":\""
                        + Base64.encodeToString(cut, Base64.NO_WRAP) + "\"}}", Message2.class);

        // process must return without throwing, or the test fails before the check below.
        new CommandTask(message).process(new CommandTask.Container(message));

        // The cut data cannot be unpacked, so nothing is handed to handleCommand.
        assertTrue(handled.isEmpty());
    }
}
