// Stand-in for the Google Maps SDK (play-services-maps): map points to the view's pixels, in the
// Web Mercator projection of 256 dp tiles that Google Maps uses.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    /**
     * Uses only the camera's target and zoom; the SDK's projection also applies the camera's
     * bearing and tilt, so results match it only for a flat, north-up map.
     */
    public Point toScreenLocation(LatLng location) {
        double world = worldSize(camera.zoom, density);
        return new Point((int) Math.round((x(location.longitude) - x(camera.target.longitude)) * world + width / 2.0),
                (int) Math.round((y(location.latitude) - y(camera.target.latitude)) * world + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(camera.zoom, density);
        return new LatLng(latitude(y(camera.target.latitude) + (point.y - height / 2.0) / world),
                (x(camera.target.longitude) + (point.x - width / 2.0) / world) * 360 - 180);
    }

    /** The whole world's width in pixels at a zoom. */
    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** Longitude to a fraction of the world's width. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to a fraction of the world's height (0 at the top). */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The latitude at a fraction of the world's height. */
    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
