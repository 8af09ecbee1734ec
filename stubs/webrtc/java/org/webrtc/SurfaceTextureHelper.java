// Stand-in for org.webrtc.SurfaceTextureHelper (Google's WebRTC for Android): a capturer's texture,
// here only a name.
package org.webrtc;

public class SurfaceTextureHelper {
    private SurfaceTextureHelper() {}

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        // Ignores both arguments; WebRTC's starts a thread of that name.
        return new SurfaceTextureHelper();
    }
}
