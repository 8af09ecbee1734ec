/*
 * Displays a list of "HH:mm" time strings as rows in a RecyclerView and reports each row's remove
 * click to the caller as the time string. The adapter keeps and mutates the very list it was
 * constructed with. A remove click does not take the entry out of the list; it only redraws that
 * row.
 */
package com.ralsato.ui.daily_planner_att.reminders.editmedication

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R

class PlannerScheduledTimesAdapter(
    private val context: Context,
    private val scheduledTimes: MutableList<String>,
    private val onScheduledTimeDeleted: (time: String) -> Unit
) : RecyclerView.Adapter<PlannerScheduledTimesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlannerScheduledTimesViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_planner_scheduled_time,
                parent,
                false
            )
        )

    override fun getItemCount() = scheduledTimes.size

    override fun onBindViewHolder(holder: PlannerScheduledTimesViewHolder, position: Int) {
        holder.bind(scheduledTimes, position) {
            // The position is captured at bind time and used to look up the string handed to the
            // callback.
            onScheduledTimeDeleted(scheduledTimes[position])
            notifyItemChanged(position)
        }
    }

    /**
     * This clears and refills the list in place, so passing the adapter's own list instance would
     * leave it empty.
     */
    fun updateScheduledTimes(times: List<String>) {
        scheduledTimes.clear()
        scheduledTimes.addAll(times)
        notifyDataSetChanged()
    }
}
