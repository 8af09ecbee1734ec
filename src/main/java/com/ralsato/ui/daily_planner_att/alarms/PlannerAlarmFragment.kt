/*
 * Lists one device's alarms for one AlarmMode and leads to the add and edit screens. newInstance
 * stores the device id and mode in arguments. onViewCreated reads them back, sets mode-specific
 * title and button text, then observes the view model's alarms before asking it to load them. Each
 * emitted list replaces the adapter, whose callbacks open the edit screen or push an enable-state
 * change.
 */
package com.ralsato.ui.daily_planner_att.alarms

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.Alarm
import com.ralsato.ui.daily_planner_att.alarms.edit.PlannerAlarmEditFragment

class PlannerAlarmFragment : Fragment() {

    companion object {
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_ALARM_MODE = "alarmMode"

        /**
         * Arguments are the only way deviceId and mode reach the fragment. onViewCreated requires
         * the mode entry to be present.
         */
        fun newInstance(deviceId: Int, mode: AlarmMode): PlannerAlarmFragment {
            val fragment = PlannerAlarmFragment()
            val args = Bundle()
            args.putInt(KEY_DEVICE_ID, deviceId)
            args.putSerializable(KEY_ALARM_MODE, mode)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: PlannerAlarmViewModel by lazy {
        ViewModelProviders.of(this).get(PlannerAlarmViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_planner_alarms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()

        // With no arguments the id falls back to 0.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        // From API 33 the typed getSerializable overload is used. Older levels use the deprecated
        // untyped call and cast the result to AlarmMode.
        val mode = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable(KEY_ALARM_MODE, AlarmMode::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable(KEY_ALARM_MODE) as AlarmMode
        }!!

        setupTitle(view, mode)
        setupAddButton(view, mode, deviceId)

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { activity?.onBackPressed() }
        // Observation is tied to the view lifecycle. Each new alarms list builds a fresh adapter
        // instead of updating the old one.
        viewModel.alarms.observe(viewLifecycleOwner, { alarms ->
            view.findViewById<RecyclerView>(R.id.alarmsList).adapter = PlannerAlarmAdapter(
                    view.context,
                    alarms,
                    { alarm ->
                        openEditAlarmScreen(deviceId, alarm, mode)
                    },
                    { alarm, isEnabled ->
                        if (alarm.isEnabled == isEnabled) {
                            // Skips the call when the requested state already equals the alarm's
                            // current one, so only real changes reach the view model.
                            return@PlannerAlarmAdapter
                        }
                        // The trailing lambda shows the alarm-update error toast. The view model
                        // decides when to invoke it.
                        viewModel.updateAlarmState(alarm, isEnabled) {
                            Toast.makeText(view.context, R.string.daily_planner_error_alarm_update, Toast.LENGTH_SHORT).show()
                        }
                    }
            )
        })
        // Loading starts only after the observer above is registered.
        viewModel.getAlarms(deviceId, mode)
    }

    private fun setupTitle(view: View, mode: AlarmMode) {
        val title = when (mode) {
            AlarmMode.ALARM -> R.string.daily_planner_alarms
            AlarmMode.SILENT -> R.string.daily_planner_school_mode
        }
        view.findViewById<TextView>(R.id.title).setText(title)
    }

    private fun setupAddButton(view: View, mode: AlarmMode, deviceId: Int) {
        val title = when (mode) {
            AlarmMode.ALARM -> R.string.daily_planner_add_alarms
            AlarmMode.SILENT -> R.string.daily_planner_add_silent_mode
        }
        val addButton = view.findViewById<TextView>(R.id.addButton)
        addButton.setText(title)
        addButton.setOnClickListener {
            openAddAlarmScreen(deviceId, mode)
        }
    }

    /**
     * Replaces the whole container with an edit screen that gets no alarm. The transaction goes on
     * the back stack, so pressing back returns to this list.
     */
    private fun openAddAlarmScreen(deviceId: Int, mode: AlarmMode) {
        parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PlannerAlarmEditFragment.newInstance(deviceId, mode = mode))
                .addToBackStack(null)
                .commit()
    }

    /**
     * Same navigation as adding, but passes the tapped alarm to the edit screen.
     */
    private fun openEditAlarmScreen(deviceId: Int, alarm: Alarm, alarmMode: AlarmMode) {
        parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PlannerAlarmEditFragment.newInstance(deviceId, alarm, alarmMode))
                .addToBackStack(null)
                .commit()
    }
}
