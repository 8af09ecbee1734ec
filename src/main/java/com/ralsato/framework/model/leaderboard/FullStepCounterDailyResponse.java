/*
 * Nests step data as stepcount, a list of Day, where each Day holds its StepDetail readings. Every
 * StepDetail value is a double, including step, even though it counts steps.
 */
package com.ralsato.framework.model.leaderboard;

import java.util.List;

/**
 * A watch's steps in detail: one entry per day of the range asked for, each with its readings.
 */
public class FullStepCounterDailyResponse {

    private List<Day> stepcount;

    public List<Day> getStepcount() {
        return stepcount;
    }

    public static class Day {
        private List<StepDetail> stepDetails;

        public List<StepDetail> getStepDetails() {
            return stepDetails;
        }
    }

    /** What the watch counted up to the time "to" ("HH:mm"); dist is in metres. */
    public static class StepDetail {
        /**
         * Each reading keeps only its end time; no start time is present.
         */
        private String to;
        private double step;
        private double dist;
        private double cal;

        public String getTo() {
            return to;
        }

        public double getStep() {
            return step;
        }

        public double getDist() {
            return dist;
        }

        public double getCal() {
            return cal;
        }
    }
}
