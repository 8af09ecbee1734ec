/*
 * An immutable latitude and longitude pair: the constructor sets both once and nothing changes
 * them.
 */
package com.ralsato.framework.model;

public class LatLng {

    private final double lat;
    private final double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
