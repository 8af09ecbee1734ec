package com.ralsato.ui.daily_planner_att.home

import android.graphics.Bitmap

/**
 * A device shown in the planner device lists.
 */
data class PlannerHomeDeviceInfo(
    val id: Int,
    val type: Int,
    val photoBitmap: Bitmap,
    val name: String,
    val isSelected: Boolean = false)
