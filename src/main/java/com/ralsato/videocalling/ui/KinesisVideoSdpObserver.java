/*
 * Logs each SDP outcome at debug level: the type of a created description, a successful set, and
 * the error text of a failed create or set. Failures are only logged here and go no further.
 */
package com.ralsato.videocalling.ui;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import timber.log.Timber;

/** An SdpObserver that logs; VideoCallSession overrides onCreateSuccess where it needs the description. */
public class KinesisVideoSdpObserver implements SdpObserver {
    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // Only the type (offer or answer) is logged, never the SDP text itself.
        Timber.d("SDP created: %s", sessionDescription.type);
    }

    @Override
    public void onSetSuccess() {
        Timber.d("SDP set");
    }

    @Override
    public void onCreateFailure(String error) {
        Timber.d("SDP create failed: %s", error);
    }

    @Override
    public void onSetFailure(String error) {
        Timber.d("SDP set failed: %s", error);
    }
}
