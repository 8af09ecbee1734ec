package com.ralsato.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The calls area of the store (CallRoutes): video and voice calls between a user and one of the
 * user's devices, and each call's signalling channel. The caller holds the channel's master side
 * (client id ""); the one called joins as a viewer: "device-<id>" for a watch, "user-<id>" for the
 * app. Tests play the watch: a call from it (incoming), the messages it sends (fromDevice) and those
 * it got (toDevice).
 */
public final class Calls {

    /** One event as a channel client receives it. */
    public record Event(String senderClientId, String messageType, String messagePayload) {}

    public static final class Call {
        public final int id;
        public final String owner;
        public final int deviceId;
        public final String type;
        /** Whether the watch called the user (else the user called the watch). */
        public final boolean fromDevice;
        final String accessKeyId;
        final String secretAccessKey = UUID.randomUUID().toString();
        final String sessionToken = UUID.randomUUID().toString();
        final Map<String, List<Event>> pending = new LinkedHashMap<>();
        final Map<String, List<Event>> delivered = new LinkedHashMap<>();
        /** initiated, ringing, answered or ended. */
        public volatile String state;
        public volatile String endReason;
        /** What callstats.set sent. */
        public volatile JsonObject stats;

        Call(int id, String owner, int deviceId, String type, boolean fromDevice) {
            this.id = id;
            this.owner = owner;
            this.deviceId = deviceId;
            this.type = type;
            this.fromDevice = fromDevice;
            this.accessKeyId = "key-" + id;
            this.state = fromDevice ? "ringing" : "initiated";
        }

        /** The client id of the app's side of the channel. */
        String appClientId() {
            return fromDevice ? "user-" + owner : "";
        }

        String deviceClientId() {
            return fromDevice ? "" : "device-" + deviceId;
        }
    }

    private int lastId;
    private final Map<Integer, Call> calls = new LinkedHashMap<>();

    synchronized Call add(String owner, int deviceId, String type, boolean fromDevice) {
        Call call = new Call(++lastId, owner, deviceId, type, fromDevice);
        calls.put(call.id, call);
        return call;
    }

    /** A watch calls its user (owner: the account id as a string); gives the call's id. */
    public int incoming(String owner, int deviceId, String type) {
        return add(owner, deviceId, type, true).id;
    }

    public synchronized Call call(int id) {
        return calls.get(id);
    }

    /** The call made last, or null. */
    public synchronized Call latest() {
        return calls.get(lastId);
    }

    synchronized void end(Call call, String reason) {
        call.state = "ended";
        call.endReason = reason;
        notifyAll();
    }

    /** Passes a message from sender to the other side of the channel (it has one viewer). */
    synchronized void send(Call call, String sender, String action, String payload) {
        String to = sender.isEmpty() ? (call.fromDevice ? call.appClientId() : call.deviceClientId()) : "";
        Event event = new Event(sender, action, payload);
        call.pending.computeIfAbsent(to, k -> new ArrayList<>()).add(event);
        call.delivered.computeIfAbsent(to, k -> new ArrayList<>()).add(event);
        notifyAll();
    }

    /** The events waiting for client, after up to waitMillis for one to come; null once the call has ended. */
    synchronized List<Event> take(Call call, String client, long waitMillis) throws InterruptedException {
        long until = System.currentTimeMillis() + waitMillis;
        while (!"ended".equals(call.state) && call.pending.getOrDefault(client, List.of()).isEmpty()
                && System.currentTimeMillis() < until) {
            wait(Math.max(1, until - System.currentTimeMillis()));
        }
        if ("ended".equals(call.state)) {
            return null;
        }
        List<Event> events = call.pending.remove(client);
        return events == null ? List.of() : events;
    }

    /** The watch sends a signalling message (payload: base64 of its JSON) to the app. */
    public void fromDevice(int callId, String action, String payload) {
        Call call = call(callId);
        send(call, call.deviceClientId(), action, payload);
    }

    /** The signalling messages the app sent to the watch, in order. */
    public synchronized List<Event> toDevice(int callId) {
        return List.copyOf(calls.get(callId).delivered.getOrDefault(calls.get(callId).deviceClientId(), List.of()));
    }
}
