/*
 * Carries everything about a device in one object: its wearer profile, SIM and activation details,
 * firmware, state flags, last known position and feature support. Only some fields have setters;
 * the rest are read-only and get their values from deserialization. Device is Serializable, and
 * PendingFriend relies on this to write its otherDevice into a Parcel.
 */
package com.ralsato.framework.model;

import com.ralsato.framework.settings.model.DeviceSettingsV2;

import java.io.Serializable;
import java.util.Date;

/**
 * A watch, tracker or tablet of the signed-in user, as the server lists it. The registration flow
 * also fills one in by hand before the device exists on the server.
 */
public class Device implements Serializable {

    /**
     * Public and boxed, so it is null until something assigns it; setId takes a plain int and
     * boxes it.
     */
    public Integer id;
    private String photo;
    private String firstName;
    private String lastName;
    private Date birthDate;
    private int type;
    private int profileType;
    /**
     * Public and without any getter or setter, so height and weight are only reached as fields.
     */
    public float height;
    public float weight;
    /**
     * imei, gsmNumber and activationCode have setters but eid has none, so eid only ever comes
     * from deserialization.
     */
    private String imei;
    private String eid;
    private String gsmNumber;
    private String activationCode;
    private String firmwareVersion;
    private String firmwareName;
    private boolean guest;
    private boolean tracker;
    private boolean shutdown;
    private boolean initialized;
    private boolean emergencyMode;
    private boolean locationPermission;
    private boolean otaReady;
    private boolean gabbSmartphone;
    private int batteryLevel;
    /**
     * Null until a position is reported; latitude and longitude default to 0.0 while it is null,
     * so check isValid before using them.
     */
    private Date gpsDate;
    private double latitude;
    private double longitude;
    /**
     * Capability flags are read through supportsX() methods rather than isX(); a flag that the
     * answer leaves out stays false.
     */
    private boolean supportsScheduledPower;
    private boolean supportsSchoolMode;
    private boolean supportsPermissionControls;
    private boolean supportsPresetMessages;
    private boolean supportsCallHistory;
    /** How many school-mode schedules the device takes, and how many it has. */
    private int limit;
    private int schoolMode;
    /** Filled from the device's own settings call, not from the device list. */
    private DeviceSettingsV2 settings;

    public Integer getId() {
        return id;
    }

    /**
     * Takes an int, so this setter can change the id but can never put it back to null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public int getType() {
        return type;
    }

    public int getProfileType() {
        return profileType;
    }

    public void setProfileType(int profileType) {
        this.profileType = profileType;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getEid() {
        return eid;
    }

    public String getGsmNumber() {
        return gsmNumber;
    }

    public void setGsmNumber(String gsmNumber) {
        this.gsmNumber = gsmNumber;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isTracker() {
        return tracker;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    /**
     * Spelled setShutDown with a capital D, while the getter is isShutdown; both use the shutdown
     * field.
     */
    public void setShutDown(boolean shutdown) {
        this.shutdown = shutdown;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The device has a position: it has reported a fix. */
    public boolean isValid() {
        // Only gpsDate is tested, so a device that reports a date together with 0.0, 0.0 still
        // counts as valid.
        return gpsDate != null;
    }

    public boolean isEmergencyMode() {
        return emergencyMode;
    }

    public void setEmergencyMode(boolean emergencyMode) {
        this.emergencyMode = emergencyMode;
    }

    /**
     * Uses a get prefix rather than is, unlike the other boolean getters.
     */
    public boolean getLocationPermission() {
        return locationPermission;
    }

    public boolean isOtaReady() {
        return otaReady;
    }

    public boolean isGabbSmartphone() {
        return gabbSmartphone;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public Date getGpsDate() {
        return gpsDate;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean supportsScheduledPower() {
        return supportsScheduledPower;
    }

    public boolean supportsSchoolMode() {
        return supportsSchoolMode;
    }

    public boolean supportsPermissionControls() {
        return supportsPermissionControls;
    }

    public boolean supportsPresetMessages() {
        return supportsPresetMessages;
    }

    public boolean supportsCallHistory() {
        return supportsCallHistory;
    }

    public int getLimit() {
        return limit;
    }

    public int getSchoolMode() {
        return schoolMode;
    }

    /**
     * Returns null until setSettings has been called.
     */
    public DeviceSettingsV2 getSettings() {
        return settings;
    }

    public void setSettings(DeviceSettingsV2 settings) {
        this.settings = settings;
    }
}
