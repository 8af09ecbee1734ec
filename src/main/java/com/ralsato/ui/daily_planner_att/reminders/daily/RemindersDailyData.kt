/*
 * Holds one day's reminders for a single mode and is passed between fragments as a Serializable.
 * Only the list that matches reminderMode is read, so the other list may stay empty.
 */
package com.ralsato.ui.daily_planner_att.reminders.daily

import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.Medication
import com.ralsato.ui.daily_planner_att.reminders.ReminderMode
import java.io.Serializable

data class RemindersDailyData(
    val reminderMode: ReminderMode,
    val alarms: List<Alarm> = emptyList(),
    val medications: List<Medication> = emptyList()
) : Serializable
