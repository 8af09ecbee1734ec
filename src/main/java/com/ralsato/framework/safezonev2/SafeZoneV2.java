/*
 * Holds one zone's name, centre, radius, switch and per-device settings, with a copy constructor
 * so a duplicate can be edited without touching the original. The centre is stored as text and
 * parsed to double only when asked, and a null id marks a zone the server has not saved.
 */
package com.ralsato.framework.safezonev2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A circle (radius in meters) around a point; the devices it applies to, each on or off. The
 * coordinates are kept as text.
 */
public class SafeZoneV2 implements Serializable {

    private Integer id;
    private String name;
    private double radius;
    private String latitude;
    private String longitude;
    private boolean enabled;
    private List<SafeZoneSettings> devices;

    public SafeZoneV2() {
    }

    public SafeZoneV2(SafeZoneV2 other) {
        id = other.id;
        name = other.name;
        radius = other.radius;
        latitude = other.latitude;
        longitude = other.longitude;
        enabled = other.enabled;
        // The copy gets a new list holding the same SafeZoneSettings objects. Adding or removing
        // devices on the copy leaves the original alone, but toggling an entry's enable flag
        // changes both.
        devices = other.devices == null ? null : new ArrayList<>(other.devices);
    }

    /** Not yet saved on the server. */
    public boolean isNew() {
        return id == null;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getLatitudeToDouble() {
        // Parses on every call: "48.85" gives 48.85, non-numeric text throws
        // NumberFormatException, and a null latitude throws NullPointerException.
        return Double.parseDouble(latitude);
    }

    public double getLongitudeToDouble() {
        // Follows the same parsing rules as the latitude.
        return Double.parseDouble(longitude);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<SafeZoneSettings> getDevices() {
        return devices;
    }

    public void setDevices(List<SafeZoneSettings> devices) {
        this.devices = devices;
    }

    /** Whether the zone applies to one device. */
    public static class SafeZoneSettings implements Serializable {

        private int deviceId;
        private boolean enable;

        public SafeZoneSettings(Integer deviceId) {
            // The Integer is unboxed into an int, so a null id throws; enable starts false, so a
            // new entry stays off until setEnable(true).
            this.deviceId = deviceId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
