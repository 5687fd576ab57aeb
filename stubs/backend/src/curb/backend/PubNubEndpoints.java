/*
 * The PubNub realtime endpoints of the backend stand-in, as the PubNub SDK calls them when its origin is this
 * server: publish keeps the message in memory under its channel with a new timetoken; subscribe (v2, long
 * poll) answers with the messages published on its channels after the timetoken it is given, waiting a little
 * for one when there is none yet (timetoken 0 only asks for the current timetoken); leave, and adding or
 * removing a device's push channels (kept at the device's path), are acknowledged.
 */
package curb.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class PubNubEndpoints {
    private static final long WAIT_MILLIS = 2_000;

    private static final class Published {
        final String channel;
        final long timetoken;
        final String message;

        Published(String channel, long timetoken, String message) {
            this.channel = channel;
            this.timetoken = timetoken;
            this.message = message;
        }
    }

    private final List<Published> published = new ArrayList<>();
    private long lastTimetoken;

    private PubNubEndpoints() {
    }

    static void register(BackendServer server) {
        PubNubEndpoints pubnub = new PubNubEndpoints();
        server.handle("GET", "/publish/[^/]+/([^/]+)/0/([^/]+)/0/(.+)", (request, backend) ->
                pubnub.publish(request.match.group(1) + "/" + request.match.group(2), request.match.group(3)));
        server.handle("POST", "/publish/[^/]+/([^/]+)/0/([^/]+)/0", (request, backend) ->
                pubnub.publish(request.match.group(1) + "/" + request.match.group(2), request.body));
        server.handle("GET", "/v2/subscribe/([^/]+)/([^/]+)/0", (request, backend) ->
                pubnub.subscribe(request.match.group(1), request.match.group(2).split(","),
                        parameter(request.query, "tt")));
        server.handle("GET", "/v2/presence/sub-key/[^/]+/channel/[^/]+/leave", (request, backend) ->
                new BackendServer.Response(200, "{\"status\":200,\"message\":\"OK\",\"action\":\"leave\","
                        + "\"service\":\"Presence\"}"));
        server.handle("GET", "/v1/push/sub-key/[^/]+/devices/[^/]+(/remove)?", (request, backend) -> {
            backend.put(request.path, request.query);
            return new BackendServer.Response(200, "[1,\"Modified Channels\"]");
        });
    }

    private synchronized BackendServer.Response publish(String channel, String message) {
        // Timetokens are in tenths of a microsecond, and rise with every message.
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10_000);
        published.add(new Published(channel, lastTimetoken, message));
        notifyAll();
        return new BackendServer.Response(200, "[1,\"Sent\",\"" + lastTimetoken + "\"]");
    }

    private synchronized BackendServer.Response subscribe(String subscribeKey, String[] channels, String tt) {
        long since = tt == null ? 0 : Long.parseLong(tt);
        if (since == 0) {
            return envelope(Math.max(lastTimetoken, System.currentTimeMillis() * 10_000), "");
        }
        List<String> wanted = new ArrayList<>();
        for (String channel : channels) {
            wanted.add(subscribeKey + "/" + channel);
        }
        long until = System.currentTimeMillis() + WAIT_MILLIS;
        List<String> messages = new ArrayList<>();
        long timetoken = since;
        while (messages.isEmpty() && System.currentTimeMillis() < until) {
            for (Published p : published) {
                if (p.timetoken > since && wanted.contains(p.channel)) {
                    String channel = p.channel.substring(subscribeKey.length() + 1);
                    messages.add("{\"a\":\"1\",\"f\":0,\"e\":0,\"c\":\"" + channel + "\",\"d\":" + p.message
                            + ",\"k\":\"" + subscribeKey + "\",\"p\":{\"t\":\"" + p.timetoken + "\",\"r\":1}}");
                    timetoken = p.timetoken;
                }
            }
            if (messages.isEmpty()) {
                try {
                    wait(Math.max(1, until - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return envelope(timetoken, String.join(",", messages));
    }

    private static BackendServer.Response envelope(long timetoken, String messages) {
        return new BackendServer.Response(200, "{\"t\":{\"t\":\"" + timetoken + "\",\"r\":1},\"m\":[" + messages + "]}");
    }

    private static String parameter(String query, String name) {
        if (query == null) {
            return null;
        }
        return Arrays.stream(query.split("&")).filter(p -> p.startsWith(name + "="))
                .map(p -> p.substring(name.length() + 1)).findFirst().orElse(null);
    }
}
