/*
 * A read-only daily record; the rate is a boxed Integer, so a day without a value holds null.
 */
package com.ralsato.framework.model;

/**
 * A day's resting heart rate while awake, in beats per minute; day is "yyyy-MM-dd".
 */
public class RestingHeartRateData {

    private String day;
    private Integer awakeRestingHeartRate;

    public String getDay() {
        return day;
    }

    public Integer getAwakeRestingHeartRate() {
        return awakeRestingHeartRate;
    }
}
