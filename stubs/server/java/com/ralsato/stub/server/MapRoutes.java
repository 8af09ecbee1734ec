package com.ralsato.stub.server;

import static com.ralsato.stub.server.StubServer.error;
import static com.ralsato.stub.server.StubServer.ok;

/**
 * The map's paths: a request for a watch's position is kept as the command "locate"; the position
 * itself is what a test reports (Devices.report).
 */
final class MapRoutes {

    private MapRoutes() {}

    static void register(StubServer server) {
        server.route("POST", "/v2/devices/{id}/locate", call -> {
            String owner = DeviceRoutes.owner(call);
            if (owner == null) {
                return error(401, "Not signed in");
            }
            int id;
            try {
                id = Integer.parseInt(call.param("id"));
            } catch (NumberFormatException e) {
                return error(400, "Bad device id");
            }
            if (call.store().devices().deviceOf(owner, id) == null) {
                return error(404, "No device " + id);
            }
            call.store().devices().command(id, "locate", null);
            return ok(null);
        });
    }
}
