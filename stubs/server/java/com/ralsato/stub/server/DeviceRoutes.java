package com.ralsato.stub.server;

import static com.ralsato.stub.server.StubServer.error;
import static com.ralsato.stub.server.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;

/**
 * The devices' paths (DeviceApi, DeviceSettingsApi, SettingsApiV2, EventApi, OtaApi, CallApi): a
 * user's devices, registered by IMEI, their wearer's profile, settings, commands and history.
 */
final class DeviceRoutes {

    private interface SignedIn {
        StubServer.Reply handle(StubServer.Call call, String owner) throws IOException;
    }

    private interface OnDevice {
        StubServer.Reply handle(StubServer.Call call, int id, JsonObject device) throws IOException;
    }

    private DeviceRoutes() {}

    static void register(StubServer server) {
        Devices store = server.store().devices();

        server.route("GET", "/v2/devices", signedIn((call, owner) -> ok(store.of(owner))));
        server.route("GET", "/v2/devices/{id}", onDevice(store, (call, id, device) -> ok(device)));
        server.route("POST", "/v2/devices/imei", signedIn((call, owner) -> {
            JsonObject request = call.body(JsonObject.class);
            String imei = string(request, "imei");
            if (imei != null && !imei.isEmpty() && store.hasImei(imei)) {
                return error(409, "Device already registered");
            }
            if (imei != null && !store.activationCodeFits(imei, string(request, "SendKey"))) {
                return error(400, "Invalid activation code");
            }
            JsonObject device = request.deepCopy();
            rename(device, "dateOfBirth", "birthDate");
            if (device.has("birthDate")) {
                device.addProperty("birthDate", Devices.iso(Instant.ofEpochSecond(device.get("birthDate").getAsLong())));
            }
            rename(device, "phone", "gsmNumber");
            rename(device, "gender", "profileType");
            rename(device, "avatarUrl", "photo");
            rename(device, "SendKey", "activationCode");
            device.addProperty("guest", false);
            return ok(Map.of("id", store.add(owner, device)));
        }));
        server.route("POST", "/v2/devices/tracker/{imei}", signedIn((call, owner) -> {
            if (store.hasImei(call.param("imei"))) {
                return error(409, "Device already registered");
            }
            JsonObject device = call.body(JsonObject.class);
            device.addProperty("imei", call.param("imei"));
            device.addProperty("tracker", true);
            device.addProperty("guest", false);
            return ok(Map.of("id", store.add(owner, device)));
        }));
        server.route("POST", "/v2/devices/activation-code/{imei}", signedIn((call, owner) -> {
            store.activationCodeRequested(call.param("imei"));
            return ok(null);
        }));
        server.route("DELETE", "/v2/devices/{id}", onDevice(store, (call, id, device) -> {
            JsonObject body = new JsonObject();
            body.addProperty("delete", Boolean.parseBoolean(query(call, "delete")));
            store.command(id, "unregister", body);
            store.remove(id);
            return ok(null);
        }));

        server.route("GET", "/v2/devices/{id}/profile", onDevice(store, (call, id, device) -> {
            JsonObject profile = new JsonObject();
            for (String field : new String[] {"firstName", "lastName", "birthDate", "height", "weight", "relationship", "calledByChild"}) {
                if (device.has(field)) {
                    profile.add(field, device.get(field));
                }
            }
            if (device.has("profileType")) {
                profile.add("gender", device.get("profileType"));
            }
            return ok(profile);
        }));
        // The legacy form sends the birth date in epoch seconds, v2 in milliseconds.
        server.route("PUT", "/device/{id}/profile", onDevice(store, (call, id, device) -> updateProfile(store, call, id, 1000)));
        server.route("PUT", "/v2/devices/{id}/profile", onDevice(store, (call, id, device) -> updateProfile(store, call, id, 1)));

        server.route("GET", "/v2/devices/{id}/locations", onDevice(store, (call, id, device) ->
                ok(store.history(id, Long.parseLong(query(call, "from")), Long.parseLong(query(call, "to"))))));

        server.route("GET", "/v2/devices/{id}/settings", onDevice(store, (call, id, device) -> ok(store.settings(id).deepCopy())));
        server.route("PUT", "/v2/devices/{id}/settings", onDevice(store, (call, id, device) ->
                ok(store.updateSettings(id, call.body(JsonObject.class)))));
        server.route("PUT", "/v3/devices/{id}/settings", onDevice(store, (call, id, device) -> {
            store.updateSettings(id, call.body(JsonObject.class));
            return ok(null);
        }));

        for (String command : new String[] {"event", "call"}) {
            server.route("POST", "/v2/devices/{id}/" + command, onDevice(store, (call, id, device) -> {
                store.command(id, command, call.body(JsonElement.class));
                return ok(null);
            }));
        }
        server.route("POST", "/v2/devices/{id}/fw/check", onDevice(store, (call, id, device) -> {
            store.command(id, "fw/check", null);
            return ok(null);
        }));
    }

    /**
     * Whose devices a request reaches: the signed-in account's id; null when signed out.
     */
    static String owner(StubServer.Call call) {
        Accounts.Account account = call.store().accounts().signedIn(call.exchange().getRequestHeaders().getFirst("Authorization"));
        return account == null ? null : String.valueOf(account.id);
    }

    private static StubServer.Handler signedIn(SignedIn handler) {
        return call -> {
            String owner = owner(call);
            return owner == null ? error(401, "Not signed in") : handler.handle(call, owner);
        };
    }

    /** Resolves {id} to one of the caller's devices, else 404. */
    private static StubServer.Handler onDevice(Devices store, OnDevice handler) {
        return signedIn((call, owner) -> {
            int id;
            try {
                id = Integer.parseInt(call.param("id"));
            } catch (NumberFormatException e) {
                return error(400, "Bad device id");
            }
            JsonObject device = store.deviceOf(owner, id);
            return device == null ? error(404, "No device " + id) : handler.handle(call, id, device);
        });
    }

    /** Writes a profile into the device; its birthDate counts units of millisPerUnit ms since 1970. */
    private static StubServer.Reply updateProfile(Devices store, StubServer.Call call, int id, long millisPerUnit) throws IOException {
        JsonObject profile = call.body(JsonObject.class);
        profile.remove("update");
        rename(profile, "gender", "profileType");
        if (profile.has("birthDate")) {
            profile.addProperty("birthDate", Devices.iso(Instant.ofEpochMilli(profile.get("birthDate").getAsLong() * millisPerUnit)));
        }
        store.update(id, profile);
        return ok(null);
    }

    private static void rename(JsonObject object, String from, String to) {
        JsonElement value = object.remove(from);
        if (value != null && !value.isJsonNull()) {
            object.add(to, value);
        }
    }

    private static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }

    private static String query(StubServer.Call call, String name) {
        String query = call.exchange().getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name)) {
                    return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                }
            }
        }
        return null;
    }
}
