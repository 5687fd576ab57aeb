/*
 * The Leanplum API of the backend stand-in (the messaging and variables service that the app's LeanplumTracker
 * starts; its API host goes through the backend setting). The Leanplum SDK posts its calls in batches to /api as
 * form fields, "data" holding {"data":[call, ...]} with each call's "action" and "reqId", and reads one answer a
 * call, found by its reqId. The answers come from what is stored:
 *   start, getVars        the variables stored at /leanplum/vars (a JSON object, e.g. {"showInbox":true}), and
 *                         syncNewsfeed, upon which the SDK asks for the inbox;
 *   getNewsfeedMessages   the inbox stored at /leanplum/inbox: a JSON object of messages by id ("n##m"), each
 *                         {"messageData":{"vars":{"Title":..,"Subtitle":..}},"deliveryTimestamp":ms,"isRead":false};
 *   any other call        success (events, user attributes and read marks stay in the request log).
 */
package curb.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

final class LeanplumEndpoints {

    private LeanplumEndpoints() {
    }

    static void register(BackendServer server) {
        server.handle("POST", "/api", (request, backend) -> {
            JsonArray answers = new JsonArray();
            for (JsonElement element : calls(request.body)) {
                JsonObject call = element.getAsJsonObject();
                JsonObject answer = new JsonObject();
                answer.addProperty("reqId", call.get("reqId").getAsString());
                answer.addProperty("success", true);
                switch (call.get("action").getAsString()) {
                    case "start":
                    case "getVars":
                        answer.add("vars", stored(backend, "/leanplum/vars"));
                        answer.addProperty("syncNewsfeed", true);
                        break;
                    case "getNewsfeedMessages":
                        answer.add("newsfeedMessages", stored(backend, "/leanplum/inbox"));
                        break;
                    default:
                        break;
                }
                answers.add(answer);
            }
            JsonObject body = new JsonObject();
            body.add("response", answers);
            return new BackendServer.Response(200, body.toString());
        });
    }

    private static JsonArray calls(String form) {
        for (String field : form.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("data")) {
                String data = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                return JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("data");
            }
        }
        return new JsonArray();
    }

    private static JsonElement stored(BackendServer backend, String path) {
        String json = backend.get(path);
        return JsonParser.parseString(json == null ? "{}" : json);
    }
}
