/*
 * Turns a read-side DeviceSettingsV2 into the body that DeviceSettingsApi.updateSettingsV3 sends;
 * with no accessors, translate is the only way this class fills its fields.
 */
package com.ralsato.framework.settings.model;

import com.ralsato.framework.api.model.ScheduledPower;

/**
 * The settings the watch-settings screen writes back: every setting a user edits there, and none
 * of those the watch reports or other screens switch (languages offered, lost mode, sleep times).
 */
public class DeviceSettingsV3 {

    private boolean trackingEnabled;
    private int trackingInterval;
    private boolean trackingTimeEnabled;
    private String trackingStartTime;
    private String trackingEndTime;
    private boolean activeTrackingEnabled;
    /**
     * Boxed like its V2 counterpart, so a missing duration passes through as null.
     */
    private Integer activeTrackingDuration;
    private boolean muteRingerEnabled;
    private ScheduledPower scheduledPower;
    private int language;
    private int timeFormat;

    /**
     * Copies eleven fields one to one and leaves out lostModeEnabled, supportedLanguages and
     * sleepMonitor. scheduledPower is the same object, not a copy, and a null
     * activeTrackingDuration stays null. A null v2 throws NullPointerException.
     */
    public static DeviceSettingsV3 translate(DeviceSettingsV2 v2) {
        DeviceSettingsV3 v3 = new DeviceSettingsV3();
        v3.trackingEnabled = v2.isTrackingEnabled();
        v3.trackingInterval = v2.getTrackingInterval();
        v3.trackingTimeEnabled = v2.isTrackingTimeEnabled();
        v3.trackingStartTime = v2.getTrackingStartTime();
        v3.trackingEndTime = v2.getTrackingEndTime();
        v3.activeTrackingEnabled = v2.isActiveTrackingEnabled();
        v3.activeTrackingDuration = v2.getActiveTrackingDuration();
        v3.muteRingerEnabled = v2.isMuteRingerEnabled();
        v3.scheduledPower = v2.getScheduledPower();
        v3.language = v2.getLanguage();
        v3.timeFormat = v2.getTimeFormat();
        return v3;
    }
}
