// Stand-in for org.webrtc.SurfaceViewRenderer (Google's WebRTC for Android): a plain SurfaceView; no
// frames are drawn.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These do nothing here; WebRTC's set up, tune and free an EGL renderer.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {}

    public void setEnableHardwareScaler(boolean enabled) {}

    public void setMirror(boolean mirror) {}

    public void release() {}
}
