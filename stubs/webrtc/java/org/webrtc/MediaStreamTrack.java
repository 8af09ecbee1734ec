// Stand-in for org.webrtc.MediaStreamTrack (Google's WebRTC for Android): a track's id, enabled flag
// and state.
package org.webrtc;

public class MediaStreamTrack {
    public enum State { LIVE, ENDED }

    private final String id;
    private volatile boolean enabled = true;
    private volatile State state = State.LIVE;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    /** Gives true once the track has the new state; a disposed track keeps its own. */
    public boolean setEnabled(boolean enable) {
        // Here a disposed track gives false; WebRTC throws IllegalStateException instead.
        if (state == State.ENDED) {
            return false;
        }
        enabled = enable;
        return true;
    }

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
