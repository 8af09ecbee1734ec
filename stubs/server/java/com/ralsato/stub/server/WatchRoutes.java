package com.ralsato.stub.server;

import static com.ralsato.stub.server.StubServer.error;
import static com.ralsato.stub.server.StubServer.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A watch's call log (what the watch reports; a test puts it in with reportCall) and the command
 * that has it install the firmware it has ready (kept in Devices.commands() as "fw/update").
 */
public final class WatchRoutes {

    private final Map<Integer, List<JsonObject>> calls = new HashMap<>();

    /** The watch reports a call (the app's fields: type, name, number, date, duration); newest first. */
    public synchronized void reportCall(int deviceId, JsonObject call) {
        calls.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(0, call.deepCopy());
    }

    synchronized List<JsonObject> calls(int deviceId) {
        return new ArrayList<>(calls.getOrDefault(deviceId, List.of()));
    }

    static void register(StubServer server) {
        WatchRoutes watch = server.store().watch();
        Devices devices = server.store().devices();
        server.route("GET", "/v2/devices/{id}/calls", call -> onDevice(call, devices, id -> ok(watch.calls(id))));
        server.route("POST", "/v2/devices/{id}/fw/update", call -> onDevice(call, devices, id -> {
            devices.command(id, "fw/update", null);
            return ok(null);
        }));
    }

    private interface OnDevice {
        StubServer.Reply handle(int id);
    }

    private static StubServer.Reply onDevice(StubServer.Call call, Devices devices, OnDevice handler) {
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
        return devices.deviceOf(owner, id) == null ? error(404, "No device " + id) : handler.handle(id);
    }
}
