/*
 * Shows a device's alerts and medications in two lists and sends the user to calendar, create and
 * edit screens. The device id is stored in the fragment arguments. Each navigation method reads it
 * from there again and passes it to the screen it opens, and onViewCreated also gives it to the
 * view model. Each emission of the view model's alert and medication LiveData toggles an
 * empty-state text and installs a fresh adapter. Every navigation replaces the shared fragment
 * container and is added to the back stack, so Back returns to this list.
 */
package com.ralsato.ui.daily_planner_att.reminders.list

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralsato.R
import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.Medication
import com.ralsato.ui.daily_planner_att.reminders.RemindersFragment
import com.ralsato.ui.daily_planner_att.reminders.editalert.ReminderEditAlertFragment
import com.ralsato.ui.daily_planner_att.reminders.editmedication.ReminderEditMedicationFragment

class ReminderListFragment : Fragment() {

    companion object {
        /**
         * The id is stored in the arguments Bundle because the framework restores arguments when
         * it recreates the fragment, while constructor parameters would be lost.
         */
        fun newInstance(deviceId: Int): ReminderListFragment {
            val args = Bundle()
            args.putInt(KEY_DEVICE_ID, deviceId)
            return ReminderListFragment().also { it.arguments = args }
        }

        private const val KEY_DEVICE_ID = "deviceId"
    }

    /**
     * The view model is fetched lazily on first use in onViewCreated and scoped to this fragment,
     * so a recreated view gets the same instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(ReminderListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reminder_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        // This falls back to 0 when there are no arguments, and getInt also yields 0 when the key
        // is missing.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0

        view.findViewById<ImageView>(R.id.backButton)
            .setOnClickListener { activity?.onBackPressed() }

        view.findViewById<ImageButton>(R.id.calendarButton)
            .setOnClickListener { openReminderCalendarScreen() }

        view.findViewById<Button>(R.id.addButton)
            .setOnClickListener { showNewReminderBottomSheetDialog() }


        viewModel
            .alertList
            .observe(viewLifecycleOwner, Observer { alerts ->
                view.findViewById<View>(R.id.emptyAlertText).visibility =
                    if (alerts.isEmpty()) View.VISIBLE else View.GONE
                // A new adapter is built on every emission, and its click lambda indexes into the
                // same alerts list the adapter was given, so a tapped position picks the shown
                // alarm.
                view.findViewById<RecyclerView>(R.id.alertList).adapter =
                    ReminderListAlertAdapter(view.context, alerts) {
                        openEditAlertScreen(alerts[it])
                    }
            })

        viewModel
            .medicationList
            .observe(viewLifecycleOwner, Observer { medications ->
                view.findViewById<View>(R.id.emptyPillsText).visibility =
                    if (medications.isEmpty()) View.VISIBLE else View.GONE
                // Medications follow the same pattern as alerts: a fresh adapter is built for each
                // emitted list, and the click lambda indexes into that list.
                view.findViewById<RecyclerView>(R.id.pillList).adapter =
                    ReminderListMedicationAdapter(view.context, medications) {
                        openEditMedicationScreen(medications[it])
                    }
            })

        // Both observers are attached before the load is requested.
        viewModel.getReminders(deviceId)
    }

    private fun openReminderCalendarScreen() {
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        // Replace combined with addToBackStack(null) means a Back press pops this transaction and
        // shows the list again.
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, RemindersFragment.newInstance(deviceId))
            .addToBackStack(null)
            .commit()
    }

    private fun openNewAlertScreen() {
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ReminderEditAlertFragment.newInstance(deviceId))
            .addToBackStack(null)
            .commit()
    }

    /**
     * This opens the same screen as openNewAlertScreen but also passes the tapped Alarm.
     */
    private fun openEditAlertScreen(it: Alarm) {
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ReminderEditAlertFragment.newInstance(deviceId, it))
            .addToBackStack(null)
            .commit()
    }

    private fun openNewMedicationScreen() {
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ReminderEditMedicationFragment.newInstance(deviceId))
            .addToBackStack(null)
            .commit()
    }

    /**
     * This opens the same screen as openNewMedicationScreen but also passes the tapped Medication.
     */
    private fun openEditMedicationScreen(it: Medication) {
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ReminderEditMedicationFragment.newInstance(deviceId, it)
            )
            .addToBackStack(null)
            .commit()
    }

    private fun showNewReminderBottomSheetDialog() {
        val dialog = BottomSheetDialog(requireContext())
        // The layout is inflated without a parent because the dialog supplies the container
        // through setContentView.
        val root = layoutInflater.inflate(R.layout.dialog_add_reminder, null)

        root
            .findViewById<View>(R.id.ll_new_alert)
            .setOnClickListener {
                openNewAlertScreen()
                // Each option in the sheet starts its navigation and then closes the sheet.
                dialog.dismiss()
            }

        root.findViewById<View>(R.id.ll_new_pill)
            .setOnClickListener {
                openNewMedicationScreen()
                dialog.dismiss()
            }

        root.findViewById<View>(R.id.cancelButton)
            .setOnClickListener { dialog.dismiss() }

        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(Color.TRANSPARENT)
        dialog.show()
    }
}
