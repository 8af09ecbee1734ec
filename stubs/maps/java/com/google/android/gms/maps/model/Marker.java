// Stand-in for the Google Maps SDK (play-services-maps): a marker on a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final Runnable redraw;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float zIndex;
    private boolean visible = true;
    private Object tag;

    /** Made by GoogleMap.addMarker: map is its list of markers, redraw redraws its view. */
    public Marker(MarkerOptions options, List<Marker> map, Runnable redraw) {
        this.map = map;
        this.redraw = redraw;
        position = options.position;
        icon = options.icon;
        title = options.title;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        redraw.run();
    }

    /** Stand-in only, for tests and drawing: the marker's image; null for the default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw.run();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** The stand-in shows no info windows. */
    public boolean isInfoWindowShown() {
        return false;
    }

    public void remove() {
        map.remove(this);
        redraw.run();
    }
}
