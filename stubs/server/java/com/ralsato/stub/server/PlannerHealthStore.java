/*
 * Keeps app records and device readings in memory under one lock. Records are stored by user and
 * kind, then by id. Readings are stored by device and kind, then by day, in day order so that a
 * date range is a plain sub-map. One counter supplies ids for every user and kind.
 */
package com.ralsato.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Planner and health. What the app sends (alarms, medications, tasks, goals) is kept per user and
 * kind, by id, as JSON. What a watch would report (health readings) a test puts in per device,
 * kind and day; the server answers with the readings of the days asked for.
 */
public final class PlannerHealthStore {

    /** Kinds of reading: each is a JSON object in the shape the app reads for one day. */
    public static final String STEPS = "steps";
    public static final String STEP_DETAILS = "stepDetails";
    public static final String HEART_RATE = "heartRate";
    public static final String HEART_RATE_AVERAGE = "heartRateAverage";
    public static final String SPO2 = "spo2";
    public static final String SLEEP = "sleep";

    private int lastId;
    private final Map<String, Map<Integer, JsonObject>> records = new HashMap<>();
    private final Map<String, TreeMap<String, Object>> readings = new HashMap<>();
    private final List<Integer> syncRequests = new ArrayList<>();

    synchronized int nextId() {
        return ++lastId;
    }

    synchronized void put(String user, String kind, int id, JsonObject record) {
        records.computeIfAbsent(user + " " + kind, k -> new LinkedHashMap<>()).put(id, record);
    }

    synchronized JsonObject get(String user, String kind, int id) {
        return records.getOrDefault(user + " " + kind, Map.of()).get(id);
    }

    synchronized JsonObject remove(String user, String kind, int id) {
        return records.getOrDefault(user + " " + kind, new HashMap<>()).remove(id);
    }

    /** In the order they were first put. */
    synchronized List<JsonObject> list(String user, String kind) {
        return new ArrayList<>(records.getOrDefault(user + " " + kind, Map.of()).values());
    }

    /** What the watch reported for that day ("yyyy-MM-dd"), e.g. a map of the JSON fields. */
    public synchronized void putReading(int deviceId, String kind, String day, Object reading) {
        readings.computeIfAbsent(deviceId + " " + kind, k -> new TreeMap<>()).put(day, reading);
    }

    /** The readings of the days from..to, both included, by day. */
    synchronized List<Object> readings(int deviceId, String kind, String from, String to) {
        return new ArrayList<>(readings.getOrDefault(deviceId + " " + kind, new TreeMap<>()).subMap(from, true, to, true).values());
    }

    synchronized void requestSync(int deviceId) {
        syncRequests.add(deviceId);
    }

    /** The devices asked to send their readings, in the order asked. */
    public synchronized List<Integer> syncRequests() {
        return new ArrayList<>(syncRequests);
    }
}
