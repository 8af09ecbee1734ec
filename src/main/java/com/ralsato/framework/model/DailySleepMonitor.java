/*
 * Describes one night of sleep in two ways. The per-phase minute totals are boxed Integers that
 * stay null when absent. Each SleepDetails entry holds SleepPhase spans giving where each stretch
 * starts and ends. Result wraps several nights under results. No constructor or setter fills any
 * field, so only reflective deserialization gives them values.
 */
package com.ralsato.framework.model;

import java.util.List;

/**
 * One night's sleep, in minutes per phase, and the spans of each phase; date is "yyyy-MM-dd".
 */
public class DailySleepMonitor {

    private String date;
    private Integer totalSleep;
    private Integer awake;
    private Integer lightSleep;
    private Integer deepSleep;
    private Integer remSleep;
    /**
     * Each SleepDetails may fill any of its four lists, and a list it leaves out stays null, so
     * readers must check each list before walking it.
     */
    private List<SleepDetails> sleepDetails;

    public String getDate() {
        return date;
    }

    public Integer getTotalSleep() {
        return totalSleep;
    }

    public Integer getAwake() {
        return awake;
    }

    public Integer getLightSleep() {
        return lightSleep;
    }

    public Integer getDeepSleep() {
        return deepSleep;
    }

    public Integer getRemSleep() {
        return remSleep;
    }

    public List<SleepDetails> getSleepDetails() {
        return sleepDetails;
    }

    /** Each entry holds the spans of one or more phases. */
    public static class SleepDetails {
        private List<SleepPhase> deepSleepDetails;
        private List<SleepPhase> lightSleepDetails;
        private List<SleepPhase> remDetails;
        private List<SleepPhase> awakeDetails;

        public List<SleepPhase> getDeepSleepDetails() {
            return deepSleepDetails;
        }

        public List<SleepPhase> getLightSleepDetails() {
            return lightSleepDetails;
        }

        public List<SleepPhase> getRemDetails() {
            return remDetails;
        }

        public List<SleepPhase> getAwakeDetails() {
            return awakeDetails;
        }
    }

    /** The nights of the range asked for. */
    public static class Result {
        private List<DailySleepMonitor> results;

        public List<DailySleepMonitor> getResults() {
            return results;
        }
    }
}
