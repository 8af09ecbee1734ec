/*
 * In this stub the grid background, borders, right axis, grid lines, drag, scale and pinch-zoom
 * settings are kept but never used: nothing draws them and no touch is handled, unlike
 * MPAndroidChart. The left axis shows only two labels, its rounded minimum and maximum, where the
 * library spaces several labels along the axis.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** A chart on x and y axes; the subclass draws each set into the axes' frame. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    protected BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** The x range drawn: bars need half a slot on either side. */
    protected abstract float xPadding();

    /** Draws the sets, each point mapped by toX/toY. */
    protected abstract void drawSets(Canvas canvas, RectF frame, float xMin, float xMax, float yMin, float yMax);

    @Override
    protected void drawData(Canvas canvas) {
        float[] bounds = getData().getBounds();
        float xMin = bounds[0] - xPadding();
        float xMax = bounds[1] + xPadding();
        if (xMax == xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        float yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? Math.min(0, bounds[2]) : axisLeft.getAxisMinimum();
        float yMax = Math.max(bounds[3], yMin + 1);

        XAxis xAxis = getXAxis();
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, xAxis.getTextSize(), getResources().getDisplayMetrics()));
        text.setColor(xAxis.getAxisLineColor());
        RectF frame = contentRect(text.getTextSize() + dp(xAxis.getYOffset()));

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
        line.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(frame.left, frame.bottom, frame.right, frame.bottom, line);
        if (axisLeft.isEnabled()) {
            line.setStrokeWidth(dp(axisLeft.getAxisLineWidth()));
            line.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(frame.left, frame.top, frame.left, frame.bottom, line);
            text.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf(Math.round(yMax)), frame.left - dp(4), frame.top + text.getTextSize(), text);
            canvas.drawText(String.valueOf(Math.round(yMin)), frame.left - dp(4), frame.bottom, text);
        }

        ValueFormatter formatter = xAxis.getValueFormatter();
        if (xAxis.isDrawLabelsEnabled()) {
            text.setTextAlign(Paint.Align.CENTER);
            // Labels are skipped, every step-th drawn, so that none overlaps the next.
            float widest = 0;
            for (float x = (float) Math.ceil(bounds[0]); x <= bounds[1]; x++) {
                widest = Math.max(widest, text.measureText(label(formatter, x)));
            }
            float slot = frame.width() / (xMax - xMin);
            float step = Math.max(Math.max(1, xAxis.getGranularity()), (float) Math.ceil((widest + dp(6)) / slot));
            for (float x = (float) Math.ceil(bounds[0]); x <= bounds[1]; x += step) {
                canvas.drawText(label(formatter, x), toX(frame, x, xMin, xMax), frame.bottom + dp(xAxis.getYOffset()) + text.getTextSize() / 2, text);
            }
        }
        drawSets(canvas, frame, xMin, xMax, yMin, yMax);
    }

    private static String label(ValueFormatter formatter, float x) {
        return formatter == null ? String.valueOf(Math.round(x)) : formatter.getFormattedValue(x);
    }

    protected static float toX(RectF frame, float x, float xMin, float xMax) {
        return frame.left + (x - xMin) / (xMax - xMin) * frame.width();
    }

    protected static float toY(RectF frame, float y, float yMin, float yMax) {
        return frame.bottom - (y - yMin) / (yMax - yMin) * frame.height();
    }
}
