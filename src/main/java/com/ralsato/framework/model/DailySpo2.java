package com.ralsato.framework.model;

import java.util.List;

/**
 * One day's blood-oxygen readings; day is "yyyy-MM-dd".
 */
public class DailySpo2 {

    private String day;
    private List<Spo2> spo2;

    public String getDay() {
        return day;
    }

    public List<Spo2> getSpo2() {
        return spo2;
    }

    public static class Spo2 {
        private String hour;
        /** Percent. */
        private int value;

        public String getHour() {
            return hour;
        }

        public int getValue() {
            return value;
        }
    }
}
