// Stand-in for the Google Maps SDK (play-services-maps): a marker on a GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {
    private final Runnable redraw;
    private final java.util.function.Consumer<Marker> infoWindowShown;
    /**
     * Title and snippet are fixed when the marker is made; the SDK's Marker can change them later
     * with setTitle and setSnippet.
     */
    private final String title;
    private final String snippet;
    private boolean infoWindow;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private boolean visible = true;
    private Object tag;

    /** Made by GoogleMap.addMarker: redraw redraws its view; infoWindowShown tells the map which window is open. */
    public Marker(MarkerOptions options, Runnable redraw, java.util.function.Consumer<Marker> infoWindowShown) {
        this.redraw = redraw;
        this.infoWindowShown = infoWindowShown;
        title = options.title;
        snippet = options.snippet;
        position = options.position;
        icon = options.icon;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        redraw.run();
    }

    /** Stand-in only, for tests and drawing: the marker's image; null for the default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        redraw.run();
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

    public String getSnippet() {
        return snippet;
    }

    /**
     * Marks the window open and redraws even while the marker is hidden; the SDK shows a marker's
     * info window only when the marker is visible.
     */
    public void showInfoWindow() {
        infoWindow = true;
        infoWindowShown.accept(this);
        redraw.run();
    }

    public void hideInfoWindow() {
        infoWindow = false;
        redraw.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindow;
    }
}
