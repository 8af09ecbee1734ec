// Stand-in for org.webrtc.AudioTrack (Google's WebRTC for Android).
package org.webrtc;

/**
 * Lacks WebRTC's setVolume.
 */
public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
