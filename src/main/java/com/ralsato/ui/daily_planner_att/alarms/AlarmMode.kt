/*
 * Separates regular alarms from silent-mode schedules on the alarm screens.
 */
package com.ralsato.ui.daily_planner_att.alarms

enum class AlarmMode {
    ALARM,
    SILENT
}
