/*
 * Shows one day's reminders of a single kind as a list with an add button, both driven by the
 * RemindersDailyData passed in through newInstance. The button label, the button action and the
 * row-tap action all follow reminderMode. Every action is handed to the parent RemindersFragment,
 * which opens the new-alert, new-medication, edit-alert or medication-detail screen. This fragment
 * therefore has to be a child of RemindersFragment.
 */
package com.ralsato.ui.daily_planner_att.reminders.daily

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.Medication
import com.ralsato.ui.daily_planner_att.reminders.ReminderMode
import com.ralsato.ui.daily_planner_att.reminders.RemindersFragment

class ReminderDailyFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reminders_daily, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the stored data are missing, the method returns early and leaves the
        // button text and the list unset.
        val reminderDailyData: RemindersDailyData = arguments?.getSerializable(
            KEY_REMINDER_DAILY_DATA
        ) as RemindersDailyData? ?: return

        val addButton: TextView = view.findViewById(R.id.addButton)
        addButton.text = when (reminderDailyData.reminderMode) {
            ReminderMode.ALERT -> {
                getString(R.string.daily_planner_add_alert)
            }
            ReminderMode.PILLS -> {
                getString(R.string.daily_planner_add_medication)
            }
        }
        addButton.setOnClickListener {
            // The parent is looked up on each tap, and this cast throws if the fragment is hosted
            // under any other parent.
            val parent = parentFragment as RemindersFragment
            when (reminderDailyData.reminderMode) {
                ReminderMode.ALERT -> {
                    parent.openNewAlertScreen()
                }
                ReminderMode.PILLS -> {
                    parent.openNewMedicationScreen()
                }
            }
        }

        view.findViewById<RecyclerView>(R.id.alertList).apply {
            // The tap callback resolves the index against the same list the adapter counted for
            // this mode, so a tap always maps to the item shown in that row.
            adapter = ReminderAlertAdapter(
                view.context,
                reminderDailyData
            ) { position ->
                when (reminderDailyData.reminderMode) {
                    ReminderMode.ALERT -> {
                        val alarm: Alarm = reminderDailyData.alarms[position]
                        (parentFragment as RemindersFragment).openEditAlertScreen(alarm)
                    }
                    ReminderMode.PILLS -> {
                        val medication: Medication = reminderDailyData.medications[position]
                        (parentFragment as RemindersFragment).showMedicationDetailDialog(medication)
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_REMINDER_DAILY_DATA = "reminder_daily_data"

        /**
         * The data is stored as a Serializable in the arguments so it survives fragment
         * recreation. onViewCreated reads it back under the same key.
         */
        fun newInstance(reminderDailyData: RemindersDailyData): ReminderDailyFragment {
            return ReminderDailyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_REMINDER_DAILY_DATA, reminderDailyData)
                }
            }
        }
    }
}
