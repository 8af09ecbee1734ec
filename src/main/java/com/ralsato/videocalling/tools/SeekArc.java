/*
 * Keeps one progress value in step with the arc drawn by onDraw, the thumb point from placeThumb
 * and the touch angle in onTouch. onMeasure makes the view square and sets arcRect, which all
 * three read, so the thumb only sits right once the view is measured. Changes go through update or
 * setMax, which clamp, move the thumb and redraw; only update tells the listener.
 */
package com.ralsato.videocalling.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsato.R;

/**
 * A round seek bar (after Triggertrap's SeekArc): a thumb dragged along an arc of sweepAngle degrees
 * that starts startAngle degrees clockwise from the top (turned by rotation), giving a progress from 0
 * to max. Its attributes are R.styleable.SeekArc.
 */
public class SeekArc extends View {

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    /**
     * Canvas angles start at three o'clock; adding this puts zero at the top.
     */
    private static final int ANGLE_OFFSET = -90;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Drawable thumb;
    private final int startAngle;
    private final int sweepAngle;
    private final int arcRotation;
    private final boolean clockwise;
    private final boolean touchInside;
    private final boolean enabled;
    private int max;
    private int progress;
    private int thumbX;
    private int thumbY;
    private float touchIgnoreRadius;
    private OnSeekArcChangeListener listener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekArcStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc, R.attr.seekArcStyle, 0);
        thumb = a.getDrawable(R.styleable.SeekArc_thumb);
        max = a.getInteger(R.styleable.SeekArc_max, 100);
        progress = a.getInteger(R.styleable.SeekArc_progress, 0);
        startAngle = a.getInt(R.styleable.SeekArc_startAngle, 0);
        sweepAngle = a.getInt(R.styleable.SeekArc_sweepAngle, 360);
        arcRotation = a.getInt(R.styleable.SeekArc_rotation, 0);
        clockwise = a.getBoolean(R.styleable.SeekArc_clockwise, true);
        touchInside = a.getBoolean(R.styleable.SeekArc_touchInside, true);
        enabled = a.getBoolean(R.styleable.SeekArc_enabled, true);
        setup(arcPaint, a.getColor(R.styleable.SeekArc_arcColor, Color.LTGRAY), a.getDimensionPixelSize(R.styleable.SeekArc_arcWidth, 2),
                a.getBoolean(R.styleable.SeekArc_roundEdges, false));
        setup(progressPaint, a.getColor(R.styleable.SeekArc_progressColor, Color.BLUE),
                a.getDimensionPixelSize(R.styleable.SeekArc_progressWidth, 4), a.getBoolean(R.styleable.SeekArc_roundEdges, false));
        a.recycle();
        if (thumb != null) {
            int half = thumb.getIntrinsicWidth() / 2;
            // Bounds are centred on the origin, so translating to the thumb point centres the
            // thumb there; a 40 by 40 thumb gets -20,-20 to 20,20.
            thumb.setBounds(-half, -thumb.getIntrinsicHeight() / 2, half, thumb.getIntrinsicHeight() / 2);
        }
    }

    private static void setup(Paint paint, int color, int width, boolean roundEdges) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(roundEdges ? Paint.Cap.ROUND : Paint.Cap.BUTT);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        update(progress, false);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Max is kept at 1 or more and progress is cut down to it, so progress 80 with setMax(50)
        // becomes 50. The listener is not told.
        this.max = Math.max(1, max);
        progress = Math.min(progress, this.max);
        placeThumb();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!clockwise) {
            // Mirrors the canvas about the arc's centre, so the clockwise geometry below, thumb
            // included, runs counter-clockwise.
            canvas.scale(-1, 1, arcRect.centerX(), arcRect.centerY());
        }
        // With startAngle 30 and no rotation the arc begins at -60, which is 30 degrees clockwise
        // from the top.
        float start = startAngle + ANGLE_OFFSET + arcRotation;
        canvas.drawArc(arcRect, start, sweepAngle, false, arcPaint);
        // The progress arc takes the same share of the sweep as progress does of max: a sweep of
        // 300 at 25 of 100 draws 75 degrees.
        canvas.drawArc(arcRect, start, sweepAngle * (float) progress / max, false, progressPaint);
        if (enabled && thumb != null) {
            canvas.translate(thumbX, thumbY);
            thumb.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
        // The inset is the larger of left and top padding. A 200 px view with 20 px padding gets
        // radius 80, arcRect from 20 to 180, and a touch dead zone of radius 20.
        float radius = size / 2f - Math.max(getPaddingLeft(), getPaddingTop());
        arcRect.set(size / 2f - radius, size / 2f - radius, size / 2f + radius, size / 2f + radius);
        touchIgnoreRadius = radius / 4;
        placeThumb();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start callback comes before the gesture's first progress update.
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                onTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            // Other actions are still consumed, so the gesture stays with this view.
            default:
                return true;
        }
    }

    private void onTouch(MotionEvent event) {
        float x = event.getX() - arcRect.centerX();
        float y = event.getY() - arcRect.centerY();
        // Without touchInside, touches within a quarter radius of the centre are ignored.
        if (!touchInside && Math.hypot(x, y) < touchIgnoreRadius) {
            return;
        }
        // atan2 measures clockwise from three o'clock, because screen y grows downward. Adding 90
        // moves zero to the top, rotation and startAngle are then taken off, and x is mirrored
        // when counter-clockwise. A touch straight right of centre with no offsets gives 90.
        double degrees = Math.toDegrees(Math.atan2(y, clockwise ? x : -x)) + 90 - arcRotation - startAngle;
        // Folds any result, negative ones included, into the range 0 to 360: -30 becomes 330.
        degrees = (degrees % 360 + 360) % 360;
        // Touches in the gap past the sweep leave progress unchanged. With a sweep of 360 and max
        // 100, 90 degrees gives progress 25.
        if (degrees <= sweepAngle) {
            update((int) Math.round(degrees * max / sweepAngle), true);
        }
    }

    private void update(int newProgress, boolean fromUser) {
        // Clamped to 0..max, so setProgress(150) with max 100 gives 100. The listener is called
        // even when the value hasn't changed.
        progress = Math.max(0, Math.min(newProgress, max));
        placeThumb();
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    private void placeThumb() {
        // This is the angle the progress arc ends at, in radians. In the 200 px example, progress
        // 25 of 100 on a full sweep from the top gives angle 0 and a thumb at (180, 100).
        double angle = Math.toRadians(startAngle + arcRotation + ANGLE_OFFSET + sweepAngle * (double) progress / max);
        float radius = arcRect.width() / 2;
        thumbX = (int) (arcRect.centerX() + radius * Math.cos(angle));
        thumbY = (int) (arcRect.centerY() + radius * Math.sin(angle));
    }
}
