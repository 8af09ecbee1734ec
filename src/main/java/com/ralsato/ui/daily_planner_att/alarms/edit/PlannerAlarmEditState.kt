/*
 * Holds the alarm edit screen's values; the defaults are seven weekday flags all off, zero times,
 * no devices and not saving.
 */
package com.ralsato.ui.daily_planner_att.alarms.edit

import com.ralsato.ui.daily_planner_att.home.PlannerHomeDeviceInfo

data class PlannerAlarmEditState (
    val alarmName: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val selectedWeekDays: List<Boolean> = listOf(
        false,false,false,false,false,false,false
    ),
    val devices: List<PlannerHomeDeviceInfo> = emptyList(),
    val isSaving: Boolean = false
)
