/*
 * Draws one date cell: the short weekday name and the two-digit day of month, a click listener
 * that reports the date, and colors and a background picked by the selection flag. Both branches
 * set all three styles, so a recycled view never keeps an earlier row's look.
 */
package com.ralsato.ui.daily_planner_att.reminders

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralsato.R

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class RemindersDateViewHolder(view: View): RecyclerView.ViewHolder(view) {
    private val weekday: TextView = view.findViewById(R.id.weekday)
    private val day: TextView = view.findViewById(R.id.day)

    fun bind(date: LocalDate, isSelected: Boolean, onClicked: (LocalDate) -> Unit) {
        // EEE gives the abbreviated weekday in the default locale, so a Monday shows as Mon, and
        // dd pads day 5 to 05.
        val formatterDayOfWeek = DateTimeFormatter.ofPattern("EEE")
        val formatterDayOfMonth = DateTimeFormatter.ofPattern("dd")
        val dayOfWeek = date.format(formatterDayOfWeek)
        val dayOfMonth = date.format(formatterDayOfMonth)

        weekday.text = dayOfWeek
        day.text = dayOfMonth

        // The listener is replaced on each bind, so it reports the date this row shows now.
        itemView.setOnClickListener {
            onClicked(date)
        }

        if (isSelected) {
            weekday.setTextColor(ContextCompat.getColor(itemView.context, R.color.att_font_primary_white))
            day.setTextColor(ContextCompat.getColor(itemView.context, R.color.att_font_primary_white))
            itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_button_rect_full)
        } else {
            weekday.setTextColor(ContextCompat.getColor(itemView.context, R.color.att_font_primary_black))
            day.setTextColor(ContextCompat.getColor(itemView.context, R.color.att_font_primary_black))
            itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_white_button_round_border_black)
        }
    }

}
