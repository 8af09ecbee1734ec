/*
 * Shows each Medication of a fixed list in an item_planner_alert row. Rows are inflated against
 * the parent without being attached, and each holder gets a callback that reports the row's bound
 * position to onClicked.
 */
package com.ralsato.ui.daily_planner_att.reminders.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.Medication

class ReminderListMedicationAdapter(
    private val context: Context,
    private val medications: List<Medication>,
    private val onClicked: (position: Int) -> Unit
) : RecyclerView.Adapter<ReminderListItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderListItemViewHolder {
        return ReminderListItemViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_planner_alert, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return medications.size
    }

    override fun onBindViewHolder(holder: ReminderListItemViewHolder, position: Int) {
        // The position is captured when the row is bound, so a click reports the index the row had
        // at its last bind.
        holder.bindMedication(medications[position]) {
            onClicked.invoke(position)
        }
    }
}
