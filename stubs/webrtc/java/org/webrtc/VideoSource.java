// Stand-in for org.webrtc.VideoSource (Google's WebRTC for Android).
package org.webrtc;

public class VideoSource {
    private final CapturerObserver observer = new CapturerObserver() {};

    public CapturerObserver getCapturerObserver() {
        return observer;
    }

    /**
     * Frees nothing, unlike WebRTC's native dispose.
     */
    public void dispose() {}
}
