/*
 * Shows a form that adds a new medication reminder or, when a Medication arrives in the arguments,
 * edits or deletes that one. Each field's listener posts a copy of the view model's state LiveData
 * with the changed value. One observer writes every posted state back into the views and
 * re-evaluates whether saving is allowed. The observer, the listeners and the buttons are all set
 * up in onViewCreated before viewModel.setupMedication is called. Save, cancel and a confirmed
 * delete all leave the screen through the activity's back handling, while a failed save or delete
 * only shows a toast.
 */
package com.ralsato.ui.daily_planner_att.reminders.editmedication

import android.app.TimePickerDialog
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralsato.R
import com.ralsato.framework.model.Medication
import com.ralsato.ui.daily_planner_att.PlannerWeekDaysSelectorAdapter
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * The medication passed to newInstance decides the mode throughout: it picks the title, the
 * secondary button's label and colour, and whether save edits or creates.
 */
class ReminderEditMedicationFragment : Fragment() {

    companion object {
        /**
         * Both keys are written in newInstance and read back in onViewCreated, so they must stay
         * in step.
         */
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_MEDICATION = "alarm"

        /**
         * Creates a new instance of the [ReminderEditMedicationFragment] with the provided
         * [deviceId] and [medication].
         */
        fun newInstance(
            deviceId: Int,
            medication: Medication? = null
        ): ReminderEditMedicationFragment = ReminderEditMedicationFragment().apply {
            // A null medication is still put under its key and read back as null, which is how add
            // mode is chosen.
            arguments = Bundle().apply {
                putInt(KEY_DEVICE_ID, deviceId)
                putSerializable(KEY_MEDICATION, medication)
            }
        }
    }

    /**
     * Created lazily on first use in onViewCreated and scoped to this fragment through
     * ViewModelProviders.of(this), so the state survives configuration changes for as long as the
     * fragment does.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(ReminderEditMedicationViewModel::class.java)
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_planner_medication_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        // From API 33 the typed getSerializable is used. Older versions use the untyped call and
        // cast the result, and a missing entry yields null in both branches.
        val medication: Medication? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable(KEY_MEDICATION, Medication::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable(KEY_MEDICATION) as Medication?
            }

        // Falls back to 0 when there are no arguments. Bundle.getInt also returns 0 when the key
        // is absent.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0

        val backButton: ImageView = view.findViewById(R.id.backButton)
        val saveButton: Button = view.findViewById(R.id.saveButton)
        val secondaryButton: Button = view.findViewById(R.id.secondaryButton)
        val nameEditText: EditText = view.findViewById(R.id.nameEditText)
        val dosageEditText: EditText = view.findViewById(R.id.dosageEditText)
        val scheduledTimesRecyclerView: RecyclerView = view.findViewById(
            R.id.scheduledTimesRecyclerView
        )
        val noScheduledTimesLabel: TextView = view.findViewById(
            R.id.noScheduledTimesLabel
        )
        val addScheduledTimeButton: Button = view.findViewById(R.id.addScheduledTimeButton)
        val noteEditText: EditText = view.findViewById(R.id.noteEditText)
        val durationEditText: EditText = view.findViewById(R.id.durationEditText)
        val weekDaysSelectorList: RecyclerView = view.findViewById(R.id.weekDaysSelectorList)

        // Observe the state
        viewModel.state.observe(viewLifecycleOwner) { state ->
            updateSaveButtonState(saveButton, state)
            // updateEditText only writes the text when it differs, so the text watchers below do
            // not re-post the same value in an endless loop.
            updateEditText(nameEditText, state.name)
            updateEditText(dosageEditText, state.dosage)
            updateScheduledTimes(
                scheduledTimesRecyclerView,
                noScheduledTimesLabel,
                state.times
            )
            updateEditText(noteEditText, state.notes)
            updateEditText(durationEditText, state.nbWeeks)
            updateWeekDays(weekDaysSelectorList, state.weekDays)
        }

        setupTitle(view, medication != null)
        setupBackButton(backButton)
        setupNameEditText(nameEditText)
        setupAddTimeButton(addScheduledTimeButton)
        setupDosageEditText(dosageEditText)
        setupDurationEditText(durationEditText)
        setupNoteEditText(noteEditText)

        // The nullable medication is captured by the click listeners, so the add or edit choice is
        // fixed for the lifetime of this view.
        setupSaveButton(saveButton, deviceId, medication)
        setupSecondaryButton(secondaryButton, deviceId, medication)

        // Setup the medication in the view model
        viewModel.setupMedication(medication)
    }

    /**
     * isEdit is true exactly when a Medication was passed, switching between the edit and add
     * titles.
     */
    private fun setupTitle(view: View, isEdit: Boolean) {
        @StringRes val titleRes =
            if (isEdit) R.string.daily_planner_edit_medication
            else R.string.daily_planner_add_medication

        val titleTextView: TextView = view.findViewById(R.id.title)
        titleTextView.setText(titleRes)
    }

