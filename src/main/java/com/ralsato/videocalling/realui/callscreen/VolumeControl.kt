/*
 * Either show volume control at current and maximum level, or dismiss it.
 */
package com.ralsato.videocalling.realui.callscreen

sealed class VolumeControl {
    class Show(val currentLevel: Int, val maxLevel: Int) : VolumeControl()
    object Dismiss : VolumeControl()
}
