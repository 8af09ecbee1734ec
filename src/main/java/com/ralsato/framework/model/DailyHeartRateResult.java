package com.ralsato.framework.model;

import java.util.List;

/**
 * A watch's heart-rate readings: one result per day of the range asked for.
 */
public class DailyHeartRateResult {

    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        private List<HeartRate> heartRates;

        public List<HeartRate> getHeartRates() {
            return heartRates;
        }
    }

    public static class HeartRate {
        private String hour;
        /** Beats per minute. */
        private int value;

        public String getHour() {
            return hour;
        }

        public int getValue() {
            return value;
        }
    }
}
