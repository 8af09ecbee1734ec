/*
 * Pairs an hour label with an int reading; value is a primitive, so a missing reading reads as 0.
 */
package com.ralsato.framework.model;

/**
 * One reading of a day: heart rate in beats per minute, or blood oxygen in percent.
 */
public class HourlyValue {

    private String hour;
    private int value;

    public String getHour() {
        return hour;
    }

    public int getValue() {
        return value;
    }
}
