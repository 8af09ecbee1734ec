/*
 * Names the two reminder modes and parses their lowercase text forms, throwing
 * IllegalArgumentException for any other string.
 */
package com.ralsato.ui.daily_planner_att.reminders

enum class ReminderMode {
    ALERT,
    PILLS;

    companion object {
        fun fromString(string: String): ReminderMode {
            return when (string) {
                "alert" -> ALERT
                "pills" -> PILLS
                else -> throw IllegalArgumentException("Invalid chart interval string: $string")
            }
        }
    }
}
