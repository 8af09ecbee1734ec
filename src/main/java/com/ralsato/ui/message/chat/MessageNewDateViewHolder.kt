/*
 * Binds a date header row, turning an ISO date-time string read as UTC into a full
 * weekday-and-date text in the device zone.
 */
package com.ralsato.ui.message.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class MessageNewDateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val dateTextView: TextView = view.findViewById(R.id.date)

    fun bind(date: String) {
        // A string without a time part makes parse throw, and any offset in it is ignored.
        val messageDateFormat = LocalDateTime.parse(date, DateTimeFormatter.ISO_DATE_TIME)
            .atZone(ZoneId.of("UTC"))
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy"))
        dateTextView.text = messageDateFormat
    }
}
