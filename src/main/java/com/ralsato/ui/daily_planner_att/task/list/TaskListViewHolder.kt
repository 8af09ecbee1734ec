package com.ralsato.ui.daily_planner_att.task.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.todo.Todo
import com.ralsato.ui.util.setIsVisible
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

class TaskListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val container = view.findViewById<View>(R.id.container)
    private val title = view.findViewById<TextView>(R.id.taskTitle)
    private val recurringTaskIcon = view.findViewById<ImageView>(R.id.recurringTaskIcon)
    private val description = view.findViewById<TextView>(R.id.taskDescription)
    private val taskSwitch = view.findViewById<SwitchCompat>(R.id.taskSwitch)

    fun bind(
        todo: Todo,
        onClicked: (Todo) -> Unit,
        onChecked: (Todo, Boolean) -> Unit
    ) {
        container.setOnClickListener { onClicked(todo) }
        taskSwitch.setOnCheckedChangeListener { _, isChecked -> onChecked(todo, isChecked) }
        title.text = todo.title
        description.text = formatTaskDescription(todo)
        taskSwitch.isChecked = todo.reminder
        recurringTaskIcon.setIsVisible(todo.daysOfWeekAsArray.isNotEmpty())
    }

    private fun formatTaskDescription(todo: Todo): String =
        "${convertTo12hFormat(todo)} - ${getFormattedWeekdays(todo.daysOfWeekAsArray)}"

    /**
     * An empty list gives the never text and seven entries give the everyday text. Otherwise each
     * value 1..7 maps to a short day name, so [1, 3] becomes "Mon, Wed" in English. Values outside
     * 1..7 throw.
     */
    private fun getFormattedWeekdays(weekdays: List<Int>): String =
        when (weekdays.size) {
            0 -> itemView.context.getString(R.string.daily_planner_alarms_never)
            7 -> itemView.context.getString(R.string.daily_planner_alarms_everyday)
            else -> weekdays.mapNotNull {
                DayOfWeek.of(it).getDisplayName(TextStyle.SHORT, Locale.getDefault())
            }.joinToString(", ")
        }

    /**
     * A null start time leaves the time part empty. "14:30" becomes "02:30 PM", and input that
     * does not match HH:mm throws.
     */
    private fun convertTo12hFormat(todo: Todo): String {
        val start = todo.startTime ?: return ""
        var time = LocalTime.parse(start, DateTimeFormatter.ofPattern("HH:mm"))
        return time.format(DateTimeFormatter.ofPattern("hh:mm a"))
    }
}
