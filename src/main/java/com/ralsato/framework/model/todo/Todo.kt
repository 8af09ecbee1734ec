package com.ralsato.framework.model.todo

import java.io.Serializable
import java.util.Date

/**
 * A task on one or more watches, at startTime ("HH:mm"), repeated on daysOfWeekAsArray (ISO day
 * numbers, Monday = 1) when that is not empty.
 */
data class Todo(
    var id: Int? = null,
    var title: String = "",
    var startTime: String? = null,
    var daysOfWeekAsArray: List<Int> = emptyList(),
    var deviceids: List<Int> = emptyList(),
    var reminder: Boolean = false,
    var created: Date? = null
) : Serializable
