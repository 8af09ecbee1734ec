// Stand-in for org.webrtc.RTCStats (Google's WebRTC for Android): one stats entry, printed as WebRTC
// prints it ({ timestampUs: …, type: …, id: …, name: value, … } with strings quoted).
package org.webrtc;

import java.util.Map;

/**
 * Lacks WebRTC's getTimestampUs, getType, getId and getMembers, so an entry can only be read
 * through toString.
 */
public class RTCStats {
    private final long timestampUs;
    private final String type;
    private final String id;
    private final Map<String, Object> members;

    RTCStats(long timestampUs, String type, String id, Map<String, Object> members) {
        this.timestampUs = timestampUs;
        this.type = type;
        this.id = id;
        this.members = members;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{ timestampUs: ").append(timestampUs)
                .append(", type: ").append(type).append(", id: ").append(id);
        members.forEach((name, value) -> {
            builder.append(", ").append(name).append(": ");
            if (value instanceof String) {
                builder.append('"').append(value).append('"');
            } else {
                builder.append(value);
            }
        });
        return builder.append(" }").toString();
    }
}
