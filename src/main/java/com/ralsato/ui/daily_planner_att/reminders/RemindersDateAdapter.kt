/*
 * Shows a list of dates in a RecyclerView and marks the one equal to selectedDate as selected.
 * Each row is inflated from item_reminders_date and filled by RemindersDateViewHolder.bind, which
 * also wires the click callback. Callers change the selection or the list through the update
 * methods, which redraw every row.
 */
package com.ralsato.ui.daily_planner_att.reminders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralsato.R

import java.time.LocalDate

class RemindersDateAdapter(
    private val context: Context,
    private var dates: List<LocalDate>,
    private val onDateClicked: (LocalDate) -> Unit
) : RecyclerView.Adapter<RemindersDateViewHolder>() {

    var selectedDate: LocalDate? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemindersDateViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_reminders_date, parent, false)
        return RemindersDateViewHolder(view)
    }

    override fun getItemCount(): Int = dates.size

    override fun onBindViewHolder(holder: RemindersDateViewHolder, position: Int) {
        val date = dates[position]
        // A null selectedDate leaves every row unselected, and isEqual compares only the calendar
        // date.
        holder.bind(date, selectedDate?.let { date.isEqual(it) } ?: false, onDateClicked)
    }

    fun updateSelectedDate(date: LocalDate) {
        selectedDate = date
        notifyDataSetChanged()
    }

    fun updateDates(dates: List<LocalDate>) {
        this.dates = dates
        notifyDataSetChanged()
    }

}
