/*
 * Keeps one HTTP signalling session going. The constructor joins with PUT and then starts a
 * receive loop on the caller's executor. Outgoing messages queue on a private single thread, and
 * disconnect stops both. The volatile open flag is the state these threads share. peerClientId is
 * learned from incoming events and addresses camera-state messages.
 */
package com.ralsato.videocalling.ui;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import timber.log.Timber;

/**
 * The call's signalling channel at the signed endpoint that call.init or call.initanswer gave. It
 * speaks the signalling server's HTTP form: PUT joins the channel, POST sends one message, GET waits
 * briefly for the events addressed to this client (answered 410 once the call has ended), DELETE
 * leaves. The server knows the sender by the endpoint's client id. Events reach the listener in order
 * on the executor; messages go out in order on a thread of their own.
 */
public class SignalingChannel {
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * One client for every request, so its connections are reused.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * A single thread keeps POSTs, and the final DELETE, in the order they were queued.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final String uri;
    private final SignalingListener listener;
    private final ExecutorService executor;
    /**
     * Written by the constructor, the receive loop and disconnect on different threads; volatile
     * makes each write visible to the loop's next check.
     */
    private volatile boolean open;
    /**
     * Stays empty until an event with a non-empty sender arrives, so a camera change sent before
     * then goes with an empty recipient.
     */
    private volatile String peerClientId = "";

    public SignalingChannel(String uri, SignalingListener listener, ExecutorService executor) {
        this.uri = uri;
        this.listener = listener;
        this.executor = executor;
        try {
            // Joined off the calling thread (no network on the main thread), but before returning.
            open = executor.submit(() -> call("PUT", "") != null).get();
        } catch (InterruptedException | ExecutionException e) {
            // An interrupt, or an exception thrown during the PUT, leaves the channel closed, and
            // then no receive loop starts.
            open = false;
        }
        if (open) {
            // The loop holds an executor thread for the channel's whole life and calls the
            // listener from there, so listener callbacks never run on the main thread.
            executor.execute(this::receive);
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void sendSdpOffer(Message offer) {
        send(offer);
    }

    public void sendSdpAnswer(Message answer) {
        send(answer);
    }

    public void sendIceCandidate(Message candidate) {
        send(candidate);
    }

    /** Tells the peer whether this side's camera is on. */
    public void sendCameraStateChange(boolean enabled) {
        JsonObject payload = new JsonObject();
        payload.addProperty("enabled", enabled);
        // The recipient is the last peer heard from, and the sender is left empty.
        send(new Message("CAMERA_STATE", peerClientId, "",
                Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP)));
    }

    public void disconnect() {
        // Cleared first, so that when the pending GET returns, the loop's second check ends it
        // without calling onClose.
        open = false;
        sender.execute(() -> call("DELETE", null));
        // shutdown still runs the queued DELETE and any earlier POSTs; a send after this is
        // rejected by the executor with RejectedExecutionException.
        sender.shutdown();
        // This doesn't interrupt a running receive loop, which ends once its current GET returns.
        executor.shutdown();
    }

    private void send(Message message) {
        sender.execute(() -> {
            // Null covers both an HTTP error status and a connection failure; either way the
            // listener hears of it on the sender thread.
            if (call("POST", GSON.toJson(message)) == null) {
                listener.onException(new IOException("Not sent: " + message.getAction()));
            }
        });
    }

    private void receive() {
        while (open) {
            String reply = call("GET", null);
            // Checked again after the blocking GET, so a disconnect during the wait ends the loop
            // quietly.
            if (!open) {
                return;
            }
            // A refused GET (such as the 410 after the call ends) or a failed connection closes
            // the channel and reports onClose once.
            if (reply == null) {
                open = false;
                listener.onClose();
                return;
            }
            // The reply must be a JSON object whose data field is an array of events, handled in
            // array order; a reply of another shape throws out of receive and ends the loop.
            for (SignalingEvent event : GSON.fromJson(JsonParser.parseString(reply).getAsJsonObject().get("data"), SignalingEvent[].class)) {
                dispatch(event);
            }
        }
    }

    private void dispatch(SignalingEvent event) {
        // Every event with a sender overwrites the peer id, so the most recent sender wins.
        if (event.getSenderClientId() != null && !event.getSenderClientId().isEmpty()) {
            peerClientId = event.getSenderClientId();
        }
        // A listener that throws is reported through onException and the loop carries on, so one
        // bad message doesn't end the channel.
        try {
            // A null message type throws NullPointerException in this switch, and the catch passes
            // it to onException.
            switch (event.getMessageType()) {
                case "SDP_OFFER" -> listener.onSdpOffer(event);
                case "SDP_ANSWER" -> listener.onSdpAnswer(event);
                case "ICE_CANDIDATE" -> listener.onIceCandidate(event);
                case "CAMERA_STATE" -> listener.onRemoteCameraStateChange(event);
                // Every other type goes to onError.
                default -> listener.onError(event);
            }
        } catch (RuntimeException e) {
            listener.onException(e);
        }
    }

    /** The reply's body, or null on an HTTP error or a failed connection. */
    private String call(String method, String json) {
        // GET and DELETE send no body, which OkHttp requires for GET; PUT and POST need a body, so
        // the join sends an empty string.
        RequestBody body = json == null ? null : RequestBody.create(json, JSON);
        try (Response response = http.newCall(new Request.Builder().url(uri).method(method, body).build()).execute()) {
            // Success means a 2xx status; try-with-resources closes the response on every path.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            Timber.d(e, "Signalling %s failed", method);
            return null;
        }
    }
}
