/*
 * Shows one week of dates with a month label, an alert/pill mode switch, and a child fragment
 * listing the reminders for the selected date. The device id is stored in the arguments bundle by
 * newInstance and read back wherever it is needed, falling back to 0 when arguments are missing.
 * Button taps go to RemindersViewModel, and LiveData observers push its state back into the date
 * adapter, the month label and the child container. Reminders are fetched once a date is selected
 * and nothing is cached yet; after that, date changes only re-filter the cached data.
 */
package com.ralsato.ui.daily_planner_att.reminders

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralsato.R
import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.Medication
import com.ralsato.ui.daily_planner_att.reminders.daily.ReminderDailyFragment
import com.ralsato.ui.daily_planner_att.reminders.daily.RemindersDailyData
import com.ralsato.ui.daily_planner_att.reminders.editalert.ReminderEditAlertFragment
import com.ralsato.ui.daily_planner_att.reminders.editmedication.ReminderEditMedicationFragment
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class RemindersFragment : Fragment() {

    companion object {
        private const val KEY_DEVICE_ID = "deviceId"

        /**
         * Keeping the id in the arguments bundle means it is restored when the system recreates
         * the fragment, unlike a constructor parameter.
         */
        fun newInstance(deviceId: Int): RemindersFragment {
            val fragment = RemindersFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_DEVICE_ID, deviceId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to this fragment, so dates, mode and loaded reminders outlive view recreation and
     * configuration changes.
     */
    private val viewModel: RemindersViewModel by lazy {
        ViewModelProviders.of(this).get(RemindersViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reminders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        // A missing bundle yields device id 0 instead of failing.
        val deviceId = arguments?.getInt(RemindersFragment.KEY_DEVICE_ID) ?: 0

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<View>(R.id.previousWeekButton).setOnClickListener {
            viewModel.goToPreviousWeek()
        }

        view.findViewById<View>(R.id.nextWeekButton).setOnClickListener {
            viewModel.goToNextWeek()
        }

        // The adapter is built on the first list only, with one grid column per date so the week
        // fits in a single row; the span count keeps the size of that first list, and later lists
        // only replace the adapter's dates.
        viewModel.dateList.observe(viewLifecycleOwner) {
            val dateRecyclerView = view.findViewById<RecyclerView>(R.id.dateList)
            if (dateRecyclerView.adapter == null) {
                dateRecyclerView.layoutManager =
                    GridLayoutManager(view.context, it.size)
                dateRecyclerView.adapter = RemindersDateAdapter(view.context, it) { date ->
                    viewModel.setSelectedDate(date)
                }
            } else {
                (dateRecyclerView.adapter as RemindersDateAdapter).updateDates(it)
            }
            // The list must not be empty, because first() throws; the month shown is the first
            // date's, so a week spanning two months shows the earlier one.
            view.findViewById<TextView>(R.id.month).text =
                it.first().format(DateTimeFormatter.ofPattern("MMMM"))
        }

        viewModel.selectedDate.observe(viewLifecycleOwner) {
            (view.findViewById<RecyclerView>(R.id.dateList).adapter as RemindersDateAdapter?)?.let { adapter ->
                adapter.updateSelectedDate(it)
            }
            // With no reminders cached, this date triggers the load; once data exists, a date
            // change only filters locally without refetching.
            if (viewModel.allRemindersData.value == null) {
                viewModel.getReminders(deviceId)
            } else {
                viewModel.filterRemindersByDate(it)
            }
        }

        // When loading finishes before any date is selected, nothing is filtered; the selectedDate
        // observer does it later.
        viewModel.allRemindersData.observe(viewLifecycleOwner) {
            val filterDate = viewModel.selectedDate.value ?: return@observe
            viewModel.filterRemindersByDate(filterDate)
        }

        // Every filtered result replaces the child fragment with a new ReminderDailyFragment
        // instead of updating the existing one.
        viewModel.remindersDailyData.observe(viewLifecycleOwner) {
            replaceTabContent(it)
        }

        setupRangeSelectButton(view)

        // Dates are initialised only once per ViewModel, so returning to this screen keeps the
        // chosen week.
        if (viewModel.dateList.value == null) {
            viewModel.setupInitialDates()
        }
        // When the view is recreated with a date and reminders already cached, reminders are
        // reloaded so the list is not left on the cached copy.
        if (viewModel.selectedDate.value != null && viewModel.allRemindersData.value != null) {
            viewModel.getReminders(deviceId)
        }
    }

    /**
     * Uses the child manager, so only this fragment's inner container changes; commit() is
     * asynchronous.
     */
    private fun replaceTabContent(reminderDailyData: RemindersDailyData) {
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ReminderDailyFragment.newInstance(reminderDailyData))
            .commit()
    }

    /**
     * The edit screens use the parent manager and replace this whole fragment in the host
     * container; addToBackStack lets back return here, where onViewCreated runs again.
     */
    fun openNewAlertScreen() {
        val deviceId = arguments?.getInt(RemindersFragment.KEY_DEVICE_ID) ?: 0
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ReminderEditAlertFragment.newInstance(deviceId)
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Passing the alarm opens the editor on an existing alert rather than a blank one.
     */
    fun openEditAlertScreen(alarm: Alarm) {
        val deviceId = arguments?.getInt(RemindersFragment.KEY_DEVICE_ID) ?: 0
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ReminderEditAlertFragment.newInstance(deviceId, alarm)
            )
            .addToBackStack(null)
            .commit()
    }

    fun openNewMedicationScreen() {
        val deviceId = arguments?.getInt(RemindersFragment.KEY_DEVICE_ID) ?: 0
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ReminderEditMedicationFragment.newInstance(deviceId)
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Private because it is reached only from the Edit button in the medication detail dialog.
     */
    private fun openEditMedicationScreen(medication: Medication) {
        val deviceId = arguments?.getInt(RemindersFragment.KEY_DEVICE_ID) ?: 0
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ReminderEditMedicationFragment.newInstance(deviceId, medication)
            )
            .addToBackStack(null)
            .commit()
    }

    fun showMedicationDetailDialog(medication: Medication) {
        val dialog = BottomSheetDialog(requireContext())
        val dialogView = layoutInflater.inflate(R.layout.dialog_medication_detail, null)

        // Each schedule entry must be 24-hour "HH:mm", or LocalTime.parse throws; for example
        // "14:30" becomes "2:30 PM", with the AM/PM text taken from the default locale.
        val oldFormat = DateTimeFormatter.ofPattern("HH:mm")
        val newFormat = DateTimeFormatter.ofPattern("h:mm a")
        val scheduleTime = medication.scheduleTime.joinToString(", ") {
            LocalTime.parse(it, oldFormat).format(newFormat)
        }

        dialogView.findViewById<TextView>(R.id.pillNameTextView).text =
            medication.medicationName
        dialogView.findViewById<TextView>(R.id.pillDosageTextView).text =
            medication.dosage
        // The count of times picks the plural form and is also the first format argument; the
        // joined time string is the second.
        dialogView.findViewById<TextView>(R.id.pillDoseTextView).text =
            resources.getQuantityString(
                R.plurals.daily_planner_medication_details_dose_value,
                medication.scheduleTime.size,
                medication.scheduleTime.size,
                scheduleTime
            )
        dialogView.findViewById<TextView>(R.id.pillNotesTextView).text = medication.note
        // The dialog is dismissed before the editor replaces this fragment.
        dialogView.findViewById<Button>(R.id.editButton).setOnClickListener {
            dialog.dismiss()
            openEditMedicationScreen(medication)
        }

        // The content view must be set first, because the dialog's parent container exists only
        // after that; its background is then cleared so the layout's own shape shows.
        dialog.setContentView(dialogView)
        (dialogView.parent as View).setBackgroundColor(Color.TRANSPARENT)
        dialog.show()
    }

    /**
     * Each button's tag string is parsed into a ReminderMode, so one listener serves both buttons
     * and restyles them as a pair.
     */
    private fun setupRangeSelectButton(view: View) {
        val alertButton = view.findViewById<Button>(R.id.alertButton)
        val pillButton = view.findViewById<Button>(R.id.pillButton)

        listOf<View>(alertButton, pillButton).forEach {
            it.setOnClickListener { v ->
                val rangeMode = ReminderMode.fromString(v.tag as String)
                setButtonStyle(alertButton, rangeMode == ReminderMode.ALERT)
                setButtonStyle(pillButton, rangeMode == ReminderMode.PILLS)
                // Setting the mode in the ViewModel lets the choice survive view recreation.
                viewModel.setSelectedMode(rangeMode)
            }
        }

        // Restores the saved mode: the pill button is clicked only for a non-ALERT mode, and a
        // null mode on first start falls back to ALERT. performClick runs the listener above,
        // which applies both styles and stores the mode.
        if (viewModel.selectedMode.value != null && viewModel.selectedMode.value != ReminderMode.ALERT) {
            pillButton.performClick()
        } else {
            alertButton.performClick()
        }
    }

    /**
     * A selected button gets the filled rectangle and white text; an unselected one loses its
     * background and gets black text.
     */
    private fun setButtonStyle(button: Button, isSelected: Boolean) {
        if (isSelected) {
            button.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.background_button_rect_full,
                null
            )
            button.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.att_font_primary_white,
                    null
                )
            )
        } else {
            button.background = null
            button.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.att_font_primary_black,
                    null
                )
            )
        }
    }
}
