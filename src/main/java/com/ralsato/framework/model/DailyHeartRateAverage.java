/*
 * A read-only record with no setters; average is a boxed Integer, so it stays null when nothing
 * fills it.
 */
package com.ralsato.framework.model;

/**
 * A day's average heart rate, in beats per minute; day is "yyyy-MM-dd".
 */
public class DailyHeartRateAverage {

    private String day;
    private Integer average;

    public String getDay() {
        return day;
    }

    public Integer getAverage() {
        return average;
    }
}
