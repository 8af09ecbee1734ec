/*
 * Shows one alarm as a list row: bind fills the title, description, bordered container and switch
 * from an Alarm, and the click and switch listeners hand that same alarm back to the caller's
 * callbacks. The description joins a clock time, built from a seconds-after-midnight count, with a
 * weekday summary built from a list of day flags. Because rows are recycled, bind must run for
 * each alarm shown, and each call replaces the listeners and background left by the previous
 * alarm.
 */
package com.ralsato.ui.daily_planner_att.alarms

import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.Alarm
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

class PlannerAlarmViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    private val container: View = view.findViewById(R.id.container)
    private val title: TextView = view.findViewById(R.id.alarmTitle)
    private val description: TextView = view.findViewById(R.id.alarmDescription)
    private val alarmSwitch: SwitchCompat = view.findViewById(R.id.alarmSwitch)

    fun bind(alarm: Alarm, onClicked: (Alarm) -> Unit, onChecked: (Alarm, Boolean) -> Unit) {
        bindContainer(alarm, onClicked)
        bindTitle(alarm)
        bindDescription(alarm)
        bindSwitch(alarm, onChecked)
    }

    private fun bindTitle(alarm: Alarm) {
        title.text = alarm.name
    }

    private fun bindContainer(
        alarm: Alarm,
        onClicked: (Alarm) -> Unit
            ) {
        container.setOnClickListener {
            onClicked(alarm)
        }
        container.background = if (alarm.isEnabled) {
            AppCompatResources.getDrawable(itemView.context, R.drawable.background_blue_secondary_border)
        } else {
            AppCompatResources.getDrawable(itemView.context, R.drawable.background_gray_secondary_border)
        }
    }

    private fun bindDescription(alarm: Alarm) {
        val alarmTime = getFormattedAlarmTime(alarm)
        val weekdays = getFormattedWeekdays(alarm.weekDays)
        // The result looks like "07:30AM - Mon, Wed", or "07:30AM / 02:00PM - …" for a school-mode
        // alarm; day names follow the default locale.
        description.text = "$alarmTime - $weekdays"
    }

    private fun bindSwitch(alarm: Alarm, onChecked: (Alarm, Boolean) -> Unit) {
        with(alarmSwitch) {
            setOnCheckedChangeListener(null)
            isChecked = alarm.isEnabled
            // The new listener captures this row's alarm; the old listener is cleared before
            // isChecked is set, so a recycled view does not report for the previous alarm.
            setOnCheckedChangeListener { _, isChecked ->
                onChecked(alarm, isChecked)
            }
        }
    }

    /**
     * Index 0 maps to Monday and index 6 to Sunday. An empty or all-false list gives the "never"
     * string, and an all-true list gives the "every day" string. Otherwise only the true days are
     * listed, so [true, false, true, false, false, false, false] gives "Mon, Wed" in an English
     * locale.
     */
    private fun getFormattedWeekdays(weekdays: List<Boolean>) : String {
        return when {
            !weekdays.any { it } -> itemView.context.getString(R.string.daily_planner_alarms_never)
            !weekdays.any { !it } -> itemView.context.getString(R.string.daily_planner_alarms_everyday)
            else -> weekdays
                .mapIndexedNotNull { index, enabled ->
                    DayOfWeek.of((index % 7) + 1).getDisplayName(TextStyle.SHORT, Locale.getDefault()).takeIf { enabled }
                }
                .joinToString(", ")
        }
    }

    private fun getFormattedAlarmTime(alarm: Alarm) : String {
        // School-mode alarms show a range, with the start time first and the end time second.
        return if(alarm.isSchoolMode) {
            "${getFormattedTimestampToHour(alarm.time)} / ${getFormattedTimestampToHour(alarm.endTime)}"
        } else {
            getFormattedTimestampToHour(alarm.time)
        }
    }

    /**
     * The timestamp is read as seconds after midnight, and leftover seconds are dropped: 27000
     * gives hour 7 and minute 30, which formats as "07:30AM" with the 12-hour pattern. The current
     * time only supplies fields that the pattern does not print.
     */
    private fun getFormattedTimestampToHour(timestamp: Long) : String {
        return LocalTime.now()
            .withHour(timestamp.toInt() / 3600)
            .withMinute((timestamp.toInt() % 3600) / 60)
            .format(DateTimeFormatter.ofPattern("hh:mma"))
    }

}
