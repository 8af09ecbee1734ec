package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets a chart shows, in the order given. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets;

    protected ChartData(List<T> dataSets) {
        // Copies the list; MPAndroidChart keeps the caller's own list.
        this.dataSets = new ArrayList<>(dataSets);
    }

    @SafeVarargs
    protected ChartData(T... dataSets) {
        this(Arrays.asList(dataSets));
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        // An index out of range throws here; MPAndroidChart returns null.
        return dataSets.get(index);
    }

    /** The lowest and highest x and y over every set: {xMin, xMax, yMin, yMax}, or null when empty. */
    public float[] getBounds() {
        float[] bounds = null;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (bounds == null) {
                    bounds = new float[] {e.getX(), e.getX(), e.getY(), e.getY()};
                }
                bounds[0] = Math.min(bounds[0], e.getX());
                bounds[1] = Math.max(bounds[1], e.getX());
                bounds[2] = Math.min(bounds[2], e.getY());
                bounds[3] = Math.max(bounds[3], e.getY());
            }
        }
        return bounds;
    }
}
