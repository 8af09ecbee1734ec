// Stand-in for org.webrtc.RTCStatsCollectorCallback (Google's WebRTC for Android).
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
