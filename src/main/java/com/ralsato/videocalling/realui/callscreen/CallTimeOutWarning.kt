/*
 * Either seconds remaining before the call times out, or no value.
 */
package com.ralsato.videocalling.realui.callscreen

sealed class CallTimeOutWarning {
    class TimeRemaining(val timeRemainingInSeconds: Long) : CallTimeOutWarning()
    object Unavailable : CallTimeOutWarning()
}
