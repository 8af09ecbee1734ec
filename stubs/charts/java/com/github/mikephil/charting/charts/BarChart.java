/*
 * Bars here have a fixed width of 0.85 of a slot, not the data's bar width, and rise from the
 * frame's bottom rather than from zero.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Bars, one per entry, 0.85 of a slot wide, from the axis minimum up to the entry's y. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        return 0.5f;
    }

    @Override
    protected void drawSets(Canvas canvas, RectF frame, float xMin, float xMax, float yMin, float yMax) {
        Paint paint = new Paint();
        for (IBarDataSet set : getData().getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                canvas.drawRect(toX(frame, e.getX() - 0.425f, xMin, xMax), toY(frame, Math.max(e.getY(), yMin), yMin, yMax),
                        toX(frame, e.getX() + 0.425f, xMin, xMax), frame.bottom, paint);
            }
        }
    }
}
