/*
 * Feeds a RecyclerView with one row per alarm or per medication of a RemindersDailyData, choosing
 * the list by its reminderMode. ReminderAlertViewHolder draws each row, and a tap is reported back
 * as that row's index.
 */
package com.ralsato.ui.daily_planner_att.reminders.daily

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.ui.daily_planner_att.reminders.ReminderMode

class ReminderAlertAdapter(
    private val context: Context,
    private val remindersDailyData: RemindersDailyData,
    private val onClicked: (index: Int) -> Unit
) : RecyclerView.Adapter<ReminderAlertViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderAlertViewHolder {
        val inflater = LayoutInflater.from(context)
        return ReminderAlertViewHolder(inflater.inflate(R.layout.item_planner_alert, parent, false))
    }

    /**
     * This must pick the same list as ReminderAlertViewHolder.bind for each mode. Otherwise bind
     * would index past the end of the other list.
     */
    override fun getItemCount(): Int {
        return when (remindersDailyData.reminderMode) {
            ReminderMode.ALERT -> {
                remindersDailyData.alarms.size
            }
            ReminderMode.PILLS -> {
                remindersDailyData.medications.size
            }
        }
    }

    override fun onBindViewHolder(holder: ReminderAlertViewHolder, position: Int) {
        // The position is captured at bind time, and that value is what onClicked receives.
        holder.bind(remindersDailyData, position) { onClicked(position) }
    }
}
