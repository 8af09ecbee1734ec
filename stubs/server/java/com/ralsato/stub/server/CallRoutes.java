// The calls' paths of the stand-in server (VideoCallingApi, user side) and the calls' signalling
// channel. In place of the Kinesis-Video-style WebSocket, the channel is plain HTTP at
// /webrtc/signaling, named by the query of its presigned endpoint: PUT joins, POST sends a message,
// GET waits up to a quarter second for the client's events (410 once the call has ended), DELETE
// leaves.
package com.ralsato.stub.server;

import static com.ralsato.stub.server.StubServer.error;
import static com.ralsato.stub.server.StubServer.ok;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CallRoutes {

    private interface OnCall {
        StubServer.Reply handle(StubServer.Call call, JsonObject body, Calls.Call theCall) throws IOException;
    }

    private CallRoutes() {
    }

    static void register(StubServer server) {
        Calls calls = server.store().calls();

        server.route("POST", "/api/webrtc/user/call.init", call -> {
            String owner = DeviceRoutes.owner(call);
            if (owner == null) {
                return error(401, "Not signed in");
            }
            JsonObject body = call.body(JsonObject.class);
            int deviceId = body.get("device_id").getAsInt();
            if (call.store().devices().deviceOf(owner, deviceId) == null) {
                return error(404, "No device " + deviceId);
            }
            return ok(info(call, calls.add(owner, deviceId, body.get("type").getAsString(), false)));
        });
        server.route("POST", "/api/webrtc/user/call.start", onCall(calls, (call, body, theCall) -> {
            if (theCall.fromDevice || !"initiated".equals(theCall.state)) {
                return error(409, "Call " + theCall.id + " is " + theCall.state);
            }
            theCall.state = "ringing";
            return ok(null);
        }));
        server.route("POST", "/api/webrtc/user/call.initanswer", onCall(calls, (call, body, theCall) ->
                theCall.fromDevice && "ringing".equals(theCall.state) ? ok(info(call, theCall)) : error(409, "Call " + theCall.id + " is " + theCall.state)));
        server.route("POST", "/api/webrtc/user/call.answer", onCall(calls, (call, body, theCall) -> {
            if (!theCall.fromDevice || !"ringing".equals(theCall.state)) {
                return error(409, "Call " + theCall.id + " is " + theCall.state);
            }
            theCall.state = "answered";
            return ok(null);
        }));
        server.route("POST", "/api/webrtc/user/call.end", onCall(calls, (call, body, theCall) -> {
            if ("ended".equals(theCall.state)) {
                return error(409, "Call " + theCall.id + " has ended");
            }
            calls.end(theCall, body.get("reason").getAsString());
            return ok(null);
        }));
        server.route("POST", "/webrtc/callstats.set", onCall(calls, (call, body, theCall) -> {
            theCall.stats = body;
            return ok(null);
        }));

        server.route("PUT", "/webrtc/signaling", onChannel(calls, (call, theCall, client) -> ok(null)));
        server.route("POST", "/webrtc/signaling", onChannel(calls, (call, theCall, client) -> {
            JsonObject message = call.body(JsonObject.class);
            calls.send(theCall, client, message.get("action").getAsString(), message.get("messagePayload").getAsString());
            return ok(null);
        }));
        server.route("GET", "/webrtc/signaling", onChannel(calls, (call, theCall, client) -> {
            try {
                List<Calls.Event> events = calls.take(theCall, client, 250);
                return events == null ? error(410, "Call " + theCall.id + " has ended") : ok(events);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return error(503, "Stopping");
            }
        }));
        server.route("DELETE", "/webrtc/signaling", onChannel(calls, (call, theCall, client) -> ok(null)));
    }

    /** A signed-in user's request about one of the user's calls, named by the body's call_id. */
    private static StubServer.Handler onCall(Calls calls, OnCall handler) {
        return call -> {
            String owner = DeviceRoutes.owner(call);
            if (owner == null) {
                return error(401, "Not signed in");
            }
            JsonObject body = call.body(JsonObject.class);
            Calls.Call theCall;
            try {
                theCall = calls.call(Integer.parseInt(body.get("call_id").getAsString()));
            } catch (NumberFormatException e) {
                return error(400, "Bad call id");
            }
            return theCall == null || !theCall.owner.equals(owner) ? error(404, "No such call") : handler.handle(call, body, theCall);
        };
    }

    private interface OnChannel {
        StubServer.Reply handle(StubServer.Call call, Calls.Call theCall, String client) throws IOException;
    }

    /** A request of a channel client: the channel's call, known by its session token; the client by X-Amz-ClientId ("" for the master). */
    private static StubServer.Handler onChannel(Calls calls, OnChannel handler) {
        return call -> {
            Map<String, String> query = query(call);
            String arn = query.getOrDefault("X-Amz-ChannelARN", "");
            Calls.Call theCall = arn.startsWith("call-") ? calls.call(Integer.parseInt(arn.substring(5))) : null;
            if (theCall == null) {
                return error(404, "No channel " + arn);
            }
            // Checks only that the query's X-Amz-Security-Token equals the call's session token; a
            // Kinesis Video signalling endpoint also verifies the presigned URL's SigV4 signature
            // and expiry.
            if (!theCall.sessionToken.equals(query.get("X-Amz-Security-Token"))) {
                return error(403, "Not signed for this channel");
            }
            if ("ended".equals(theCall.state)) {
                return error(410, "Call " + theCall.id + " has ended");
            }
            return handler.handle(call, theCall, query.getOrDefault("X-Amz-ClientId", ""));
        };
    }

    /** What call.init and call.initanswer give: the channel, its endpoint on this server and its credentials. */
    private static Map<String, Object> info(StubServer.Call call, Calls.Call theCall) {
        String host = call.exchange().getRequestHeaders().getFirst("Host");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("call_id", String.valueOf(theCall.id));
        info.put("channel_name", "call-" + theCall.id);
        info.put("channel_arn", "call-" + theCall.id);
        info.put("client_id", theCall.appClientId());
        info.put("endpoint_wss", "ws://" + host + "/webrtc/signaling");
        info.put("endpoint_https", "http://" + host + "/webrtc/signaling");
        info.put("region", "local");
        info.put("access_key_id", theCall.accessKeyId);
        info.put("secret_access_key", theCall.secretAccessKey);
        info.put("session_token", theCall.sessionToken);
        info.put("ice_server_list", List.of());
        return info;
    }

    private static Map<String, String> query(StubServer.Call call) {
        Map<String, String> query = new HashMap<>();
        String raw = call.exchange().getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
