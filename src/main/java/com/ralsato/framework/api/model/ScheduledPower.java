/*
 * Holds a watch's power-off and power-on times, plus whether the schedule is on. Only the flag can
 * change after construction. It is Serializable, so it can travel in an Android Intent or Bundle.
 */
package com.ralsato.framework.api.model;

import java.io.Serializable;

/**
 * When the watch powers itself off and on again, as "HH:mm" times.
 */
public class ScheduledPower implements Serializable {

    /**
     * Kept as text, e.g. "22:00"; nothing here parses or checks the format.
     */
    private String powerStartTime;
    private String powerEndTime;
    private boolean active;

    public ScheduledPower(String powerStartTime, String powerEndTime, boolean active) {
        this.powerStartTime = powerStartTime;
        this.powerEndTime = powerEndTime;
        this.active = active;
    }

    public String getPowerStartTime() {
        return powerStartTime;
    }

    public String getPowerEndTime() {
        return powerEndTime;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The only setter, so the times stay as built and a new time needs a new object.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
