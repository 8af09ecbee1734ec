// Stand-in for org.webrtc.EglBase (Google's WebRTC for Android: native, not served on Maven Central).
// No GL here: the context is a plain token that renderers and codec factories share.
package org.webrtc;

public class EglBase {
    public interface Context {}

    private final Context context = new Context() {};

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    /**
     * Does nothing here; WebRTC's frees its EGL context.
     */
    public void release() {}
}
