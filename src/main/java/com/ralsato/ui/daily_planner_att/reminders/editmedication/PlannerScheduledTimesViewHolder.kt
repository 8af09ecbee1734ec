/*
 * Shows one stored time in 12-hour form with an AM/PM marker, and wires the remove button to
 * report the position given at bind time.
 */
package com.ralsato.ui.daily_planner_att.reminders.editmedication

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class PlannerScheduledTimesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val timeTextView = view.findViewById<TextView>(R.id.time)
    private val removeButton = view.findViewById<View>(R.id.removeButton)

    fun bind(
        times: List<String>,
        position: Int,
        onRemoveClicked: (position: Int) -> Unit
    ) {
        val parser = DateTimeFormatter.ofPattern("HH:mm")
        val formatter = DateTimeFormatter.ofPattern("h:mm a")
        // For example, "14:05" is shown as "2:05 PM" in an English locale, and text that does not
        // match HH:mm throws DateTimeParseException.
        timeTextView.text = LocalTime.parse(times[position], parser).format(formatter)
        removeButton.setOnClickListener { onRemoveClicked(position) }
    }
}
