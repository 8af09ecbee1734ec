/*
 * Shows a list of devices of two watch types, lets the user pick one, and opens that device's
 * alarm, silent-mode, reminder or task screen. onCreate asks PlannerHomeViewModel to load the
 * devices, and onViewCreated observes the resulting list and the current selection. A new list
 * rebuilds the adapter and selects the first entry when nothing is selected yet. A selection
 * change moves the highlight and shows the school-mode or reminders entry by device type. Each
 * navigation method reads the selected device's id and does nothing while no device is selected.
 */
package com.ralsato.ui.daily_planner_att.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.ui.daily_planner_att.alarms.AlarmMode
import com.ralsato.ui.daily_planner_att.alarms.PlannerAlarmFragment
import com.ralsato.ui.daily_planner_att.reminders.list.ReminderListFragment
import com.ralsato.ui.daily_planner_att.task.list.TaskListFragment
import com.ralsato.ui.util.setIsVisible

class PlannerHomeFragment : Fragment(){

    /**
     * Created on first access and scoped to this fragment, so onCreate and the observers in
     * onViewCreated share one instance.
     */
    val viewModel: PlannerHomeViewModel by lazy {
        ViewModelProviders.of(this).get(PlannerHomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model keeps only devices whose type is in this list.
        val watchTypes = listOf(
            resources.getInteger(R.integer.senior_watch_device_type),
            resources.getInteger(R.integer.kid_watch_device_type)
        )
        // Runs in onCreate, not onViewCreated, so coming back from a back-stack screen recreates
        // only the view and does not reload the list.
        viewModel.getDevicesByTypes(watchTypes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_planner_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val kidWatchType = resources.getInteger(R.integer.kid_watch_device_type)
        val seniorWatchType = resources.getInteger(R.integer.senior_watch_device_type)

        (activity as AppCompatActivity).supportActionBar?.show()

        viewModel.deviceInfoList.observe(viewLifecycleOwner) {
            // The adapter is rebuilt on every list emission, so the current selection's highlight
            // is reapplied to the new adapter here.
            val deviceList = view.findViewById<RecyclerView>(R.id.deviceList)
            // The click callback only records the id; the highlight and entry visibility change
            // later, when selectedDevice emits.
            deviceList.adapter = PlannerHomeDeviceAdapter(view.context, it) { deviceId ->
                viewModel.setSelectedDeviceId(deviceId)
            }
            viewModel.selectedDevice.value?.let { selected ->
                (deviceList.adapter as PlannerHomeDeviceAdapter).updateSelectedDevice(selected.id)
            }

            // setSelectedDeviceId posts its value, so selectedDevice stays null until the main
            // thread runs the post; an empty list selects nothing.
            if(viewModel.selectedDevice.value == null) {
                it.firstOrNull()?.let { first -> viewModel.setSelectedDeviceId(first.id) }
            }
        }

        // The safe call skips the highlight while deviceList has no adapter yet.
        viewModel.selectedDevice.observe(viewLifecycleOwner) { deviceInfo ->
            view.findViewById<RecyclerView>(R.id.deviceList).adapter?.let {
                (it as PlannerHomeDeviceAdapter).updateSelectedDevice(deviceInfo.id)
            }

            // For example, a kid watch shows schoolModeView and hides remindersView, while a
            // device of any other type hides both.
            view.findViewById<View>(R.id.schoolModeView).setIsVisible(deviceInfo.type == kidWatchType)

            view.findViewById<View>(R.id.remindersView).setIsVisible(deviceInfo.type == seniorWatchType)

            // Task mode is hidden for every device type
            view.findViewById<View>(R.id.taskModeView).setIsVisible(false)
        }

        view.findViewById<View>(R.id.alarmView).setOnClickListener {
            navigateToAlarmScreen()
        }

        view.findViewById<View>(R.id.schoolModeView).setOnClickListener {
            navigateToSchoolModeScreen()
        }

        view.findViewById<View>(R.id.remindersView).setOnClickListener {
            navigateToReminderListScreen()
        }

        view.findViewById<View>(R.id.taskModeView).setOnClickListener {
            navigateToTasksScreen()
        }
    }

    /**
     * replace plus addToBackStack lets the back button return here, where onViewCreated attaches
     * the observers again.
     */
    private fun navigateToAlarmScreen() {
        viewModel.selectedDevice.value?.id?.let {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PlannerAlarmFragment.newInstance(it, AlarmMode.ALARM))
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Opens the same screen as navigateToAlarmScreen, but in AlarmMode.SILENT instead of
     * AlarmMode.ALARM.
     */
    private fun navigateToSchoolModeScreen() {
        viewModel.selectedDevice.value?.id?.let {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PlannerAlarmFragment.newInstance(it, AlarmMode.SILENT))
                .addToBackStack(null)
                .commit()
        }
    }

    private fun navigateToReminderListScreen() {
        viewModel.selectedDevice.value?.id?.let {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ReminderListFragment.newInstance(it))
                .addToBackStack(null)
                .commit()
        }
    }

    private fun navigateToTasksScreen() {
        viewModel.selectedDevice.value?.id?.let {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, TaskListFragment.newInstance(it))
                .addToBackStack(null)
                .commit()
        }
    }

    companion object {
        fun newInstance() = PlannerHomeFragment()
    }
}
