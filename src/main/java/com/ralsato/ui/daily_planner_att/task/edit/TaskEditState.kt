/*
 * Holds the immutable form values of the task edit screen, with seven week-day flags.
 */
package com.ralsato.ui.daily_planner_att.task.edit

data class TaskEditState(
    val taskName: String = "",
    val startTime: String = "",
    val isRepeatTask: Boolean = false,
    val selectedWeekDays: List<Boolean> = listOf(false, false, false, false, false, false, false),
    val isSaving: Boolean = false
)
