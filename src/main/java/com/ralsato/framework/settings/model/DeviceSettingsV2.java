/*
 * Holds one device's settings with plain getters and setters. It is Serializable so it can travel
 * in an Intent or Bundle, and its nested SleepMonitor and SupportedLanguage are Serializable too,
 * which a serialized copy of those fields needs. The object is read whole from the server and
 * edited in place. It is written back either as is through SettingsApiV2, or after
 * DeviceSettingsV3.translate drops the fields that other sources own.
 */
package com.ralsato.framework.settings.model;

import com.ralsato.framework.api.model.ScheduledPower;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A device's settings as the server reads them out. Times of day are "HH:mm", durations and
 * intervals seconds.
 */
public class DeviceSettingsV2 implements Serializable {

    private boolean trackingEnabled;
    /**
     * Seconds between position reports, by the class's unit rule; it holds 0 if never set.
     */
    private int trackingInterval;
    private boolean trackingTimeEnabled;
    /**
     * Kept as raw "HH:mm" text, like trackingEndTime; nothing in this class parses or checks the
     * format.
     */
    private String trackingStartTime;
    private String trackingEndTime;
    private boolean activeTrackingEnabled;
    /**
     * Boxed so it can be null when no duration is given; the setter takes an int, so once it is
     * set through the setter it is never null again.
     */
    private Integer activeTrackingDuration;
    private boolean lostModeEnabled;
    private boolean muteRingerEnabled;
    private ScheduledPower scheduledPower;
    /** Reported by the watch; read only. */
    private ArrayList<SupportedLanguage> supportedLanguages;
    private int language;
    /** 12 or 24. */
    private int timeFormat;
    private SleepMonitor sleepMonitor;

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public int getTrackingInterval() {
        return trackingInterval;
    }

    public void setTrackingInterval(int trackingInterval) {
        this.trackingInterval = trackingInterval;
    }

    public boolean isTrackingTimeEnabled() {
        return trackingTimeEnabled;
    }

    public void setTrackingTimeEnabled(boolean trackingTimeEnabled) {
        this.trackingTimeEnabled = trackingTimeEnabled;
    }

    public String getTrackingStartTime() {
        return trackingStartTime;
    }

    public void setTrackingStartTime(String trackingStartTime) {
        this.trackingStartTime = trackingStartTime;
    }

    public String getTrackingEndTime() {
        return trackingEndTime;
    }

    public void setTrackingEndTime(String trackingEndTime) {
        this.trackingEndTime = trackingEndTime;
    }

    public boolean isActiveTrackingEnabled() {
        return activeTrackingEnabled;
    }

    public void setActiveTrackingEnabled(boolean activeTrackingEnabled) {
        this.activeTrackingEnabled = activeTrackingEnabled;
    }

    public Integer getActiveTrackingDuration() {
        return activeTrackingDuration;
    }

    public void setActiveTrackingDuration(int activeTrackingDuration) {
        this.activeTrackingDuration = activeTrackingDuration;
    }

    public boolean isLostModeEnabled() {
        return lostModeEnabled;
    }

    public void setLostModeEnabled(boolean lostModeEnabled) {
        this.lostModeEnabled = lostModeEnabled;
    }

    public boolean isMuteRingerEnabled() {
        return muteRingerEnabled;
    }

    public void setMuteRingerEnabled(boolean muteRingerEnabled) {
        this.muteRingerEnabled = muteRingerEnabled;
    }

    public ScheduledPower getScheduledPower() {
        return scheduledPower;
    }

    public void setScheduledPower(ScheduledPower scheduledPower) {
        this.scheduledPower = scheduledPower;
    }

    /**
     * A null list is answered with a new empty list on each call, so callers can iterate without a
     * null check, but items added to that returned list are not kept.
     */
    public ArrayList<SupportedLanguage> getSupportedLanguages() {
        return supportedLanguages != null ? supportedLanguages : new ArrayList<>();
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * Has no setter and may be null; callers must check before reading the bed and wake-up times.
     */
    public SleepMonitor getSleepMonitor() {
        return sleepMonitor;
    }

    /** The bed and wake-up times the watch's sleep monitor uses, "HH:mm". */
    public static class SleepMonitor implements Serializable {

        private String bedTime;
        private String wakeUpTime;

        /**
         * Both getters return the stored text, or null when unset; this class has no setters.
         */
        public String getBedTime() {
            return bedTime;
        }

        public String getWakeUpTime() {
            return wakeUpTime;
        }
    }
}
