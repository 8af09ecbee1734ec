package com.github.mikephil.charting.components;

/** The chart's legend (not drawn by this stand-in). */
public class Legend extends ComponentBase {
}
