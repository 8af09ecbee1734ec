/*
 * Maps the alarm-list reply, whose alarms sit inside its "data" object.
 */
package com.ralsato.framework.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply to the alarm list: every alarm of the user, on all of their watches.
 */
public class AlarmsAll {

    /**
     * The JSON key "data" maps to this field, so the alarms are read as
     * getAlarmList().getAlarms().
     */
    @SerializedName("data")
    private AlarmList alarmList;

    public AlarmList getAlarmList() {
        return alarmList;
    }

    public static class AlarmList {
        private List<Alarm> alarms;

        /**
         * Null if the reply has no alarms array.
         */
        public List<Alarm> getAlarms() {
            return alarms;
        }
    }
}
