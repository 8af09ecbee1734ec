package com.ralsato.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each user's contacts, their location permissions, the devices' emergency contacts, friend
 * requests between watches, guardian invitations and safe zones, as the app sent them. Friend
 * requests and invitations come from other parties: tests put them in with addFriend and addInvite.
 */
public final class ContactData {

    /** Fields of a contact that the server keeps when the app edits it. */
    private static final List<String> SERVER_KEPT = List.of("primary", "device", "ownerDeviceId", "invitePending");

    private static final class UserData {
        final Map<Integer, JsonObject> contacts = new LinkedHashMap<>();
        final Map<Integer, Map<Integer, Boolean>> permissions = new HashMap<>();
        final Map<Integer, Integer> emergency = new LinkedHashMap<>();
        final Map<Integer, JsonObject> friends = new LinkedHashMap<>();
        final List<JsonObject> invites = new ArrayList<>();
        final Map<Integer, JsonObject> safeZones = new LinkedHashMap<>();
    }

    private final Map<String, UserData> users = new HashMap<>();
    private int lastContactId;
    private int lastFriendId;
    private int lastSafeZoneId;

    private UserData of(String user) {
        return users.computeIfAbsent(user, u -> new UserData());
    }

    // Contacts

    public synchronized List<JsonObject> contacts(String user) {
        return new ArrayList<>(of(user).contacts.values());
    }

    public synchronized JsonObject contact(String user, int id) {
        return of(user).contacts.get(id);
    }

    /** Keeps a new contact and returns its id. */
    public synchronized int addContact(String user, JsonObject contact) {
        int id = ++lastContactId;
        contact.addProperty("id", id);
        of(user).contacts.put(id, contact);
        return id;
    }

    /** Replaces a contact, keeping the server's own fields; false when there is no such contact. */
    public synchronized boolean updateContact(String user, int id, JsonObject contact) {
        JsonObject old = contact(user, id);
        if (old == null) {
            return false;
        }
        for (String key : SERVER_KEPT) {
            contact.remove(key);
            if (old.has(key)) {
                contact.add(key, old.get(key));
            }
        }
        contact.addProperty("id", id);
        of(user).contacts.put(id, contact);
        return true;
    }

    public synchronized boolean deleteContact(String user, int id) {
        UserData data = of(user);
        data.permissions.remove(id);
        data.emergency.values().removeIf(contactId -> contactId == id);
        return data.contacts.remove(id) != null;
    }

    /** One row per contact: location is true when the contact may see any device. */
    public synchronized List<Map<String, Object>> permissions(String user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        of(user).permissions.forEach((contactId, devices) ->
                rows.add(Map.of("contactId", contactId, "location", devices.containsValue(true))));
        return rows;
    }

    public synchronized boolean setPermissions(String user, int contactId, Map<Integer, Boolean> devices) {
        if (contact(user, contactId) == null) {
            return false;
        }
        of(user).permissions.put(contactId, devices);
        return true;
    }

    /** For each device with one, its emergency contact's id and names. */
    public synchronized List<Map<String, Object>> emergencyContacts(String user) {
        List<Map<String, Object>> items = new ArrayList<>();
        of(user).emergency.forEach((deviceId, contactId) -> {
            JsonObject contact = contact(user, contactId);
            JsonObject names = new JsonObject();
            names.addProperty("id", contactId);
            names.add("firstName", contact.get("firstName"));
            names.add("lastName", contact.get("lastName"));
            items.add(Map.of("deviceId", deviceId, "contact", names));
        });
        return items;
    }

    public synchronized boolean setEmergencyContact(String user, int deviceId, int contactId) {
        if (contact(user, contactId) == null) {
            return false;
        }
        of(user).emergency.put(deviceId, contactId);
        return true;
    }

    /**
     * Makes the watch ownerId a contact of the selected devices and of no unselected one: its
     * device contact is made on first use.
     */
    public synchronized void linkDevices(String user, JsonObject request) {
        int ownerId = request.get("ownerId").getAsInt();
        JsonObject contact = null;
        for (JsonObject c : of(user).contacts.values()) {
            if (c.has("ownerDeviceId") && c.get("ownerDeviceId").getAsInt() == ownerId) {
                contact = c;
            }
        }
        if (contact == null) {
            contact = new JsonObject();
            contact.addProperty("device", true);
            contact.addProperty("ownerDeviceId", ownerId);
            addContact(user, contact);
        }
        for (String key : List.of("firstName", "lastName", "phone")) {
            contact.add(key, request.get(key));
        }
        Set<Integer> devices = new LinkedHashSet<>(ints(contact.get("devices")));
        devices.addAll(ints(request.get("selectedDevices")));
        devices.removeAll(ints(request.get("unselectedDevices")));
        JsonArray array = new JsonArray();
        devices.forEach(array::add);
        contact.add("devices", array);
    }

    private static List<Integer> ints(JsonElement array) {
        List<Integer> result = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            array.getAsJsonArray().forEach(e -> result.add(e.getAsInt()));
        }
        return result;
    }

    // Friend requests and invitations

    /** Keeps a friend request ({deviceId, otherDevice, status, youApproved, otherApproved}); returns its id. */
    public synchronized int addFriend(String user, JsonObject friend) {
        int id = ++lastFriendId;
        friend.addProperty("id", id);
        of(user).friends.put(id, friend);
        return id;
    }

    public synchronized List<JsonObject> friends(String user) {
        return new ArrayList<>(of(user).friends.values());
    }

    /**
     * The user's answer to a friend request: a rejection rejects it, and an approval approves it once
     * the other side has approved too. False when there is no such request.
     */
    public synchronized boolean answerFriend(String user, int id, boolean approve) {
        JsonObject friend = of(user).friends.get(id);
        if (friend == null) {
            return false;
        }
        friend.addProperty("youApproved", approve);
        JsonElement other = friend.get("otherApproved");
        if (!approve) {
            friend.addProperty("status", "REJECTED");
        } else if (other != null && !other.isJsonNull() && other.getAsBoolean()) {
            friend.addProperty("status", "APPROVED");
        }
        return true;
    }

    public synchronized void addInvite(String user, JsonObject invite) {
        of(user).invites.add(invite);
    }

    public synchronized List<JsonObject> invites(String user) {
        return new ArrayList<>(of(user).invites);
    }

    // Safe zones

    public synchronized List<JsonObject> safeZones(String user) {
        return new ArrayList<>(of(user).safeZones.values());
    }

    public synchronized JsonObject addSafeZone(String user, JsonObject zone) {
        int id = ++lastSafeZoneId;
        zone.addProperty("id", id);
        of(user).safeZones.put(id, zone);
        return zone;
    }

    /** The zone as kept, or null when the user has no such zone. */
    public synchronized JsonObject updateSafeZone(String user, int id, JsonObject zone) {
        if (!of(user).safeZones.containsKey(id)) {
            return null;
        }
        zone.addProperty("id", id);
        of(user).safeZones.put(id, zone);
        return zone;
    }

    public synchronized boolean deleteSafeZone(String user, int id) {
        return of(user).safeZones.remove(id) != null;
    }
}
