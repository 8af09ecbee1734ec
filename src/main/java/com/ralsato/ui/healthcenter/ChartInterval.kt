package com.ralsato.ui.healthcenter

import java.time.LocalDate

enum class ChartInterval {
    TODAY,
    WEEK,
    MONTH;

    companion object {
        /**
         * Maps a lowercase key to an interval; any other string, including different case, throws
         * IllegalArgumentException.
         */
        fun fromString(string: String): ChartInterval {
            return when (string) {
                "today" -> TODAY
                "week" -> WEEK
                "month" -> MONTH
                else -> { throw IllegalArgumentException("Invalid chart interval string: $string") }
            }
        }
    }
}

/**
 * The first day that both the week and the month charts need: this week's Monday, or the first of
 * the month when that is earlier.
 */
fun weekAndMonthStart(today: LocalDate): LocalDate =
    minOf(today.minusDays(today.dayOfWeek.value - 1L), today.withDayOfMonth(1))
