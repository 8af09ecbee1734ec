// Stand-in for org.webrtc.DefaultVideoEncoderFactory (Google's WebRTC for Android).
package org.webrtc;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    /**
     * All three arguments are ignored, unlike in WebRTC's.
     */
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {}
}
