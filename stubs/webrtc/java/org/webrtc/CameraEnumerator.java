// Stand-in for org.webrtc.CameraEnumerator (Google's WebRTC for Android).
package org.webrtc;

/**
 * Lacks WebRTC's isBackFacing and getSupportedFormats.
 */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
