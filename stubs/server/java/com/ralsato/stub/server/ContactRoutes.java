// Contacts, friend requests, guardian invitations, pictures and safe zones of the stand-in server.
package com.ralsato.stub.server;

import static com.ralsato.stub.server.StubServer.raw;
import static com.ralsato.stub.server.StubServer.error;
import static com.ralsato.stub.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class ContactRoutes {

    /** A handler for a signed-in user's call. */
    private interface UserHandler {
        StubServer.Reply handle(StubServer.Call call, String user) throws IOException;
    }

    private ContactRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        ContactData data = store.contactData();

        server.route("GET", "/v2/contact", signedIn((call, user) -> ok(Map.of("contacts", data.contacts(user)))));
        server.route("POST", "/v2/contact", signedIn((call, user) -> {
            JsonObject contact = call.body(JsonObject.class);
            String photo = takePhoto(contact);
            int id = data.addContact(user, contact);
            keepPhoto(store, "contact/" + id, photo);
            return ok(Map.of("id", id));
        }));
        server.route("PUT", "/v2/contact/{id}", signedIn((call, user) -> {
            int id = id(call);
            JsonObject contact = call.body(JsonObject.class);
            String photo = takePhoto(contact);
            if (!data.updateContact(user, id, contact)) {
                return error(404, "No contact " + id);
            }
            keepPhoto(store, "contact/" + id, photo);
            return ok(Map.of("id", id));
        }));
        server.route("DELETE", "/v2/contact/{id}", signedIn((call, user) -> {
            int id = id(call);
            if (!data.deleteContact(user, id)) {
                return error(404, "No contact " + id);
            }
            store.putPicture("contact/" + id, null);
            return ok(null);
        }));
        server.route("GET", "/v2/contact/permissions", signedIn((call, user) -> ok(data.permissions(user))));
        server.route("POST", "/v2/contact/permissions/{id}", signedIn((call, user) -> {
            Map<Integer, Boolean> devices = new LinkedHashMap<>();
            for (JsonElement row : call.body(JsonObject.class).getAsJsonArray("permissions")) {
                JsonObject fields = row.getAsJsonObject();
                devices.put(fields.get("deviceId").getAsInt(), fields.get("active").getAsBoolean());
            }
            return data.setPermissions(user, id(call), devices) ? ok(null) : error(404, "No contact " + id(call));
        }));
        server.route("GET", "/v2/contact/emergency", signedIn((call, user) -> ok(data.emergencyContacts(user))));
        server.route("PUT", "/v2/contact/emergency/{id}", signedIn((call, user) -> {
            int contactId = call.body(JsonObject.class).get("contactId").getAsInt();
            return data.setEmergencyContact(user, id(call), contactId) ? ok(null) : error(404, "No contact " + contactId);
        }));
        server.route("POST", "/v2/contact/add-devices", signedIn((call, user) -> {
            JsonObject request = call.body(JsonObject.class);
            // Only the user's own watches are linked, not those the user is a guest of.
            for (String key : new String[] {"selectedDevices", "unselectedDevices"}) {
                JsonArray ids = request.has(key) ? request.getAsJsonArray(key).deepCopy() : new JsonArray();
                ids.add(request.get("ownerId"));
                for (JsonElement id : ids) {
                    JsonObject device = store.devices().deviceOf(user, id.getAsInt());
                    if (device == null || device.has("guest") && device.get("guest").getAsBoolean()) {
                        return error(403, "Device " + id + " can't be linked");
                    }
                }
            }
            data.linkDevices(user, request);
            return ok(null);
        }));
        server.route("GET", "/v2/contact/pending-invitation", signedIn((call, user) -> ok(Map.of("invites", data.invites(user)))));
        server.route("GET", "/v2/friends", signedIn((call, user) -> ok(data.friends(user))));
        server.route("POST", "/v2/friends/{id}/approve", signedIn((call, user) ->
                data.answerFriend(user, id(call), true) ? ok(null) : error(404, "No friend request " + id(call))));
        server.route("POST", "/v2/friends/{id}/reject", signedIn((call, user) ->
                data.answerFriend(user, id(call), false) ? ok(null) : error(404, "No friend request " + id(call))));

        server.route("GET", "/v2/contact/image/{id}", signedIn((call, user) -> picture(store, "contact/" + id(call))));
        server.route("GET", "/contact/image", signedIn((call, user) -> picture(store, "contact/" + query(call, "contactId"))));
        server.route("GET", "/v2/user/image", signedIn((call, user) -> picture(store, "user/" + user)));
        server.route("GET", "/user/image", signedIn((call, user) -> picture(store, "user/" + query(call, "userId"))));
        server.route("GET", "/v2/device/image/{id}", signedIn((call, user) -> picture(store, "device/" + id(call))));

        server.route("GET", "/v2/safezones", signedIn((call, user) -> ok(data.safeZones(user))));
        server.route("POST", "/v2/safezones", signedIn((call, user) -> ok(data.addSafeZone(user, call.body(JsonObject.class)))));
        server.route("PUT", "/v2/safezones/{id}", signedIn((call, user) -> {
            JsonObject zone = data.updateSafeZone(user, id(call), call.body(JsonObject.class));
            return zone != null ? ok(zone) : error(404, "No safe zone " + id(call));
        }));
        server.route("DELETE", "/v2/safezones/{id}", signedIn((call, user) ->
                data.deleteSafeZone(user, id(call)) ? ok(null) : error(404, "No safe zone " + id(call))));
    }

    /**
     * Whose data a call reads and writes: the signed-in account's id; null when signed out.
     */
    static String user(StubServer.Call call) {
        Accounts.Account account = call.store().accounts().signedIn(call.exchange().getRequestHeaders().getFirst("Authorization"));
        return account == null ? null : String.valueOf(account.id);
    }

    private static StubServer.Handler signedIn(UserHandler handler) {
        return call -> {
            String user = user(call);
            return user == null ? error(401, "Not signed in") : handler.handle(call, user);
        };
    }

    private static int id(StubServer.Call call) {
        return Integer.parseInt(call.param("id"));
    }

    private static String query(StubServer.Call call, String name) {
        String query = call.exchange().getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static StubServer.Reply picture(Store store, String key) {
        byte[] picture = store.picture(key);
        return picture != null ? raw("application/octet-stream", picture) : error(404, "No picture " + key);
    }

    /** Removes the base64 photo from a contact the app sent; null when it sent none. */
    private static String takePhoto(JsonObject contact) {
        JsonElement photo = contact.remove("photo");
        return photo == null || photo.isJsonNull() ? null : photo.getAsString();
    }

    /** An empty photo removes the picture; none leaves it as it is. */
    private static void keepPhoto(Store store, String key, String photo) {
        if (photo != null) {
            store.putPicture(key, photo.isEmpty() ? null : Base64.getMimeDecoder().decode(photo));
        }
    }
}
