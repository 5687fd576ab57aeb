// Stand-in for the Twilio Programmable Chat Android SDK (com.twilio.chat), written for this project.
// Not the real library: only what the project's code uses, working in memory.
package com.twilio.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One client's access to the channels. The channels themselves (messages, members) are kept
 * once per process and shared by every client; each client gets its own Channel view of them.
 */
public class Channels {
    /** A channel's shared state, as the service would hold it. */
    static final class Record {
        final String sid;
        final String uniqueName;
        final List<Message> messages = new ArrayList<>();
        final List<String> members = new ArrayList<>();
        final List<Channel> views = new ArrayList<>();

        Record(String sid, String uniqueName) {
            this.sid = sid;
            this.uniqueName = uniqueName;
        }
    }

    private static final Map<String, Record> BY_SID = new HashMap<>();
    private static final Map<String, Record> BY_NAME = new HashMap<>();

    private final ChatClient client;

    Channels(ChatClient client) {
        this.client = client;
    }

    /** Creates a channel with the given unique name; it can then be got by that name or its sid. */
    public void createChannel(String uniqueName, CallbackListener<Channel> listener) {
        Record record;
        synchronized (BY_SID) {
            if (uniqueName != null && BY_NAME.containsKey(uniqueName)) {
                record = null;
            } else {
                record = new Record(ChatClient.newSid("CH"), uniqueName);
                BY_SID.put(record.sid, record);
                if (uniqueName != null) BY_NAME.put(uniqueName, record);
            }
        }
        if (record == null) {
            ChatClient.post(() -> listener.onError(new ErrorInfo(409, "Channel with unique name already exists")));
        } else {
            deliver(record, listener);
        }
    }

    /** Gets a channel by its sid or its unique name. */
    public void getChannel(String sidOrUniqueName, CallbackListener<Channel> listener) {
        Record record;
        synchronized (BY_SID) {
            record = BY_SID.get(sidOrUniqueName);
            if (record == null) record = BY_NAME.get(sidOrUniqueName);
        }
        if (record == null) {
            ChatClient.post(() -> listener.onError(new ErrorInfo(404, "Channel not found")));
        } else {
            deliver(record, listener);
        }
    }

    /** Hands over this client's view of the channel, which then synchronizes. */
    private void deliver(Record record, CallbackListener<Channel> listener) {
        Channel view = null;
        synchronized (record) {
            for (Channel c : record.views) {
                if (c.client == client) view = c;
            }
            if (view == null) {
                view = new Channel(record, client);
                record.views.add(view);
            }
        }
        Channel channel = view;
        ChatClient.post(() -> listener.onSuccess(channel));
        ChatClient.post(channel::synchronize);
    }
}
