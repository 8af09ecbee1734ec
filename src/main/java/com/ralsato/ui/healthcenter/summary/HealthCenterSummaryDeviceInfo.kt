/*
 * Describes one device row: id, type, photo, name and a selection flag that defaults to
 * unselected.
 */
package com.ralsato.ui.healthcenter.summary

import android.graphics.Bitmap

data class HealthCenterSummaryDeviceInfo(
    val id: Int,
    val type: Int,
    val photoBitmap: Bitmap,
    val name: String,
    val isSelected: Boolean = false
)
