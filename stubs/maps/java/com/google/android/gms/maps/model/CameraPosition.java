// Stand-in for the Google Maps SDK (play-services-maps): where the camera looks, and how close.
package com.google.android.gms.maps.model;

/**
 * Carries only target and zoom and compares by identity; the SDK's CameraPosition also holds tilt
 * and bearing, which fromLatLngZoom sets to 0, and compares by value.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
