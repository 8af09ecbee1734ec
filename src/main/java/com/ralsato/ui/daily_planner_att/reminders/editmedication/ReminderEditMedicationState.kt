/*
 * Immutable form state for editing a medication reminder. Every field has a default, and weekDays
 * starts as seven false flags.
 */
package com.ralsato.ui.daily_planner_att.reminders.editmedication

data class ReminderEditMedicationState(
    val name: String = "",
    val dosage: String = "",
    val times: List<String> = listOf(),
    val notes: String = "",
    val weekDays: List<Boolean> = listOf(false, false, false, false, false, false, false),
    val nbWeeks: String = "",
    val isSaving: Boolean = false
)
