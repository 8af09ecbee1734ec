/*
 * Shows a health summary for the user's watch devices and lets the user open detail screens for
 * one device. In onCreate the view model is asked for devices of the senior and kid watch types.
 * onViewCreated then observes the view model's LiveData. The device list builds an adapter whose
 * clicks set the selected device. Each selected device triggers a summary fetch and decides which
 * cards are shown. The later summary, heart rate, sleep, blood oxygen and last-updated emissions
 * fill in the cards' text. Card clicks replace `fragment_container` with a detail or goal-edit
 * fragment for the selected device and push it on the back stack.
 */
package com.ralsato.ui.healthcenter.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.RalsaToApplication
import com.ralsato.R
import com.ralsato.framework.service.DeviceService
import com.ralsato.ui.healthcenter.heartdetails.HealthCenterHeartDetailsFragment
import com.ralsato.ui.healthcenter.sleepdetails.HealthCenterSleepDetailsFragment
import com.ralsato.ui.healthcenter.spo2details.HealthCenterSpo2DetailsFragment
import com.ralsato.ui.healthcenter.stepdetails.HealthCenterStepDetailsFragment
import com.ralsato.ui.healthcenter.stepgoal.GoalsInfo
import com.ralsato.ui.healthcenter.stepgoal.StepGoalEditFragment
import com.ralsato.ui.util.setIsVisible
import java.text.SimpleDateFormat
import java.util.Locale

