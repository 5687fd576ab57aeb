// Stand-in for the Twilio Programmable Chat Android SDK (com.twilio.chat), written for this project.
// Not the real library: only what the project's code uses, working in memory.
package com.twilio.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One client's view of a channel; its listeners are called on the main looper. */
public class Channel {
    /**
     * This stub has only NONE and ALL, and synchronize jumps straight from one to the other. The
     * Twilio SDK also passes through IDENTIFIER and METADATA, and has FAILED.
     */
    public enum SynchronizationStatus { NONE, ALL }

    public enum UpdateReason { LAST_MESSAGE }

    final Channels.Record record;
    final ChatClient client;
    private final Messages messages = new Messages(this);
    private final List<ChannelListener> listeners = new CopyOnWriteArrayList<>();
    private SynchronizationStatus synchronizationStatus = SynchronizationStatus.NONE;

    Channel(Channels.Record record, ChatClient client) {
        this.record = record;
        this.client = client;
    }

    public String getSid() {
        return record.sid;
    }

    public Messages getMessages() {
        return messages;
    }

    public SynchronizationStatus getSynchronizationStatus() {
        return synchronizationStatus;
    }

    public void addListener(ChannelListener listener) {
        listeners.add(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    /** Makes this client's user a member of the channel. */
    public void join(StatusListener listener) {
        List<Channel> views = null;
        synchronized (record) {
            if (!record.members.contains(client.identity)) {
                record.members.add(client.identity);
                views = new ArrayList<>(record.views);
            }
        }
        if (views == null) {
            ChatClient.post(() -> listener.onError(new ErrorInfo(409, "Member already exists")));
            return;
        }
        Member member = new Member(client.identity);
        ChatClient.post(listener::onSuccess);
        for (Channel view : views) {
            ChatClient.post(() -> {
                for (ChannelListener l : view.listeners) l.onMemberAdded(member);
            });
        }
        ChatClient.post(() -> {
            for (ChatClientListener l : client.listeners()) l.onChannelJoined(this);
        });
    }

    void synchronize() {
        if (synchronizationStatus == SynchronizationStatus.ALL) return;
        synchronizationStatus = SynchronizationStatus.ALL;
        for (ChannelListener l : listeners) l.onSynchronizationChanged(this);
        for (ChatClientListener l : client.listeners()) l.onChannelSynchronizationChange(this);
    }

    void messageAdded(Message message) {
        for (ChannelListener l : listeners) l.onMessageAdded(message);
        for (ChatClientListener l : client.listeners()) l.onChannelUpdated(this, UpdateReason.LAST_MESSAGE);
    }

    @Override
    public String toString() {
        return "Channel{sid=" + record.sid + ", uniqueName=" + record.uniqueName + "}";
    }
}
