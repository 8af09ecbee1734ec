/*
 * One phase span with no setters; the times are kept as text, and nothing checks that endTime
 * comes after startTime.
 */
package com.ralsato.framework.model;

/**
 * A span of one sleep phase; both times are "yyyy-MM-dd HH:mm".
 */
public class SleepPhase {

    private String startTime;
    private String endTime;

    public SleepPhase(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
