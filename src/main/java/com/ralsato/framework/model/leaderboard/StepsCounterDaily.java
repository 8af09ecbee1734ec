/*
 * Models a per-day list of activity totals. The outer object only wraps the list, and each
 * StepCount pairs one day's step, distance and calorie totals with the counts the watch itself
 * reported, all read through getters.
 */
package com.ralsato.framework.model.leaderboard;

import java.util.List;

/**
 * A watch's step totals: one entry per day of the range asked for. Distances are in metres.
 */
public class StepsCounterDaily {

    private List<StepCount> stepcount;

    public List<StepCount> getStepcount() {
        return stepcount;
    }

    public static class StepCount {
        /** "yyyy-MM-dd". */
        private String day;
        /**
         * Steps and distance are primitive doubles, so a value that is never set reads as 0 rather
         * than null.
         */
        private double totalStep;
        private double totalDistance;
        /**
         * Calories and the watch's own counts are boxed and may be null; unboxing a null one
         * throws NullPointerException.
         */
        private Double totalCalories;
        /** The watch's own counts. */
        private Double totalStepOnWatch;
        private Double totalDistanceOnWatch;
        private Double totalCaloriesOnWatch;

        public String getDay() {
            return day;
        }

        public double getTotalStep() {
            return totalStep;
        }

        public double getTotalDistance() {
            return totalDistance;
        }

        public Double getTotalCalories() {
            return totalCalories;
        }

        public Double getTotalStepOnWatch() {
            return totalStepOnWatch;
        }

        public Double getTotalDistanceOnWatch() {
            return totalDistanceOnWatch;
        }

        public Double getTotalCaloriesOnWatch() {
            return totalCaloriesOnWatch;
        }
    }
}
