/*
 * Fills one reminder row. For an alarm it shows the calendar icon, the name and the time of day;
 * for a medication it shows the pills icon, the name and a plural-aware summary of its dose times.
 * bind picks the branch from reminderMode and wires the row click, while the private helpers turn
 * stored times into 12-hour text.
 */
package com.ralsato.ui.daily_planner_att.reminders.daily

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.Medication
import com.ralsato.ui.daily_planner_att.reminders.ReminderMode
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class ReminderAlertViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val icon: ImageView = view.findViewById(R.id.icon)
    private val title: TextView = view.findViewById(R.id.title)
    private val subtitle: TextView = view.findViewById(R.id.subtitle)
    private val container: View = view.findViewById(R.id.container)

    fun bind(
        remindersDailyData: RemindersDailyData,
        position: Int,
        onClicked: () -> Unit
    ) {
        when (remindersDailyData.reminderMode) {
            ReminderMode.ALERT -> {
                setupAlert(remindersDailyData.alarms[position])
            }
            ReminderMode.PILLS -> {
                setupMedication(remindersDailyData.medications[position])
            }
        }
        container.setOnClickListener { onClicked() }
    }

    private fun setupAlert(alarm: Alarm) {
        icon.setImageResource(R.drawable.icon_calendar)
        title.text = alarm.name
        subtitle.text = getFormattedTimestampToHour(alarm.time)
    }

    private fun setupMedication(medication: Medication) {
        icon.setImageResource(R.drawable.ic_pills)
        title.text = medication.medicationName
        subtitle.text = formatMedicationDescription(medication)
    }

    /**
     * timestamp is read as seconds after midnight. For example, 30600 gives hour 30600 / 3600 = 8
     * and minute (30600 % 3600) / 60 = 30, which formats as 8:30AM. Values of 86400 or more make
     * withHour throw, since the hour must be 0 to 23.
     */
    private fun getFormattedTimestampToHour(timestamp: Long): String {
        val time = LocalTime.now()
            .withHour(timestamp.toInt() / 3600)
            .withMinute(timestamp.toInt() % 3600 / 60)
        val timeFormatter =
            DateTimeFormatter.ofPattern("h:mma")
        return time.format(timeFormatter).uppercase(Locale.US)
    }

    /**
     * The count is the number of schedule times, and it serves twice: to choose the plural form
     * and as the first format argument. For example, ["08:00", "20:00"] gives count 2 and the text
     * "8:00AM, 8:00PM".
     */
    private fun formatMedicationDescription(medication: Medication): String {
        val formattedScheduleTimes =
            medication.scheduleTime.joinToString(", ") { convertTimeFormat(it) }
        return itemView.resources.getQuantityString(
            R.plurals.daily_planner_medication_details_dose_value,
            medication.scheduleTime.size,
            medication.scheduleTime.size,
            formattedScheduleTimes
        )
    }


    /**
     * Expects 24-hour "HH:mm" text and throws on anything else. For example, "14:05" becomes
     * "2:05PM".
     */
    private fun convertTimeFormat(time: String): String {
        val inputFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.US)
        val localTime = LocalTime.parse(time, inputFormatter)
        val outputFormatter = DateTimeFormatter.ofPattern("h:mma", Locale.US)
        return localTime.format(outputFormatter).uppercase(Locale.US)
    }
}
