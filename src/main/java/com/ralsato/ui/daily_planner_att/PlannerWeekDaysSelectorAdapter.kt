/*
 * Shows one toggle item for each Boolean in selectedWeekDays, which it edits in place, so the
 * caller's list changes too. Tapping an item flips its entry, sends the whole list to
 * onSelectedWeekDaysUpdated and redraws that item; updateSelectedWeekDays swaps in new contents
 * and redraws everything.
 */
package com.ralsato.ui.daily_planner_att

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R

class PlannerWeekDaysSelectorAdapter(
    private val context: Context,
    private val selectedWeekDays: MutableList<Boolean>,
    private val onSelectedWeekDaysUpdated: (List<Boolean>) -> Unit
) : RecyclerView.Adapter<PlannerWeekDaysSelectorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlannerWeekDaysSelectorViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_planner_weekday_selector, parent, false)
        return PlannerWeekDaysSelectorViewHolder(view)
    }

    override fun getItemCount(): Int = selectedWeekDays.size

    override fun onBindViewHolder(holder: PlannerWeekDaysSelectorViewHolder, position: Int) {
        // Example: tapping position 2 while it is false sets it true, and the callback gets the
        // same list object, not a copy.
        holder.bind(selectedWeekDays, position) {
            selectedWeekDays[position] = !selectedWeekDays[position]
            onSelectedWeekDaysUpdated(selectedWeekDays)
            notifyItemChanged(position)
        }
    }

    /**
     * clear then addAll keeps the same list instance; notifyDataSetChanged redraws every item,
     * since the size may change.
     */
    fun updateSelectedWeekDays(weekDays: List<Boolean>) {
        selectedWeekDays.clear()
        selectedWeekDays.addAll(weekDays)
        notifyDataSetChanged()
    }
}
