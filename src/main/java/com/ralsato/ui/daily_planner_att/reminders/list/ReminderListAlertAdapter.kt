/*
 * Shows a fixed list of Alarm values as rows inflated from the planner alert layout and bound by
 * ReminderListItemViewHolder.bindAlert.
 */
package com.ralsato.ui.daily_planner_att.reminders.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.Alarm

class ReminderListAlertAdapter(
    private val context: Context,
    private val alerts: List<Alarm>,
    private val onClicked: (Int) -> Unit
) : RecyclerView.Adapter<ReminderListItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderListItemViewHolder {
        return ReminderListItemViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_planner_alert, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return alerts.size
    }

    override fun onBindViewHolder(holder: ReminderListItemViewHolder, position: Int) {
        // The bound position is passed to the callback, and the caller uses it to index back into
        // the same alerts list.
        holder.bindAlert(alerts[position]) { onClicked.invoke(position) }
    }

}
