// Stand-in for the Google Maps SDK (play-services-maps): what a new marker is.
package com.google.android.gms.maps.model;

/**
 * This stub sets only position, icon, title, snippet and zIndex; the Maps SDK's MarkerOptions also
 * sets anchor, alpha, rotation, visibility, flatness and dragging.
 */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    String snippet;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
