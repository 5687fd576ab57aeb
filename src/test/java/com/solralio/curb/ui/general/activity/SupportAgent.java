package com.solralio.curb.ui.general.activity;

import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChatClient;
import com.twilio.chat.Message;

import curb.backend.BackendServer;

/**
 * The support side of the driver's chats: the chat backend (the driver's chat token and chats) and an agent's
 * chat client in a chat's channel.
 */
final class SupportAgent {
    final Channel channel;

    private SupportAgent(Channel channel) {
        this.channel = channel;
    }

    /** The chat backend gives the driver a chat token (the driver's chat identity) and keeps the driver's chats. */
    static void chats(BackendServer backend, String chats) {
        backend.handle("POST", "/tokens", (request, server) ->
                new BackendServer.Response(200, "driver-" + SignedInDriver.DRIVER));
        backend.put("/chats", chats);
    }

    /** An agent who opens the chat's channel, under the chat's Twilio id. */
    static SupportAgent inChannel(String twilioChatId) {
        Context context = InstrumentationRegistry.getInstrumentation().getTargetContext();
        Channel[] channel = new Channel[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> ChatClient.create(context, "agent-sam",
                new ChatClient.Properties.Builder().createProperties(), new CallbackListener<ChatClient>() {
                    @Override
                    public void onSuccess(ChatClient client) {
                        client.getChannels().createChannel(twilioChatId, new CallbackListener<Channel>() {
                            @Override
                            public void onSuccess(Channel created) {
                                channel[0] = created;
                            }
                        });
                    }
                }));
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return new SupportAgent(channel[0]);
    }

    void send(String text) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> channel.getMessages()
                .sendMessage(Message.options().withBody(text), new CallbackListener<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }
                }));
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }
}
