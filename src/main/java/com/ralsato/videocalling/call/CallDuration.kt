/*
 * Reports call time to a listener once a second on the main looper: start() records a monotonic
 * start time and posts a runnable that sends the whole seconds elapsed and reposts itself, and
 * stop() cancels the pending repost.
 */
package com.ralsato.videocalling.call

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class CallDuration(private val listener: TimerListener) {
    private val handler = Handler(Looper.getMainLooper())
    private var startTime: Long = 0

    interface TimerListener {
        fun onTimeChanged(secondsElapsed: Long)
    }

    fun start() {
        startTime = SystemClock.elapsedRealtime()
        handler.post(runnable)
    }

    fun stop() {
        handler.removeCallbacks(runnable)
    }

    fun getElapsedTimeSeconds(): Long {
        // Integer division rounds down, so 1999 ms elapsed reports 1 second.
        return (SystemClock.elapsedRealtime() - startTime) / 1000
    }

    private val runnable: Runnable = object : Runnable {
        override fun run() {
            val seconds = getElapsedTimeSeconds()
            listener.onTimeChanged(seconds)
            handler.postDelayed(this, 1000)
        }
    }
}
