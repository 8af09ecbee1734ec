// Stand-in for org.webrtc.SessionDescription (Google's WebRTC for Android): an SDP offer or answer.
package org.webrtc;

public class SessionDescription {
    /**
     * Lacks WebRTC's PRANSWER and ROLLBACK.
     */
    public enum Type { OFFER, ANSWER }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
