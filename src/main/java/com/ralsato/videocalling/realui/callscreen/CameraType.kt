/*
 * Camera choices for a call: front, rear or unavailable.
 */
package com.ralsato.videocalling.realui.callscreen

enum class CameraType {
    FRONT,
    REAR,
    UNAVAILABLE
}
