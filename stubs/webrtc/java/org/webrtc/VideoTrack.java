// Stand-in for org.webrtc.VideoTrack (Google's WebRTC for Android); no frames reach its sinks.
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {
    VideoTrack(String id) {
        super(id);
    }

    /**
     * Accepts null, where WebRTC throws.
     */
    public void addSink(VideoSink sink) {}
}
