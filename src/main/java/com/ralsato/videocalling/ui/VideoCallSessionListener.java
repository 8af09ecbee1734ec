/*
 * Callbacks a session makes over a call's life: start and establishment carry the call id, then
 * close, disconnection or failure. It also reports stream readiness, the peer's camera state, the
 * running duration and raw notification bytes from a peer channel.
 */
package com.ralsato.videocalling.ui;

/** What a VideoCallSession reports to the screen or SDK flow that drives it. */
public interface VideoCallSessionListener {
    void onConnectionFailed();

    void onConnectionStart(String callId);

    void onConnectionEstablished(String callId);

    void onConnectionClosed();

    void onConnectionDisconnected();

    void onStreamReady();

    void onRemoteCameraStateChange(boolean isRemoteCameraOn);

    void onCallDurationUpdated(int callDuration);

    void onNotificationFromPeer(String channelId, byte[] notification);
}
