/*
 * A read-only medication reminder, the incoming counterpart of EditMedicationBody; the names
 * differ, medicationName and note here against medName and notes there. It is Serializable, so its
 * Date and lists must serialize as well.
 */
package com.ralsato.framework.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A medication reminder of one watch: taken at scheduleTime on weekDays, for nbWeeks weeks from
 * created.
 */
public class Medication implements Serializable {

    private int id;
    private int deviceId;
    private String medicationName;
    private String dosage;
    private String note;
    /** "HH:mm" times. */
    private List<String> scheduleTime;
    /** ISO day numbers, Monday = 1 to Sunday = 7. */
    private List<Integer> weekDays;
    /**
     * Total doses follow from the schedule: with weekDays [1, 3], two scheduleTime entries and
     * nbWeeks 2, that is 2 × 2 × 2 = 8 doses.
     */
    private int nbWeeks;
    private int supply;
    private Date created;

    public int getId() {
        return id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public String getDosage() {
        return dosage;
    }

    public String getNote() {
        return note;
    }

    public List<String> getScheduleTime() {
        return scheduleTime;
    }

    public List<Integer> getWeekDays() {
        return weekDays;
    }

    public int getNbWeeks() {
        return nbWeeks;
    }

    public int getSupply() {
        return supply;
    }

    public Date getCreated() {
        return created;
    }
}
