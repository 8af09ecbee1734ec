/*
 * Holds four on/off flags: three alert kinds and whether the user's own location appears on the
 * map. Each one is false until set.
 */
package com.ralsato.framework.model.user;

import java.io.Serializable;

/** The user's notification and map preferences (v2). */
public class UserPrefs implements Serializable {

    private boolean zoneBreach;
    private boolean lostConnection;
    private boolean batteryLow;
    /**
     * Has a setter but no getter, so nothing in the class reads it back.
     */
    private boolean showMyLocationOnMap;

    public boolean isZoneBreach() {
        return zoneBreach;
    }

    public void setZoneBreach(boolean zoneBreach) {
        this.zoneBreach = zoneBreach;
    }

    public boolean isLostConnection() {
        return lostConnection;
    }

    public void setLostConnection(boolean lostConnection) {
        this.lostConnection = lostConnection;
    }

    public boolean isBatteryLow() {
        return batteryLow;
    }

    public void setBatteryLow(boolean batteryLow) {
        this.batteryLow = batteryLow;
    }

    public void setShowMyLocationOnMap(boolean showMyLocationOnMap) {
        this.showMyLocationOnMap = showMyLocationOnMap;
    }
}
