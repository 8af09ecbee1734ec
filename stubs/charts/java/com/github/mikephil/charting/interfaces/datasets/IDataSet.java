package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * This stub has far fewer members than MPAndroidChart's IDataSet, which also declares getYMin,
 * getYMax and getEntryForXValue, among others.
 */
public interface IDataSet<T extends Entry> {
    List<T> getValues();

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    int getColor();
}
