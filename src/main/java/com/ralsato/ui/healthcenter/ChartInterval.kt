package com.ralsato.ui.healthcenter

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
