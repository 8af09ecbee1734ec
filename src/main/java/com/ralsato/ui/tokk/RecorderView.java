/*
 * Counts whole seconds on the view's own message queue and shows them. Each tick posts itself
 * again until stopTimer removes it.
 */
package com.ralsato.ui.tokk;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/** The running time of a voice recording, "m:ss", ticking each second from startTimer. */
public class RecorderView extends AppCompatTextView {

    public interface OnTick {
        void onTick(long seconds);
    }

    private long seconds;
    private OnTick onTick;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            show();
            if (onTick != null) {
                onTick.onTick(seconds);
            }
            postDelayed(this, 1000);
        }
    };

    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer(OnTick onTick) {
        // Stopping first keeps two ticks from running at once when startTimer is called again.
        stopTimer();
        this.onTick = onTick;
        seconds = 0;
        show();
        postDelayed(tick, 1000);
    }

    public void stopTimer() {
        removeCallbacks(tick);
        // The text keeps its last value after stopping.
        onTick = null;
    }

    private void show() {
        // For example, 75 seconds shows as 1:15. Locale.US keeps the digits ASCII.
        setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }
}
