/*
 * Immutable form values for the reminder alert editor, including save progress.
 */
package com.ralsato.ui.daily_planner_att.reminders.editalert

data class ReminderEditAlertState(
    val alarmName: String = "",
    val alarmDate: String = "",
    val alarmTime: Long = -1,
    val isSaving: Boolean = false
)
