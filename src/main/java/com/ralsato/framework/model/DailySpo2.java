/*
 * One day's SpO2 readings reuse HourlyValue, the same hour-and-value pair that the heart-rate
 * results use.
 */
package com.ralsato.framework.model;

import java.util.List;

/**
 * One day's blood-oxygen readings; day is "yyyy-MM-dd".
 */
public class DailySpo2 {

    private String day;
    private List<HourlyValue> spo2;

    public String getDay() {
        return day;
    }

    public List<HourlyValue> getSpo2() {
        return spo2;
    }
}
