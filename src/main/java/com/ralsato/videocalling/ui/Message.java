/*
 * Builds outgoing signalling messages: a plain holder of action, recipient, sender and payload,
 * and factories for an SDP offer or answer whose payload is a small JSON object, encoded as UTF-8
 * and then base64. SignalingChannel posts a Message through Gson, which names the JSON keys after
 * these fields, so renaming a field changes what the server receives.
 */
package com.ralsato.videocalling.ui;

import android.util.Base64;

import com.google.gson.JsonObject;

import org.webrtc.SessionDescription;

import java.nio.charset.StandardCharsets;

/** One signalling message as the channel sends it; the payload is base64 of a JSON object. */
public class Message {
    /**
     * These four field names are the wire keys, because Gson serialises the object field by field.
     */
    private final String action;
    private final String recipientClientId;
    private final String senderClientId;
    private final String messagePayload;

    public Message(String action, String recipientClientId, String senderClientId, String messagePayload) {
        this.action = action;
        this.recipientClientId = recipientClientId;
        this.senderClientId = senderClientId;
        this.messagePayload = messagePayload;
    }

    public String getAction() {
        return action;
    }

    /** A viewer's offer to the master; clientId is the viewer's own. */
    public static Message createOfferMessage(SessionDescription sessionDescription, String clientId) {
        // The recipient is left empty and the sender carries the viewer's id.
        return new Message("SDP_OFFER", "", clientId, sdpPayload("offer", sessionDescription));
    }

    /** The master's answer to the viewer that sent the offer; a master sends no client id of its own. */
    public static Message createAnswerMessage(SessionDescription sessionDescription, boolean master, String recipientClientId) {
        return new Message("SDP_ANSWER", recipientClientId, "", sdpPayload("answer", sessionDescription));
    }

    /**
     * The type word comes from the caller, not from sessionDescription.type, so the payload always
     * carries the lower-case word passed in.
     */
    private static String sdpPayload(String type, SessionDescription sessionDescription) {
        JsonObject payload = new JsonObject();
        payload.addProperty("type", type);
        payload.addProperty("sdp", sessionDescription.description);
        // URL_SAFE writes - and _ in place of + and /, and NO_WRAP keeps the output on one line
        // with no newlines.
        return Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
