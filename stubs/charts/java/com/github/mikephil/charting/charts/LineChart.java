/*
 * This stub pads the x range by half a slot at each end, which MPAndroidChart's LineChart does not
 * do by default, and draws only straight segments and circles: no fills, cubic modes or value
 * labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Straight lines from entry to entry, with a circle (and hole) on each; half a slot free at each end. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        return 0.5f;
    }

    @Override
    protected void drawSets(Canvas canvas, RectF frame, float xMin, float xMax, float yMin, float yMax) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (ILineDataSet set : getData().getDataSets()) {
            List<Entry> values = set.getValues();
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            for (int i = 1; i < values.size() && set.getLineWidth() > 0; i++) {
                canvas.drawLine(toX(frame, values.get(i - 1).getX(), xMin, xMax), toY(frame, values.get(i - 1).getY(), yMin, yMax),
                        toX(frame, values.get(i).getX(), xMin, xMax), toY(frame, values.get(i).getY(), yMin, yMax), paint);
            }
            if (!set.isDrawCirclesEnabled()) {
                continue;
            }
            for (Entry e : values) {
                float x = toX(frame, e.getX(), xMin, xMax);
                float y = toY(frame, e.getY(), yMin, yMax);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
                }
            }
        }
    }
}
