package com.github.mikephil.charting.data;

/** One bar: its x slot and height. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
