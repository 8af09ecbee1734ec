package com.github.mikephil.charting.components;

/** The chart's description text (not drawn by this stand-in). */
public class Description extends ComponentBase {
}
