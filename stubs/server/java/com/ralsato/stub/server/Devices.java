package com.ralsato.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices part of the store: each device as the app registered it and whose it is, its
 * settings, what the app sent to it, and what it reported (positions). Devices are JSON objects with
 * the app's field names; ids are a counter.
 */
public final class Devices {

    /** A command sent to a device: its path's last part (e.g. "event") and the body, or null. */
    public record Command(int deviceId, String name, JsonElement body) {}

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private record Position(Instant at, double latitude, double longitude, int sourceType) {}

    private int lastId;
    private final Map<Integer, JsonObject> devices = new LinkedHashMap<>();
    private final Map<Integer, String> owners = new HashMap<>();
    private final Map<Integer, JsonObject> settings = new HashMap<>();
    private final Map<Integer, List<Position>> positions = new HashMap<>();
    private final List<Command> commands = new ArrayList<>();
    private final List<String> activationCodeRequests = new ArrayList<>();
    private final Map<String, String> activationCodes = new HashMap<>();

    /** Adds a device for owner (see DeviceRoutes.owner) and returns its new id. */
    public synchronized int add(String owner, JsonObject device) {
        int id = ++lastId;
        device.addProperty("id", id);
        devices.put(id, device);
        owners.put(id, owner);
        settings.put(id, new JsonObject());
        return id;
    }

    /** The stored device itself (tests may change its fields), or null. */
    public synchronized JsonObject device(int id) {
        return devices.get(id);
    }

    synchronized JsonObject deviceOf(String owner, int id) {
        return owner.equals(owners.get(id)) ? devices.get(id).deepCopy() : null;
    }

    synchronized List<JsonObject> of(String owner) {
        List<JsonObject> list = new ArrayList<>();
        devices.forEach((id, device) -> {
            if (owner.equals(owners.get(id))) {
                list.add(device.deepCopy());
            }
        });
        return list;
    }

    public synchronized boolean hasImei(String imei) {
        return devices.values().stream().anyMatch(d -> d.has("imei") && imei.equals(d.get("imei").getAsString()));
    }

    synchronized void remove(int id) {
        devices.remove(id);
        owners.remove(id);
        settings.remove(id);
        positions.remove(id);
    }

    /** Copies each field of values into the device. */
    synchronized void update(int id, JsonObject values) {
        values.entrySet().forEach(e -> devices.get(id).add(e.getKey(), e.getValue()));
    }

    /** The settings of a device ({} until the app or a test writes some); tests may change them. */
    public synchronized JsonObject settings(int id) {
        return settings.get(id);
    }

    /** Writes each field of values into the settings and returns a copy of them. */
    synchronized JsonObject updateSettings(int id, JsonObject values) {
        values.entrySet().forEach(e -> settings.get(id).add(e.getKey(), e.getValue()));
        return settings.get(id).deepCopy();
    }

    /**
     * What the device reports: a position (source 1 GPS, 2 Wi-Fi, else cell) at a time. It becomes
     * the device's current position and enters its history.
     */
    public synchronized void report(int id, double latitude, double longitude, Instant at, int sourceType) {
        positions.computeIfAbsent(id, k -> new ArrayList<>()).add(new Position(at, latitude, longitude, sourceType));
        JsonObject device = devices.get(id);
        device.addProperty("latitude", latitude);
        device.addProperty("longitude", longitude);
        device.addProperty("gpsDate", iso(at));
    }

    /** The positions reported from..to (epoch seconds, both included), in the app's fields. */
    synchronized List<JsonObject> history(int id, long from, long to) {
        List<JsonObject> list = new ArrayList<>();
        for (Position p : positions.getOrDefault(id, List.of())) {
            if (p.at().getEpochSecond() >= from && p.at().getEpochSecond() <= to) {
                JsonObject point = new JsonObject();
                point.addProperty("gpsDate", iso(p.at()));
                point.addProperty("latitude", p.latitude());
                point.addProperty("longitude", p.longitude());
                point.addProperty("sourceType", p.sourceType());
                list.add(point);
            }
        }
        return list;
    }

    synchronized void command(int id, String name, JsonElement body) {
        commands.add(new Command(id, name, body));
    }

    /** Every command sent to devices, oldest first. */
    public synchronized List<Command> commands() {
        return List.copyOf(commands);
    }

    synchronized void activationCodeRequested(String imei) {
        activationCodeRequests.add(imei);
    }

    /** The IMEIs the app asked to send an activation code to, oldest first. */
    public synchronized List<String> activationCodeRequests() {
        return List.copyOf(activationCodeRequests);
    }

    /** The activation code a device with that IMEI shows (a tablet shows it on its screen). */
    public synchronized void activationCode(String imei, String code) {
        activationCodes.put(imei, code);
    }

    /** Whether code is the one known for the IMEI; any code goes for an IMEI whose code is not known. */
    synchronized boolean activationCodeFits(String imei, String code) {
        return !activationCodes.containsKey(imei) || activationCodes.get(imei).equals(code);
    }

    /** A date as the app reads it. */
    static String iso(Instant at) {
        return ISO.format(at);
    }
}
