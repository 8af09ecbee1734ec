// Stand-in for org.webrtc.Camera1Enumerator and Camera1Capturer (Google's WebRTC for Android): lists
// the cameras of android.hardware.Camera (Robolectric's ShadowCamera in tests) under WebRTC's names,
// and a capturer that opens its camera and runs its preview while capturing. No frames are taken.
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;

public class Camera1Enumerator implements CameraEnumerator {

    /**
     * captureToTexture is ignored; WebRTC's keeps it for the capturers it makes.
     */
    public Camera1Enumerator(boolean captureToTexture) {}

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            Camera.CameraInfo info = info(i);
            names[i] = "Camera " + i + ", Facing " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back")
                    + ", Orientation " + info.orientation;
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return info(index(deviceName)).facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // eventsHandler is ignored, so no camera events reach it, while WebRTC's capturer reports
        // opening, errors and closing to it.
        return new Capturer(index(deviceName));
    }

    private static int index(String deviceName) {
        return Integer.parseInt(deviceName.substring("Camera ".length(), deviceName.indexOf(',')));
    }

    private static Camera.CameraInfo info(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info;
    }

    private static final class Capturer implements CameraVideoCapturer {
        private int index;
        private Camera camera;

        Capturer(int index) {
            this.index = index;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {}

        @Override
        public synchronized void startCapture(int width, int height, int framerate) {
            if (camera == null) {
                camera = Camera.open(index);
                camera.startPreview();
            }
        }

        @Override
        public synchronized void stopCapture() {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        /** Goes on to the next camera; a running capture moves with it. */
        @Override
        public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler) {
            // The handler is never called here, and with one camera the same camera reopens;
            // WebRTC reports the result to the handler, and with a single camera it reports an
            // error instead.
            boolean capturing = camera != null;
            stopCapture();
            index = (index + 1) % Camera.getNumberOfCameras();
            if (capturing) {
                startCapture(0, 0, 0);
            }
        }
    }
}
