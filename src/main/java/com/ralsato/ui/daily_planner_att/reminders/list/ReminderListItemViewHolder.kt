/*
 * Fills one reminder row, used by both the alert and the medication adapters, with an icon, a
 * title, a subtitle and a click handler on the container. For an alert, the subtitle joins a time
 * of day built from seconds since midnight with a reformatted date string. For a medication, the
 * subtitle is a plural string built from the number of schedule times and the short names of the
 * days of the week.
 */
package com.ralsato.ui.daily_planner_att.reminders.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.Medication
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

class ReminderListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val icon = view.findViewById<ImageView>(R.id.icon)
    private val title = view.findViewById<TextView>(R.id.title)
    private val subtitle = view.findViewById<TextView>(R.id.subtitle)
    private val container = view.findViewById<View>(R.id.container)

    fun bindAlert(alert: Alarm, onClicked: () -> Unit) {
        icon.setImageResource(R.drawable.icon_calendar)
        title.text = alert.name
        // The subtitle is the time, then " | ", then the date, as in "8:05AM | " followed by the
        // date.
        subtitle.text ="${getFormattedTimestampToHour(alert.time)}" + " | " +"${getFormattedDate(alert.date)}"
        container.setOnClickListener { onClicked.invoke() }
    }

    fun bindMedication(medication: Medication, onClicked: () -> Unit) {
        icon.setImageResource(R.drawable.ic_pills)
        title.text = medication.medicationName
        subtitle.text = formatMedicationDescription(medication)
        container.setOnClickListener { onClicked.invoke() }
    }

    private fun getFormattedDate(date: String):String{
        // The input must be in yyyy-MM-dd form or parse throws DateTimeParseException; the output
        // is month/day/year.
        val localDate = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US))
        val toString = localDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US))
        return toString
    }

    private fun getMedicationFormattedWeekDays(medication: Medication): String {
        // Each number must be in 1 to 7 (Monday to Sunday) or DayOfWeek.of throws; [1, 3] gives
        // "Mon, Wed" in an English locale, joined with ", ".
        return medication.weekDays
            .map { DayOfWeek.of(it) }
            .joinToString { it.getDisplayName(TextStyle.SHORT, Locale.getDefault()) }
    }

    // Timestamp is seconds since midnight
    private fun getFormattedTimestampToHour(timestamp: Long): String {
        var out:String
        var time = LocalTime.now()
        // For example, 45000 gives hour 45000 / 3600 = 12 and minute 45000 % 3600 / 60 = 30, so
        // the result is "12:30PM". The value must stay below 86400, or withHour receives 24 and
        // throws.
        out = time.withHour(timestamp.toInt() / 3600)
            .withMinute(timestamp.toInt() % 3600 / 60)
            .format(DateTimeFormatter.ofPattern("h:mma"))
        return out.uppercase(java.util.Locale.US)
    }

    private fun formatMedicationDescription(medication: Medication): String {
        val weekDays = getMedicationFormattedWeekDays(medication)
        // The count is passed twice: once to pick the plural form, and once as the first format
        // argument, followed by the day names.
        return itemView.resources.getQuantityString(
            R.plurals.daily_planner_medication_details_dose_value,
            medication.scheduleTime.size,
            medication.scheduleTime.size,
            weekDays
        )

    }

}