class HealthCenterSummaryFragment: Fragment() {
    /**
     * Resolved when the fragment is constructed from the application's service component. It is
     * read only once, to decide whether the goal edit button is visible.
     */
    private val deviceService: DeviceService = RalsaToApplication.getServiceComponent().deviceService
    /**
     * Lazy so the provider lookup happens on first use in onCreate. The instance is scoped to this
     * fragment, so the same view model serves each view this fragment creates.
     */
    private val viewModel: HealthCenterSummaryViewModel by lazy {
        ViewModelProviders.of(this).get(HealthCenterSummaryViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requested in onCreate rather than onViewCreated, so returning from a detail screen,
        // which recreates only the view, does not reload the device list.
        viewModel.getDevicesByTypes(
            listOf(resources.getInteger(R.integer.senior_watch_device_type),
                resources.getInteger(R.integer.kid_watch_device_type))
        )
        // Without this flag, onCreateOptionsMenu is never called and the refresh button does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_health_center_summary, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_refresh, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The notice dialog is shown before the sync starts. The result of super is returned
        // either way, so this handler does not report the item as consumed.
        if (item.itemId == R.id.refreshButton) {
            showSyncNoticeDialog()
            viewModel.initiateDataSync()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun showSyncNoticeDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.health_center_sync_device_title)
            .setMessage(R.string.health_center_sync_device_message)
            .setPositiveButton(R.string.dialog_ok) { dialog,_ ->
                dialog.dismiss()
            }
            .create().show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        val toolbar = (activity as AppCompatActivity).supportActionBar
        toolbar?.show()

        val kidWatchType = resources.getInteger(R.integer.kid_watch_device_type)
        // Computed once per view creation from the service's current list. Guest devices do not
        // count, and an empty list hides the edit goal button.
        val hasNonGuestDevice = deviceService.deviceList.any { !it.isGuest }

        // Each emission builds a new adapter. Its click callback sets the selected device id,
        // which later drives the selectedDevice observer below.
        viewModel.deviceInfoList.observe(viewLifecycleOwner, Observer {
            view.findViewById<RecyclerView>(R.id.deviceList).adapter = HealthCenterSummaryDeviceAdapter(view.context, it) { id ->
                viewModel.setSelectedDeviceId(id)
            }
        })

        // Every selection refetches the summary and marks the chosen row in the current adapter,
        // if one exists. For a device whose type equals kid_watch_device_type, only the goal card
        // stays visible of these six cards. Every other type shows the heart, oxygen, sleep,
        // calorie and distance cards and hides the goal card.
        viewModel.selectedDevice.observe(viewLifecycleOwner, Observer {
            viewModel.getHealthCenterSummary(it.id)

            (view.findViewById<RecyclerView>(R.id.deviceList).adapter as HealthCenterSummaryDeviceAdapter?)?.updateSelectedDevice(it.id)

            view.findViewById<View>(R.id.heartRateView).setIsVisible(it.type != kidWatchType)
            view.findViewById<View>(R.id.oxygenView).setIsVisible(it.type != kidWatchType)
            view.findViewById<View>(R.id.sleepView).setIsVisible(it.type != kidWatchType)
            view.findViewById<View>(R.id.calorieView).setIsVisible(it.type != kidWatchType)
            view.findViewById<View>(R.id.distanceView).setIsVisible(it.type != kidWatchType)
            view.findViewById<View>(R.id.goalView).setIsVisible(it.type == kidWatchType)
        })

        viewModel.stepCountSummary.observe(viewLifecycleOwner, Observer { summary ->
            val todayStepCount = view.findViewById<TextView>(R.id.todayStepCount)
            todayStepCount.setText(summary.todaySteps.toString())
            // A layout pass is requested after each count changes.
            todayStepCount.requestLayout()

            val weekStepCount = view.findViewById<TextView>(R.id.weekStepCount)
            weekStepCount.setText(summary.weekSteps.toString())
            weekStepCount.requestLayout()

            val monthStepCount = view.findViewById<TextView>(R.id.monthStepCount)
            monthStepCount.setText(summary.monthSteps.toString())
            monthStepCount.requestLayout()

            // Each period's goal percentage also picks the bar's drawable in updateProgressBar.
            updateProgressBar(view.findViewById(R.id.todayStepProgressBar), summary.todayGoalPercent)
            updateProgressBar(view.findViewById(R.id.weekStepProgressBar), summary.weekGoalPercent)
            updateProgressBar(view.findViewById(R.id.monthStepProgressBar), summary.monthGoalPercent)

            // Formatted with the default locale to one decimal place, so 3.46 miles becomes "3.5".
            view.findViewById<TextView>(R.id.distance).text = getString(R.string.leaderboard_miles, String.format("%.1f", summary.milesDistance))
            view.findViewById<TextView>(R.id.calories).text = getString(R.string.leaderboard_calories_burned, summary.caloriesBurned.toString())

            // Missing goals fall back to 0, which also serves as the plural quantity. The "%,d"
            // pattern adds grouping separators, so 10000 shows as "10,000" in English locales.
            val stepGoal = summary.goals?.stepGoal ?: 0
            view.findViewById<TextView>(R.id.stepGoal).text = resources.getQuantityString(R.plurals.leaderboard_step_goal_value, stepGoal, String.format("%,d", stepGoal))
        })

        viewModel.todayLastHeartRateValue.observe(viewLifecycleOwner, Observer {
            view.findViewById<TextView>(R.id.heartRate).text = getString(R.string.heart_rate_bpm, it.toString())
        })

        viewModel.todaySleepMinutes.observe(viewLifecycleOwner, Observer {
            // Total minutes are split for display, so 135 becomes 2 hours and 15 minutes.
            val hours = it / 60
            val minutes = it % 60

            view.findViewById<TextView>(R.id.sleep).text = getString(R.string.sleep_monitor_hours, hours, minutes)
        })

        viewModel.todayLastSpo2Value.observe(viewLifecycleOwner, Observer {
            view.findViewById<TextView>(R.id.bloodOxygen).text = getString(R.string.blood_oxygen_value, it.toString())
        })

        viewModel.lastUpdatedDate.observe(viewLifecycleOwner, Observer {
            val inputFormat = LAST_UPDATED_DATE_FORMAT
            // The pattern yields the full weekday and month names, the day number, then a 12-hour
            // time with an AM/PM marker, in the device's default locale.
            val dateString = SimpleDateFormat(inputFormat, Locale.getDefault()).format(it)

            val dateText = String.format(dateString, it)
            view.findViewById<TextView>(R.id.lastUpdatedTextView).text = getString(R.string.health_center_last_update_text, dateText)
        })

        // These handlers do nothing while no device is selected, because each navigate method
        // needs the selected device's id.
        view.findViewById<View>(R.id.stepCountView).setOnClickListener { navigateToStepDetails() }
        view.findViewById<View>(R.id.heartRateView).setOnClickListener { navigateToHeartDetails() }
        view.findViewById<View>(R.id.sleepView).setOnClickListener { navigateToSleepDetails() }
        view.findViewById<View>(R.id.oxygenView).setOnClickListener { navigateToOxygenDetails() }

        val editGoalButton = view.findViewById<View>(R.id.editGoalButton)
        // Hidden when every known device is a guest or there are no devices. When hidden, the
        // click listener below cannot fire.
        editGoalButton.setIsVisible(hasNonGuestDevice)
        editGoalButton.setOnClickListener { navigateToStepGoalEdit() }
    }

    /**
     * A value of 100 or more switches to the success drawable, so a percentage of 120 shows a
     * green-style full bar. ProgressBar clamps the stored progress to its range.
     */
    internal fun updateProgressBar(progressBar: ProgressBar, progressValue: Int) {
        val style = if (progressValue >= 100) R.drawable.progress_bar_success else R.drawable.progress_bar
        progressBar.progress = progressValue
        // A fresh drawable is fetched on every call, so bars do not share drawable state.
        progressBar.progressDrawable = ResourcesCompat.getDrawable(resources, style, null)
    }

    /**
     * Both the id and the type of the selected device must be non-null, or no transaction is made.
     * The step details screen is the only detail screen that also receives the type.
     */
    private fun navigateToStepDetails() {
        viewModel.selectedDevice.value?.id?.let { deviceId ->
            viewModel.selectedDevice.value?.type?.let { deviceType ->
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, HealthCenterStepDetailsFragment.newInstance(deviceId, deviceType))
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * The heart, sleep and oxygen screens take only the device id. Each is pushed on the back
     * stack, so Back returns to this summary, whose view is then rebuilt.
     */
    private fun navigateToHeartDetails() {
        viewModel.selectedDevice.value?.id?.let { deviceId ->
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, HealthCenterHeartDetailsFragment.newInstance(deviceId))
                .addToBackStack(null)
                .commit()
        }
    }

    private fun navigateToSleepDetails() {
        viewModel.selectedDevice.value?.id?.let { deviceId ->
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, HealthCenterSleepDetailsFragment.newInstance(deviceId))
                .addToBackStack(null)
                .commit()
        }
    }

    private fun navigateToOxygenDetails() {
        viewModel.selectedDevice.value?.id?.let { deviceId ->
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, HealthCenterSpo2DetailsFragment.newInstance(deviceId))
                .addToBackStack(null)
                .commit()
        }
    }

    private fun navigateToStepGoalEdit() {
        // Goals are taken from the last step summary. If no summary has arrived yet, or a field is
        // null, that goal is passed as zero.
        viewModel.selectedDevice.value?.id?.let { deviceId ->
            val summary = viewModel.stepCountSummary.value
            val goals = GoalsInfo(
                stepGoal = summary?.goals?.stepGoal ?: 0,
                caloriesGoal = summary?.goals?.caloriesGoal ?: 0f,
                distanceGoal = summary?.goals?.distanceGoal ?: 0f,
                sleepGoal = summary?.goals?.sleepGoal ?: 0)
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, StepGoalEditFragment.newInstance(deviceId, goals))
                .addToBackStack(null)
                .commit()
        }
    }

    companion object {
        // The date format used to format the date and time displayed for the last update.
        private const val LAST_UPDATED_DATE_FORMAT = "EEEE, MMMM d 'at' h:mma"

        /**
         * Takes no arguments, because the fragment gets all its data from the view model and the
         * device service.
         */
        fun newInstance(): HealthCenterSummaryFragment {
            return HealthCenterSummaryFragment()
        }
    }
}
