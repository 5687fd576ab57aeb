/*
 * Feeds JSON messages to PubNubMessageCallback.message and inspects what reaches a RequestHolder.
 * setUp registers a TaskSlot with AppServices whose holder appends each task passed to setRequest
 * to queued and throws on getRequest. Its attach hands that same holder to the listener's onError.
 * Each message is wrapped in a PNMessageResult on a fixed channel with timetoken 1. The cases
 * cover a known type, an unknown type, a message without a header and a bare string.
 */
package com.solralio.curb.availability;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonElement;
import com.pubnub.api.models.consumer.pubsub.BasePubSubResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseApplication;
import app.broker.task.ErrorListener;
import app.broker.task.RequestHolder;
import app.broker.task.TaskSlot;
import app.core.AppServices;
import app.core.usecase.CommandTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the channel listener passes on to the command queue: known message types, as commands of their type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PubNubMessageCallbackTest {
    /**
     * Filled only through setRequest, so its size is the number of commands the callback passed
     * on.
     */
    private final List<CommandTask> queued = new ArrayList<>();
    private PubNubMessageCallback callback;

    @Before
    public void setUp() {
        RequestHolder queue = new RequestHolder() {
            @Override
            public CommandTask getRequest() {
                // The tests only write to the queue; any read fails the test.
                throw new UnsupportedOperationException();
            }

            @Override
            public void setRequest(CommandTask task) {
                queued.add(task);
            }
        };
        AppServices.INSTANCE.setTaskController(new TaskSlot() {
            @Override
            public void attach(ErrorListener listener) {
                listener.onError(queue);
            }

            @Override
            public RequestHolder getHolder() {
                return queue;
            }
        });
        // Built after the task controller is in place in AppServices.
        callback = new PubNubMessageCallback();
    }

    private void receive(JsonElement message) {
        // null is passed for the client argument; only the wrapped message varies.
        callback.message(null, new PNMessageResult(BasePubSubResult.builder().channel("driver-1").timetoken(1L).build(),
                message));
    }

    private static JsonElement ofType(String type) {
        // Only messageType changes between cases; the id, session and payload stay fixed.
        return new JsonParser().parse("{\"messageId\":\"M-1\",\"header\":{\"sessionId\":\"S-1\",\"messageType\":\""
                + type + "\"},\"payload\":{\"text\":\"x\"}}");
    }

    @Test
    public void offerIsQueuedAsCommandOfItsType() {
        receive(ofType("DORRERIX_OFFER"));
        assertEquals(1, queued.size());
        // An offer becomes exactly one task, whose getTaskType is 5.
        assertEquals(5, queued.get(0).getTaskType());
    }

    @Test
    public void unknownTypesAndUnreadableMessagesAreDropped() {
        receive(ofType("SOMETHING_NEW"));
        // This message has no header and so no messageType, and the next is a JSON primitive
        // rather than an object; neither may reach the queue.
        receive(new JsonParser().parse("{\"messageId\":\"M-2\",\"payload\":{}}"));
        receive(new JsonPrimitive("not a message"));
        assertTrue(queued.isEmpty());
    }
}
