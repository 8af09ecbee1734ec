/*
 * A read-only record with no setters; note that the getter is spelled getGPSDate while the field
 * it reads is gpsDate.
 */
package com.ralsato.framework.model;

/**
 * One position a device reported. The date stays the server's UTC text
 * ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), which the history screen parses and sorts itself.
 */
public class LocationHistory {

    private String gpsDate;
    private double latitude;
    private double longitude;
    /** 1 GPS, 2 Wi-Fi, otherwise cell towers. */
    private int sourceType;

    public String getGPSDate() {
        return gpsDate;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Any value other than 1 or 2, including 0 when the field is absent, falls into the cell-tower
     * case.
     */
    public int getSourceType() {
        return sourceType;
    }
}
