/*
 * Microphone states for a call: muted, unmuted or unavailable.
 */
package com.ralsato.videocalling.realui.callscreen

enum class MicrophoneState {
    MUTE,
    UNMUTE,
    UNAVAILABLE
}
