/*
 * Nests heart-rate data two levels deep: results holds one Result per day, and each Result holds
 * that day's HourlyValue readings.
 */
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
        private List<HourlyValue> heartRates;

        public List<HourlyValue> getHeartRates() {
            return heartRates;
        }
    }
}
