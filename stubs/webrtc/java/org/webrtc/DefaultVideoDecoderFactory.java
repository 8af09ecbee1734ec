// Stand-in for org.webrtc.DefaultVideoDecoderFactory (Google's WebRTC for Android).
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    /**
     * Ignores eglContext, which WebRTC's hands to its hardware decoders.
     */
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {}
}
