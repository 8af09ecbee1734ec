/*
 * Maps one alarm from the server. Nearly every field is read-only; enabled is the only one with a
 * setter. It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.ralsato.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * An alarm as the server lists it. Type 4 or 5 is an alarm or school-mode period, repeated on
 * weekDays; type 6 is a one-time alert on date.
 */
public class Alarm implements Serializable {

    /**
     * Boxed, so it can be null, unlike the primitive fields.
     */
    private Integer id;
    /**
     * A type 4 or 5 alarm with weekDays true for the first five entries rings Monday to Friday.
     */
    private int type;
    private String name;
    private String message;
    /** "yyyy-MM-dd", for a one-time alert. */
    private String date;
    /**
     * The only field with a setter, so toggling is the one local change this object allows.
     */
    private boolean enabled;
    /** Seconds since midnight. */
    private long time;
    private long endTime;
    /** Seven flags, Monday first. */
    private List<Boolean> weekDays;
    /** The watches it rings on; only their ids are sent. */
    private List<Device> devices;
    private boolean schoolMode;
    private boolean silentMode;
    private boolean snooze;
    private boolean focusMode;
    /** Whether the user made it, and so may change it. */
    private boolean owning;

    public Integer getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changes only this object; nothing here sends the change to the server.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Seconds since midnight, so 27000 means 07:30 (7×3600 + 30×60).
     */
    public long getTime() {
        return time;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the live list, so a change by the caller changes this alarm.
     */
    public List<Boolean> getWeekDays() {
        return weekDays;
    }

    /**
     * The same live list the alarm holds, not a copy.
     */
    public List<Device> getDevices() {
        return devices;
    }

    public boolean isSchoolMode() {
        return schoolMode;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public boolean isSnooze() {
        return snooze;
    }

    public boolean isFocusMode() {
        return focusMode;
    }

    /**
     * When false, the alarm should be shown but not edited.
     */
    public boolean isOwning() {
        return owning;
    }
}
