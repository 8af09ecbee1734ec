package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {
    /**
     * This stub has only the varargs constructor; MPAndroidChart's BarData can also be built from
     * a list or from nothing, and it sets bar width.
     */
    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }
}
