/*
 * Receives each signalling event by type from SignalingChannel on the channel's executor thread.
 * onError takes events of any unknown type, and onException takes both failed sends and exceptions
 * thrown by these callbacks.
 */
package com.ralsato.videocalling.ui;

/** What the signalling channel hands on: the peer's messages, errors and the channel's end. */
public interface SignalingListener {
    void onSdpOffer(SignalingEvent offerEvent);

    void onSdpAnswer(SignalingEvent answerEvent);

    void onIceCandidate(SignalingEvent message);

    void onError(SignalingEvent errorMessage);

    void onException(Throwable e);

    void onRemoteCameraStateChange(SignalingEvent signalingEvent);

    /** The server closed the channel (the call ended); not called after disconnect(). */
    void onClose();
}
