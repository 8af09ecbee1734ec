/*
 * Logs the peer connection's ICE state changes, each local ICE candidate and the id of every
 * remote stream at debug level through Timber. None of the three callbacks keeps or changes any
 * state.
 */
package com.ralsato.videocalling.ui;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

import timber.log.Timber;

/** A PeerConnection.Observer that logs; VideoCallSession overrides what it acts on and calls super. */
public class KinesisVideoPeerConnection implements PeerConnection.Observer {
    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        Timber.d("ICE connection: %s", newState);
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        Timber.d("Local ICE candidate: %s", candidate);
    }

    @Override
    public void onAddStream(MediaStream stream) {
        // Reads the stream's id directly, so a null stream would throw here.
        Timber.d("Remote stream: %s", stream.getId());
    }
}
