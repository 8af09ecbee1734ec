/*
 * Shows a fixed list of alarms in a RecyclerView. It inflates one alarm row per item and gives
 * each holder its alarm along with the click and check callbacks.
 */
package com.ralsato.ui.daily_planner_att.alarms

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.Alarm

class PlannerAlarmAdapter(
        private val context: Context,
        private val alarms: List<Alarm>,
        private val onAlarmClicked: (Alarm) -> Unit,
        private val onAlarmChecked: (Alarm, Boolean) -> Unit
) : RecyclerView.Adapter<PlannerAlarmViewHolder>() {

    override fun getItemCount(): Int = alarms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlannerAlarmViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_planner_alarm, parent, false)
        return PlannerAlarmViewHolder(view)
    }

    /**
     * Every row gets the same two callbacks. The list is read as given, so showing new data takes
     * a new adapter.
     */
    override fun onBindViewHolder(holder: PlannerAlarmViewHolder, position: Int) {
        holder.bind(alarms[position], onAlarmClicked, onAlarmChecked)
    }
}
