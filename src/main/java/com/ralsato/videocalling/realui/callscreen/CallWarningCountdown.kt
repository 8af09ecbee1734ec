/*
 * Either show a countdown with seconds remaining, or dismiss it.
 */
package com.ralsato.videocalling.realui.callscreen

sealed class CallWarningCountdown {
    class Show(val remainingInSeconds: Int) : CallWarningCountdown()
    object Dismiss : CallWarningCountdown()
}
