/*
 * The driver-session endpoint of the backend stand-in (the dispatch API's drivers/{id}/sessions): going online
 * creates a session, and the answer is the app configuration kept for that driver (its realtime channel and
 * keys, eFleet and market settings), stored at /drivers/{id}/config. The session sent is stored at the path.
 */
package curb.backend;

final class SessionEndpoints {
    private SessionEndpoints() {
    }

    static void register(BackendServer server) {
        server.handle("POST", ".*/drivers/([^/]+)/sessions", (request, backend) -> {
            backend.put(request.path, request.body);
            String config = backend.get("/drivers/" + request.match.group(1) + "/config");
            if (config == null) {
                return new BackendServer.Response(404, "{\"error\":\"no configuration for this driver\"}");
            }
            return new BackendServer.Response(200, config);
        });
    }
}
