// Stand-in for org.webrtc.CameraVideoCapturer (Google's WebRTC for Android): a capturer that can
// switch between the device's cameras.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {}

    /**
     * Empty here; WebRTC's declares onCameraSwitchDone and onCameraSwitchError.
     */
    interface CameraSwitchHandler {}

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
