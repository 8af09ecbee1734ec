/*
 * Holds one received signalling event, filled in by Gson from the reply's data array by field
 * name. Its static parsers base64-decode the payload, read it as UTF-8 JSON and pick out the SDP
 * text, an ICE candidate or the camera flag. A payload that isn't base64 JSON, or that lacks the
 * field a parser reads, makes that parser throw; only parseIceCandidate checks first and returns
 * null instead.
 */
package com.ralsato.videocalling.ui;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.webrtc.IceCandidate;

import java.nio.charset.StandardCharsets;

/** One message the channel received: who sent it, its type and its base64 JSON payload. */
public class SignalingEvent {
    /**
     * Only Gson sets these, by reflection; a key missing from the JSON leaves its field null.
     */
    private String senderClientId;
    private String messageType;
    private String messagePayload;

    public String getSenderClientId() {
        return senderClientId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessagePayload() {
        return messagePayload;
    }

    /** The SDP of an offer. */
    public static String parseOfferEvent(SignalingEvent offerEvent) {
        return payload(offerEvent).get("sdp").getAsString();
    }

    /** The SDP of an answer. */
    public static String parseSdpEvent(SignalingEvent answerEvent) {
        // Reads the same way as parseOfferEvent, since offer and answer payloads share the type
        // and sdp shape.
        return payload(answerEvent).get("sdp").getAsString();
    }

    /** The candidate, or null when the payload lacks one of its parts. */
    public static IceCandidate parseIceCandidate(SignalingEvent event) {
        JsonObject candidate = payload(event);
        // Only checks that each key exists, not what type its value has.
        if (!candidate.has("candidate") || !candidate.has("sdpMid") || !candidate.has("sdpMLineIndex")) {
            return null;
        }
        // IceCandidate takes the mid, then the m-line index, then the candidate line.
        return new IceCandidate(candidate.get("sdpMid").getAsString(), candidate.get("sdpMLineIndex").getAsInt(),
                candidate.get("candidate").getAsString());
    }

    /** Whether the peer's camera is on, from a CAMERA_STATE message. */
    public static boolean parseCameraStateEvent(SignalingEvent event) {
        return payload(event).get("enabled").getAsBoolean();
    }

    private static JsonObject payload(SignalingEvent event) {
        // Decodes with the standard alphabet and builds the string as UTF-8 before parsing.
        return JsonParser.parseString(new String(Base64.decode(event.messagePayload, Base64.DEFAULT), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
