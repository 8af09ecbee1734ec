package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for 7heaven's SegmentControl (com.7heaven.widgets:segmentcontrol, not served): a row of
 * segments, one selected. Its labels come from android:entries; a tap selects the segment and tells
 * the listener its index.
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;
    private int selected;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.entries});
        CharSequence[] labels = a.getTextArray(0);
        a.recycle();
        for (int i = 0; labels != null && i < labels.length; i++) {
            TextView segment = new TextView(context);
            segment.setText(labels[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(8, 16, 8, 16);
            int index = i;
            segment.setOnClickListener(v -> {
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedIndex(0);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0xEE, 0xEE, 0xEE));
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.BLACK);
        }
    }

    public int getSelectedIndex() {
        return selected;
    }
}
