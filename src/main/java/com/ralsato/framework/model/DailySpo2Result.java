/*
 * Wraps a list of DailySpo2, one per day, under results; it has no setter.
 */
package com.ralsato.framework.model;

import java.util.List;

/**
 * A watch's blood-oxygen readings: one entry per day of the range asked for.
 */
public class DailySpo2Result {

    private List<DailySpo2> results;

    public List<DailySpo2> getResults() {
        return results;
    }
}
