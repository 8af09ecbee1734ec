// Stand-in for the Google Maps SDK (play-services-maps): a circle on a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> map;
    private final Runnable redraw;
    private LatLng center;
    private double radius;
    private final int fillColor;
    private boolean visible = true;

    /** Made by GoogleMap.addCircle: map is its list of circles, redraw redraws its view. */
    public Circle(CircleOptions options, List<Circle> map, Runnable redraw) {
        this.map = map;
        this.redraw = redraw;
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        redraw.run();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        redraw.run();
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw.run();
    }

    public void remove() {
        map.remove(this);
        redraw.run();
    }
}
