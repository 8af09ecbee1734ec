// Stand-in for org.webrtc.RendererCommon (Google's WebRTC for Android): only the events type that
// SurfaceViewRenderer.init takes.
package org.webrtc;

public class RendererCommon {
    /**
     * Empty; WebRTC's declares onFirstFrameRendered and onFrameResolutionChanged.
     */
    public interface RendererEvents {}
}