    private fun setupBackButton(backButton: ImageView) {
        // Handle back navigation
        backButton.setOnClickListener {
            // Leaves the screen as the system back action would, without saving.
            activity?.onBackPressed()
        }
    }

    private fun setupNameEditText(nameEditText: EditText) {
        // Listen to name change
        nameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The copy keeps every other field from the latest state value. If the state value
                // is still null, copy yields null and null is posted.
                viewModel.state.postValue(viewModel.state.value?.copy(name = p0.toString()))
            }
        })
    }

    private fun setupDosageEditText(dosageEditText: EditText) {
        // Listen to dosage change
        dosageEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                viewModel.state.postValue(viewModel.state.value?.copy(dosage = p0.toString()))
            }
        })
    }

    private fun setupNoteEditText(noteEditText: EditText) {
        // Listen to note change
        noteEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                viewModel.state.postValue(viewModel.state.value?.copy(notes = p0.toString()))
            }
        })
    }

    private fun setupDurationEditText(durationEditText: EditText) {
        // Listen to number of weeks change
        durationEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Any text is accepted here, and updateSaveButtonState checks it with toIntOrNull. For
            // example, "12" lets saving proceed, while "" or "1.5" keeps the save button disabled.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The duration is kept as raw text; saving stays disabled until it is a number.
                val str = p0.toString()
                viewModel.state.postValue(viewModel.state.value?.copy(nbWeeks = str))
            }
        })
    }

    /**
     * Required because LocalTime and DateTimeFormatter come from java.time.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun setupAddTimeButton(addScheduledTimeButton: Button) {
        addScheduledTimeButton.setOnClickListener {
            // Times are stored as zero-padded 24-hour strings even though the dialog shows a
            // 12-hour clock. For example, picking 9:05 PM gives hourOfDay 21 and minute 5, which
            // is stored as "21:05".
            val formatter = DateTimeFormatter.ofPattern("HH:mm")
            // The picker opens at 00:00 every time, regardless of the times already added.
            val default = LocalTime.MIDNIGHT

            TimePickerDialog(
                addScheduledTimeButton.context,
                { _, hourOfDay, minute ->

                    // Format the time
                    val localTime = LocalTime.of(hourOfDay, minute)
                    val time = localTime.format(formatter)

                    // Add the time to the list
                    viewModel.addTime(time)
                },
                default.hour,
                default.minute,
                false
            ).show()
        }
    }

    private fun setupSaveButton(saveButton: Button, deviceId: Int, medication: Medication?) {

        // Save the medication
        saveButton.setOnClickListener {
            // An existing medication is updated in place, and otherwise a new one is created under
            // deviceId. On success both paths navigate back, and on error both show a toast and
            // keep the form open.
            if (medication != null) {
                viewModel.editMedication(
                    medication,
                    onSuccess = {
                        activity?.onBackPressed()
                    },
                    onError = {
                        val errorMessage = R.string.daily_planner_error_medication_update
                        Toast.makeText(saveButton.context, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                )
            } else {
                viewModel.createMedication(
                    deviceId,
                    onSuccess = {
                        activity?.onBackPressed()
                    },
                    onError = {
                        val errorMessage = R.string.daily_planner_error_medication_create
                        Toast.makeText(saveButton.context, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                )
            }
        }
    }

    private fun setupSecondaryButton(
        secondaryButton: Button,
        deviceId: Int,
        medication: Medication?
    ) {
        // In edit mode the button deletes and uses the error colour. In add mode it cancels and
        // uses the regular blue.
        val isEdit = medication != null

        @StringRes val secondaryButtonLabelRes =
            if (isEdit) R.string.daily_planner_alarm_delete
            else R.string.cancel

        @ColorRes val secondaryButtonColorRes =
            if (isEdit) R.color.att_font_error
            else R.color.att_blue

        secondaryButton.text = secondaryButton.context.getString(secondaryButtonLabelRes)
        secondaryButton.setTextColor(
            ContextCompat.getColor(secondaryButton.context, secondaryButtonColorRes)
        )

        // Setup secondary button
        secondaryButton.setOnClickListener {
            if (medication == null) {
                // Go back
                activity?.onBackPressed()
            } else {
                // Delete alarm
                showDeleteAlarmDialog(secondaryButton, deviceId, medication.id.toInt())
            }
        }
    }

    /**
     * Saving is allowed only when no save is in progress, name, dosage and at least one time are
     * given and the duration is a whole number. The note and the week days are not checked.
     */
    private fun updateSaveButtonState(saveButton: Button, state: ReminderEditMedicationState) {
        // Disable the save button if the state is saving or if the medication is invalid
        saveButton.isEnabled = !state.isSaving
                && state.name.isNotEmpty()
                && state.dosage.isNotEmpty()
                && state.times.isNotEmpty()
                && state.nbWeeks.toIntOrNull() != null
    }

    /**
     * The first call builds the adapter from a mutable copy of the list, and later calls hand the
     * new list to the existing adapter. A delete tapped in a row goes to viewModel.deleteTime, and
     * the resulting state comes back here through the observer.
     */
    private fun updateScheduledTimes(
        recyclerView: RecyclerView,
        noScheduledTimeTextView: TextView,
        scheduledTimes: List<String>
    ) {
        // The placeholder label is shown only when no time is scheduled.
        noScheduledTimeTextView.visibility = if (scheduledTimes.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Update the times inside the adapter, if it is already set
        if (recyclerView.adapter != null) {
            // The cast holds because this method is the only one shown setting this RecyclerView's
            // adapter.
            val adapter = recyclerView.adapter as PlannerScheduledTimesAdapter
            adapter.updateScheduledTimes(scheduledTimes)
        } else {
            recyclerView.adapter = PlannerScheduledTimesAdapter(
                recyclerView.context,
                scheduledTimes.toMutableList(),
                onScheduledTimeDeleted = { scheduledTime -> viewModel.deleteTime(scheduledTime) }
            )
        }
    }

    /**
     * Skipping an identical value matters because setText fires the TextWatcher. Without the
     * check, each observed state would post an equal state, which would be observed again and
     * repeat without end.
     */
    private fun updateEditText(editText: EditText, newText: String) {
        if (editText.text.toString() == newText) {
            // Do nothing because it's already up to date
            return
        }
        // Otherwise update the text in the EditText
        editText.setText(newText)
    }

    /**
     * Like updateScheduledTimes, the first call creates the adapter and later calls only push the
     * new selection into it.
     */
    private fun updateWeekDays(recyclerView: RecyclerView, weekDaysSelectorList: List<Boolean>) {
        if (recyclerView.adapter != null) {
            val adapter = recyclerView.adapter as PlannerWeekDaysSelectorAdapter
            adapter.updateSelectedWeekDays(weekDaysSelectorList.toMutableList())
        } else {
            // The grid uses one column per day flag, so seven flags lay out as a single row of
            // seven cells. The column count is fixed from the size of the first list seen.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, weekDaysSelectorList.size)
            // Day toggles reach the view model through the callback, which posts a copy of the
            // state with the new weekDays list.
            recyclerView.adapter = PlannerWeekDaysSelectorAdapter(
                recyclerView.context,
                weekDaysSelectorList.toMutableList(),
                onSelectedWeekDaysUpdated = { selectedDays ->
                    val newState = viewModel.state.value?.copy(weekDays = selectedDays)
                    viewModel.state.postValue(newState)
                }
            )
        }
    }

    /**
     * Confirms deletion in a bottom sheet. On success the sheet is dismissed and the screen
     * closes, and on error a toast appears while the sheet stays open for another try.
     */
    private fun showDeleteAlarmDialog(view: View, deviceId: Int, medicationId: Int) {
        val dialog = BottomSheetDialog(requireContext())
        val dialogView = LayoutInflater.from(requireContext()).inflate(
            R.layout.dialog_confirm_delete, null
        )

        dialog.setContentView(dialogView)

        // The same medication label fills the placeholder in both the title and the message format
        // strings.
        val medicationName = view.context.getString(R.string.daily_planner_medication)

        dialogView.findViewById<TextView>(R.id.title).text = view.context.getString(
            R.string.daily_planner_delete_alarm_dialog_title,
            medicationName
        )
        dialogView.findViewById<TextView>(R.id.message).text = view.context.getString(
            R.string.daily_planner_delete_alarm_dialog_message,
            medicationName
        )

        val positiveButton: Button = dialogView.findViewById(R.id.positiveButton)
        positiveButton.setText(R.string.daily_planner_delete_alarm_dialog_delete_button)
        positiveButton.setOnClickListener {
            viewModel.deleteMedication(
                deviceId,
                medicationId,
                onSuccess = {
                    dialog.dismiss()
                    activity?.onBackPressed()
                },
                onError = {
                    val errorMessage = R.string.daily_planner_error_medication_delete
                    Toast.makeText(view.context, errorMessage, Toast.LENGTH_SHORT).show()
                }
            )
        }

        val negativeButton: Button = dialogView.findViewById(R.id.negativeButton)
        negativeButton.setText(R.string.daily_planner_delete_alarm_dialog_cancel_button)
        // Cancelling only closes the sheet and leaves the medication and the form unchanged.
        negativeButton.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }
}
