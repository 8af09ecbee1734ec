/*
 * Three ways a call can end, each keeping the call's duration as text.
 */
package com.ralsato.videocalling.realui.callscreen

sealed class CallEndReason(val duration: String) {
    class Error(val reason: String, duration: String) : CallEndReason(duration)
    class Hangout(duration: String) : CallEndReason(duration)

    class Duration(duration: String) : CallEndReason(duration)
}
