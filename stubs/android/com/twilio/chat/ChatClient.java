// Stand-in for the Twilio Programmable Chat Android SDK (com.twilio.chat), written for this project.
// Not the real library: only what the project's code uses, working in memory.
package com.twilio.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A chat client. All chat state lives in this process (see Channels); results and events are
 * delivered on the main looper, as the real SDK does.
 */
public class ChatClient {
    public enum ConnectionState { CONNECTED }

    public enum SynchronizationStatus { COMPLETED }

    public static class Properties {
        private final String region;

        Properties(String region) {
            this.region = region;
        }

        public static class Builder {
            private String region = "us1";

            public Builder setRegion(String region) {
                this.region = region;
                return this;
            }

            public Properties createProperties() {
                return new Properties(region);
            }
        }
    }

    /** A Firebase Cloud Messaging registration token, for push notifications. */
    public static class FCMToken {
        final String token;

        public FCMToken(String token) {
            this.token = token;
        }
    }

    private static int logLevel = Log.ERROR;

    /** The user this client acts as: the author of the messages it sends. */
    final String identity;
    private final List<ChatClientListener> listeners = new CopyOnWriteArrayList<>();
    private final Channels channels = new Channels(this);
    private FCMToken fcmToken;

    private ChatClient(String identity) {
        this.identity = identity;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Creates a client for the given access token. The identity is the "grants.identity" claim
     * when the token is a JWT, otherwise the token text itself.
     */
    public static void create(Context context, String accessToken, Properties properties,
                              CallbackListener<ChatClient> listener) {
        if (accessToken == null || accessToken.isEmpty()) {
            post(() -> listener.onError(new ErrorInfo(401, "Access token is empty")));
            return;
        }
        ChatClient client = new ChatClient(identityOf(accessToken));
        post(() -> listener.onSuccess(client));
        // connecting and synchronizing finish after creation, for the listeners added by then
        post(() -> {
            for (ChatClientListener l : client.listeners) l.onConnectionStateChange(ConnectionState.CONNECTED);
            for (ChatClientListener l : client.listeners) l.onClientSynchronization(SynchronizationStatus.COMPLETED);
        });
    }

    /** The identity of this client's user. */
    public String getMyIdentity() {
        return identity;
    }

    public void addListener(ChatClientListener listener) {
        listeners.add(listener);
    }

    /** Stops this client: its listeners hear nothing more. */
    public void shutdown() {
        listeners.clear();
    }

    public Channels getChannels() {
        return channels;
    }

    public void registerFCMToken(FCMToken token, StatusListener listener) {
        if (token == null || token.token == null || token.token.isEmpty()) {
            post(() -> listener.onError(new ErrorInfo(400, "FCM token is empty")));
            return;
        }
        fcmToken = token;
        post(listener::onSuccess);
        post(() -> {
            for (ChatClientListener l : listeners) l.onNotificationSubscribed();
        });
    }

    List<ChatClientListener> listeners() {
        return listeners;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static String newSid(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    static void logError(ErrorInfo errorInfo) {
        if (logLevel <= Log.ERROR) Log.e("TwilioChat", String.valueOf(errorInfo));
    }

    private static String identityOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
                JSONObject grants = new JSONObject(payload).optJSONObject("grants");
                if (grants != null && grants.has("identity")) return grants.getString("identity");
            } catch (Exception notAJwt) {
                // fall through: the token text is the identity
            }
        }
        return token;
    }
}
