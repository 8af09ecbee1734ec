/*
 * Request body for creating or updating an alarm on one or more watches. Whether it is new depends
 * only on id, so only the no-argument constructor produces a new alarm until setId is called.
 * Timing comes from time and endTime, together with the weekDays flags and an optional date
 * string. Target watches are named by id in devices.
 */
package com.ralsato.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * An alarm as the app sends it: new when it has no id. Unlike Alarm, devices holds only the
 * watches' ids.
 */
public class EditAlarm implements Serializable {

    private Integer id;
    private int type;
    private String name;
    private String message;
    /**
     * A free string; no format is checked here, and the convenience constructor leaves it null.
     */
    private String date;
    /**
     * Both times are raw longs, and nothing here checks that endTime comes after time.
     */
    private long time;
    private long endTime;
    /**
     * One Boolean per weekday; the class checks neither the list's length nor its order.
     */
    private List<Boolean> weekDays;
    private List<Integer> devices;
    // Public as well as behind isX()/setX(): Kotlin callers write both `enabled = …` and `isEnabled = …`.
    public boolean enabled;
    public boolean silentMode;
    public boolean schoolMode;
    public boolean snooze;
    public boolean focusMode;
    private boolean owning;
    /**
     * Only read and never set in this class, so it holds full Device objects only when
     * deserialization fills it; devices is the list the app writes.
     */
    private List<Device> devicesList;

    public EditAlarm() {
    }

    /**
     * Leaves date, silentMode, focusMode, owning and devicesList at null or false; the int id is
     * boxed into a non-null Integer, so an alarm built here is never new.
     */
    public EditAlarm(int id, int type, String name, String message, boolean enabled, long time, long endTime,
                     List<Boolean> weekDays, List<Integer> devices, boolean schoolMode, boolean snooze) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.message = message;
        this.enabled = enabled;
        this.time = time;
        this.endTime = endTime;
        this.weekDays = weekDays;
        this.devices = devices;
        this.schoolMode = schoolMode;
        this.snooze = snooze;
    }

    public boolean isNew() {
        return id == null;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Passing null makes an existing alarm count as new again for isNew.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<Boolean> getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(List<Boolean> weekDays) {
        this.weekDays = weekDays;
    }

    public List<Integer> getDevices() {
        return devices;
    }

    public void setDevices(List<Integer> devices) {
        this.devices = devices;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    public boolean isSchoolMode() {
        return schoolMode;
    }

    public void setSchoolMode(boolean schoolMode) {
        this.schoolMode = schoolMode;
    }

    public boolean isSnooze() {
        return snooze;
    }

    public void setSnooze(boolean snooze) {
        this.snooze = snooze;
    }

    public boolean isFocusMode() {
        return focusMode;
    }

    public void setFocusMode(boolean focusMode) {
        this.focusMode = focusMode;
    }

    public boolean isOwning() {
        return owning;
    }

    public void setOwning(boolean owning) {
        this.owning = owning;
    }

    public List<Device> getDevicesList() {
        return devicesList;
    }
}
