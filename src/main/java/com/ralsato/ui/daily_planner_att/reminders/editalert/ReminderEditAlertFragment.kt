/*
 * Shows a form for adding a new alarm or editing an existing one: name, time of day and date, plus
 * a save button and a secondary cancel-or-delete button. onViewCreated reads an optional Alarm and
 * a device id from the arguments, observes the view model's state to redraw the fields and the
 * save button, wires the listeners, and only then calls setupAlarm, so the observer sees whatever
 * state that call produces. Each user edit posts a copied state back to the view model, and the
 * observer renders it. Save and delete go through view model calls whose callbacks either navigate
 * back or show a toast.
 */
package com.ralsato.ui.daily_planner_att.reminders.editalert

import android.app.DatePickerDialog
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
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralsato.R
import com.ralsato.framework.model.Alarm
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class ReminderEditAlertFragment : Fragment() {

    /**
     * Lazy, so the view model is first fetched once the fragment is in use;
     * ViewModelProviders.of(this) scopes it to this fragment, so the same instance survives
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(ReminderEditAlertViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_planner_alert_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()
        // API 33 added a typed getSerializable; older releases need the untyped call plus a cast.
        // Either branch yields null when no alarm was passed, which puts the screen in add mode.
        val alarm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(KEY_ALARM, Alarm::class.java)
        } else {
            arguments?.getSerializable(KEY_ALARM) as Alarm?
        }
        // getInt already returns 0 for a missing key; the elvis also covers a fragment created
        // without arguments.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        val backButton: ImageView = view.findViewById(R.id.backButton)
        val saveButton: Button = view.findViewById(R.id.saveButton)
        val secondaryButton: Button = view.findViewById(R.id.secondaryButton)
        val timeEditText: EditText = view.findViewById(R.id.timeEditText)
        val dateEditText: EditText = view.findViewById(R.id.dateEditText)
        val nameEditText: EditText = view.findViewById(R.id.nameEditText)
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed. It is registered
        // before setupAlarm (below) so the first state that call sets is drawn.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            updateSaveButtonState(saveButton, state)
            updateTime(timeEditText, state.alarmTime)
            updateDateEditText(dateEditText, state.alarmDate)
            updateName(nameEditText, state.alarmName)
        }

        setupTitle(view, alarm != null)
        setupBackButton(backButton)
        setupNameEditText(nameEditText)
        setupTimeEditText(timeEditText)
        setupDateEditText(dateEditText)
        setupSaveButton(saveButton, deviceId, alarm)
        setupSecondaryButton(secondaryButton, alarm)
        viewModel.setupAlarm(alarm)
    }

    private fun setupTitle(view: View, isEdit: Boolean) {
        val titleRes: Int = if (isEdit) {
            R.string.daily_planner_edit_alert
        } else {
            R.string.daily_planner_add_alert
        }
        view.findViewById<TextView>(R.id.title).setText(titleRes)
    }

    private fun setupBackButton(view: ImageView) {
        view.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupNameEditText(view: EditText) {
        view.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs on every keystroke. updateName skips setText when the text already matches,
            // which stops this listener from firing again in an endless loop.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.state.postValue(viewModel.state.value?.copy(alarmName = text.toString()))
            }

        })
    }

    private fun setupTimeEditText(view: EditText) {
        view.setOnClickListener {
            // The picker always opens at 12:00 AM in 12-hour mode (the final false), whatever time
            // is already chosen.
            TimePickerDialog(
                view.context,
                { _, hour, minute ->
                    // Time is stored as seconds since midnight
                    val time: Long = (hour * 60L * 60L) + (minute * 60L)
                    // Example: 2:30 PM gives hour 14 and minute 30, so 14*3600 + 30*60 = 52200;
                    // updateTime turns 52200 back into "2:30 PM".
                    viewModel.state.postValue(viewModel.state.value?.copy(alarmTime = time))
                }, 0, 0, false
            ).show()
        }
    }

    private fun setupDateEditText(view: EditText) {
        view.setOnClickListener {
            val today = LocalDate.now()
            // With no state yet, the click is ignored.
            val pickedDateStr = viewModel.state.value?.alarmDate ?: return@setOnClickListener
            // An empty date string means no date has been picked, so the dialog opens on today.
            val pickedDate = if (pickedDateStr.isNotEmpty()) {
                LocalDate.parse(pickedDateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            } else {
                today
            }
            val datePickerDialog = DatePickerDialog(
                view.context,
                { _, year, month, day ->
                    val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    // DatePicker months are 0-based, so 1 is added here and subtracted when
                    // seeding the dialog below.
                    val pickedDate = LocalDate.of(year, month + 1, day)
                    viewModel.state.postValue(
                        viewModel.state.value?.copy(
                            alarmDate = pickedDate.format(dateFormat)
                        )
                    )
                },
                pickedDate.year,
                pickedDate.monthValue - 1,
                pickedDate.dayOfMonth
            )
            // Days before today cannot be picked; the bound is midnight today in the device's time
            // zone, in epoch millis.
            datePickerDialog.datePicker.minDate =
                today.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            datePickerDialog.show()
        }
    }

    private fun setupSaveButton(view: Button, deviceId: Int, alarm: Alarm?) {
        view.setOnClickListener {
            // An alarm from the arguments means edit mode, which passes that alarm; otherwise a
            // new alarm is saved under deviceId. Both paths leave the screen on success and show
            // the same error toast on failure.
            if (alarm != null) {
                viewModel.editAlarm(
                    alarm = alarm,
                    onSuccess = {
                        activity?.onBackPressed()
                    },
                    onError = {
                        Toast.makeText(
                            view.context,
                            R.string.daily_planner_error_alarm_update,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
            } else {
                viewModel.saveAlarm(
                    deviceId = deviceId,
                    onSuccess = {
                        activity?.onBackPressed()
                    },
                    onError = {
                        Toast.makeText(
                            view.context,
                            R.string.daily_planner_error_alarm_update,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
            }
        }
    }

    private fun setupSecondaryButton(view: Button, alarm: Alarm?) {
        // Add mode shows a blue cancel button; edit mode turns it into a delete button in the
        // error color.
        val (textStringId, colorId) = if (alarm == null) {
            Pair(R.string.cancel, R.color.att_blue)
        } else {
            Pair(R.string.daily_planner_alarm_delete, R.color.att_font_error)
        }
        view.text = view.context.getString(textStringId)
        view.setTextColor(ContextCompat.getColor(view.context, colorId))
        view.setOnClickListener {
            if (alarm == null) {
                activity?.onBackPressed()
            } else {
                // Deletion is not immediate; it waits for the confirmation sheet.
                showDeleteAlarmDialog(view, alarm.id)
            }
        }
    }

    private fun updateSaveButtonState(view: Button, state: ReminderEditAlertState) {
        // A negative alarmTime marks "no time chosen", the same rule updateTime uses, so -1 keeps
        // the button disabled, as does an empty name or date or a save in progress.
        view.isEnabled = !state.isSaving && state.alarmName.isNotEmpty() && state.alarmDate.isNotEmpty() && state.alarmTime >= 0
    }

    private fun updateTime(view: EditText, time: Long) {
        // The field keeps its current text while no time is set.
        if (time < 0) return
        val timeFormatter = DateTimeFormatter.ofPattern("h:mm a")
        // ofSecondOfDay accepts 0 through 86399; times built by the picker stay in that range.
        val timeString = LocalTime.ofSecondOfDay(time).format(timeFormatter)
        view.setText(timeString)
    }

    private fun updateDateEditText(view: EditText, date: String) {
        // An empty string means no date is set yet, so the field is left unchanged.
        if (date.isEmpty()) return
        val parsedDate =
            LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        // The stored year-month-day string is shown reordered as month/day/year.
        val dateFormat = DateTimeFormatter.ofPattern("MM/dd/yyyy")
        view.setText(parsedDate.format(dateFormat))
    }

    /**
     * Only writes when the text differs, so typing does not reset the cursor or retrigger the name
     * watcher.
     */
    private fun updateName(view: EditText, name: String) {
        if (view.text.toString() != name) {
            view.setText(name)
        }
    }

    /**
     * Builds a bottom-sheet confirmation from a shared delete layout, filling its title, message
     * and button labels with the alert wording.
     */
    private fun showDeleteAlarmDialog(view: View, alarmId: Int) {
        val dialog = BottomSheetDialog(requireContext())
        val content = LayoutInflater.from(view.context).inflate(
            R.layout.dialog_confirm_delete, null
        )
        dialog.setContentView(content)
        val reminderTitle = view.context.getString(R.string.daily_planner_alert)
        val title = view.context.getString(R.string.daily_planner_delete_alarm_dialog_title, reminderTitle)
        val message = view.context.getString(R.string.daily_planner_delete_alarm_dialog_message, reminderTitle)
        content.findViewById<TextView>(R.id.title).text = title
        content.findViewById<TextView>(R.id.message).text = message
        val positiveButton: Button = content.findViewById(R.id.positiveButton)
        positiveButton.setText(R.string.daily_planner_delete_alarm_dialog_delete_button)
        positiveButton.setOnClickListener {
            // The sheet is dismissed only on success; on error it stays open behind the toast so
            // the user can retry or cancel.
            viewModel.deleteAlarm(alarmId,
                onSuccess = {
                    dialog.dismiss()
                    activity?.onBackPressed()
                },
                onError = {
                    Toast.makeText(
                        view.context,
                        R.string.daily_planner_error_alarm_update,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            )
        }
        val negativeButton: Button = content.findViewById(R.id.negativeButton)
        negativeButton.setText(R.string.daily_planner_delete_alarm_dialog_cancel_button)
        negativeButton.setOnClickListener {
            // Cancel only closes the sheet and leaves the alarm untouched.
            dialog.dismiss()
        }
        dialog.show()
    }

    companion object {
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_ALARM = "alarm"

        /**
         * alarm defaults to null, so callers adding an alarm pass only deviceId. A null alarm is
         * stored under KEY_ALARM and reads back as null, which selects add mode.
         */
        fun newInstance(deviceId: Int, alarm: Alarm? = null): ReminderEditAlertFragment =
            ReminderEditAlertFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_DEVICE_ID, deviceId)
                    putSerializable(KEY_ALARM, alarm)
                }
            }
    }

}
