// Stand-in for org.webrtc.VideoCapturer (Google's WebRTC for Android).
package org.webrtc;

import android.content.Context;

/**
 * Lacks WebRTC's changeCaptureFormat, dispose and isScreencast.
 */
public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;
}
