// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, served only by JitPack): only
// the members the app calls. A chart keeps the data sets it is given and draws them plainly: axes,
// x labels from the axis's formatter, bars or lines in each set's colour, or the no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {

    /** The paint of the no-data text. */
    public static final int PAINT_INFO = 7;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private String noDataText = "No chart data available.";
    private boolean drawMarkers = true;
    private float extraBottomOffset;

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(dp(12));
    }

    public T getData() {
        return data;
    }

    /** Null clears the chart: it then shows the no-data text. */
    public void setData(T data) {
        this.data = data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** PAINT_INFO gives the no-data text's paint; other paints are not kept here. */
    public Paint getPaint(int which) {
        // PAINT_DESCRIPTION also gives null in this stub, whereas MPAndroidChart's Chart returns
        // its description paint for it.
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
    }

    public void setDrawMarkers(boolean enabled) {
        // The flag is stored, but this stub never draws markers.
        drawMarkers = enabled;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getBounds() == null) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    /** The area the data take, inside the axes' labels. */
    protected RectF contentRect(float labelSize) {
        return new RectF(dp(36), dp(8), getWidth() - dp(8), getHeight() - dp(8) - labelSize - dp(extraBottomOffset));
    }
}
