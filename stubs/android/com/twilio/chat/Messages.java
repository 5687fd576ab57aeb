// Stand-in for the Twilio Programmable Chat Android SDK (com.twilio.chat), written for this project.
// Not the real library: only what the project's code uses, working in memory.
package com.twilio.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages of a channel, as seen through one client's Channel. */
public class Messages {
    private final Channel channel;

    Messages(Channel channel) {
        this.channel = channel;
    }

    /**
     * Stores the message in the channel with the next index, author and creation time, then
     * delivers it to every client's view of the channel.
     */
    public void sendMessage(Message.Options options, CallbackListener<Message> listener) {
        Channels.Record record = channel.record;
        Message message;
        List<Channel> views;
        synchronized (record) {
            message = new Message(record.messages.size(), channel.client.identity, options.body);
            record.messages.add(message);
            views = new ArrayList<>(record.views);
        }
        ChatClient.post(() -> listener.onSuccess(message));
        for (Channel view : views) {
            ChatClient.post(() -> view.messageAdded(message));
        }
    }

    /** The newest count messages, oldest first. */
    public void getLastMessages(int count, CallbackListener<List<Message>> listener) {
        Channels.Record record = channel.record;
        List<Message> last;
        synchronized (record) {
            int size = record.messages.size();
            last = new ArrayList<>(record.messages.subList(size - Math.min(size, Math.max(count, 0)), size));
        }
        ChatClient.post(() -> listener.onSuccess(last));
    }
}
