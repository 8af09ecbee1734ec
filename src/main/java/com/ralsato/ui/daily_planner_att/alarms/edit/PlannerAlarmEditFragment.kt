/*
 * A fragment screen that adds, edits or deletes a planner alarm or silent-mode period for one
 * device. newInstance packs the device id, an optional existing Alarm and the AlarmMode into
 * arguments, and a non-null Alarm switches the screen into edit mode. Input from the name field,
 * week-day grid and time pickers is pushed into the view model. The observed view-model state is
 * rendered back into those widgets and decides whether Save is enabled. Save, edit and delete are
 * view-model calls with success and failure callbacks: success navigates back, failure shows a
 * toast.
 */
package com.ralsato.ui.daily_planner_att.alarms.edit

import android.content.Context
import android.graphics.Color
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
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralsato.R
import com.ralsato.framework.model.Alarm
import com.ralsato.ui.daily_planner_att.PlannerWeekDaysSelectorAdapter
import com.ralsato.ui.daily_planner_att.alarms.AlarmMode

class PlannerAlarmEditFragment : Fragment() {

    /**
     * Created lazily on first access and scoped to this fragment, so the same instance and its
     * state survive recreation of the fragment's view.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(PlannerAlarmEditViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_planner_alarms_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        // Getting arguments
        val alarm = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            // API 33 and later use the typed getSerializable overload; older versions use the
            // untyped one with a cast. A null alarm means add mode.
            arguments?.getSerializable(KEY_ALARM, Alarm::class.java)
        else
            arguments?.getSerializable(KEY_ALARM) as Alarm?
        val alarmMode = (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            arguments?.getSerializable(KEY_ALARM_MODE, AlarmMode::class.java)
        else
            arguments?.getSerializable(KEY_ALARM_MODE) as AlarmMode?)!!
        // The mode above is asserted non-null, so arguments must come from newInstance, which
        // always stores it. A missing bundle falls back to device id 0.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { activity?.onBackPressed() }

        val weekDaysSelectorList = view.findViewById<RecyclerView>(R.id.weekDaysSelectorList)
        val alarmNameEditText = view.findViewById<EditText>(R.id.alarmNameEditText)
        val startTimePicker = view.findViewById<TimePicker>(R.id.startTimePicker)
        val endTimePicker = view.findViewById<TimePicker>(R.id.endTimePicker)
        val saveButton = view.findViewById<Button>(R.id.saveButton)
        val secondaryButton = view.findViewById<Button>(R.id.secondaryButton)

        // View model
        val state = viewModel.state
        // Each emission re-renders every widget from state. The update helpers write into widgets
        // whose listeners push values back into the view model, so updateAlarmNameEditText skips
        // unchanged text.
        state.observe(viewLifecycleOwner) { state ->
            updateSaveButtonState(saveButton, state)
            updateWeekDaysList(weekDaysSelectorList, state.selectedWeekDays)
            updateAlarmNameEditText(alarmNameEditText, state.alarmName)
            updateTimePicker(startTimePicker, state.startTime)
            updateTimePicker(endTimePicker, state.endTime)
        }

        // Setup UI
        setupTitle(view, alarmMode, alarm != null)
        // LiveData delivers to viewLifecycleOwner only once the view is started, so these
        // listeners are attached before the first state is rendered.
        setupNameEditText(view)
        setupStartTimeLabel(view, alarmMode)
        setupEndTimeLabel(view, alarmMode)
        // isEdit is derived from the same alarm, so the edit branches below and the non-null alarm
        // always agree.
        setupButtons(saveButton, secondaryButton, deviceId, alarmMode, alarm, alarm != null)
        setupStartTimePicker(startTimePicker)
        // The device list for the senior and kid watch types is requested last. Save stays
        // disabled until state holds at least one selected device.
        setupEndTimePicker(endTimePicker)

        // Get devices
        viewModel.getDevicesByTypes(
            deviceId,
            alarm,
            listOf(
                resources.getInteger(R.integer.senior_watch_device_type),
                resources.getInteger(R.integer.kid_watch_device_type)
            )
        )
    }

    /**
     * Picks one of four titles from mode × add/edit, for example SILENT with an alarm gives the
     * edit silent-mode title.
     */
    private fun setupTitle(view: View, alarmMode: AlarmMode, isEdit: Boolean) {
        val title = when (alarmMode) {
            AlarmMode.ALARM -> if (isEdit)
                R.string.daily_planner_edit_alarms_title
            else
                R.string.daily_planner_add_alarms_title
            AlarmMode.SILENT -> if (isEdit)
                R.string.daily_planner_edit_silent_mode_title
            else
                R.string.daily_planner_add_silent_mode_title
        }
        view.findViewById<TextView>(R.id.title).setText(title)
    }

    private fun setupNameEditText(view: View) {
        view.findViewById<EditText>(R.id.alarmNameEditText).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Sets Save enabled from the name alone. The next state render applies the full
                // rule in updateSaveButtonState and replaces this value.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.updateAlarmName(s.toString())
                    view.findViewById<Button>(R.id.saveButton).isEnabled = !(s == null || s.isEmpty())
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )
    }

    private fun setupStartTimeLabel(view: View, alarmMode: AlarmMode) {
        val label = when (alarmMode) {
            AlarmMode.ALARM -> R.string.daily_planner_add_alarm_start_time
            AlarmMode.SILENT -> R.string.daily_planner_add_silent_mode_start_time
        }
        view.findViewById<TextView>(R.id.startTimeLabel).setText(label)
    }

    /**
     * Only silent mode has an end time; an alarm uses the start time alone, so the end picker
     * container is removed from layout.
     */
    private fun setupEndTimeLabel(view: View, alarmMode: AlarmMode) {
        val visibility = when (alarmMode) {
            AlarmMode.ALARM -> View.GONE
            AlarmMode.SILENT -> View.VISIBLE
        }
        view.findViewById<View>(R.id.endTimeContainer).visibility = visibility
    }

    /**
     * In edit mode the secondary button is Delete in the error color; in add mode it is Cancel in
     * the accent color.
     */
    private fun setupButtons(saveButton: Button, secondaryButton: Button, deviceId: Int, alarmMode: AlarmMode, alarm: Alarm?, isEdit: Boolean) {
        val secondaryTextRes = if (isEdit) R.string.daily_planner_alarm_delete else R.string.cancel
        val secondaryColorRes = if (isEdit) R.color.att_font_error else R.color.colorAccent
        secondaryButton.text = secondaryButton.context.getString(secondaryTextRes)
        secondaryButton.setTextColor(ContextCompat.getColor(secondaryButton.context, secondaryColorRes))
        secondaryButton.setOnClickListener {
            // With no alarm the secondary button is Cancel, which only navigates back.
            if (alarm == null) {
                activity?.onBackPressed()
                return@setOnClickListener
            }
            // Deleting needs a stored id, which is asserted non-null.
            showDeleteAlarmDialog(secondaryButton.context, alarmMode, alarm.id!!)
        }
        saveButton.setOnClickListener {
            // An existing alarm is updated in place; otherwise a new one is saved with the chosen
            // mode. Both failures show the same toast.
            if (alarm != null) {
                viewModel.editAlarm(
                    alarm,
                    { activity?.onBackPressed() },
                    { Toast.makeText(saveButton.context, R.string.daily_planner_error_alarm_update, Toast.LENGTH_SHORT).show() }
                )
                return@setOnClickListener
            }
            viewModel.saveAlarm(
                alarmMode,
                { activity?.onBackPressed() },
                { Toast.makeText(saveButton.context, R.string.daily_planner_error_alarm_update, Toast.LENGTH_SHORT).show() }
            )
        }
    }

    private fun updateAlarmNameEditText(view: EditText, alarmName: String) {
        // Skipping equal text avoids calling setText, which would fire onTextChanged again and
        // reset the cursor while the user types.
        if (view.text.toString() != alarmName) {
            view.setText(alarmName)
        }
    }

    /**
     * Save requires all four: a non-empty name, at least one selected week day, no save in
     * progress and at least one selected device. Example: name "Walk", only Monday checked, not
     * saving, one device selected gives enabled; unchecking Monday disables it.
     */
    private fun updateSaveButtonState(view: View, state: PlannerAlarmEditState) {
        view.isEnabled =
            state.alarmName.isNotEmpty()
                    && state.selectedWeekDays.any { it }
                    && !state.isSaving
                    && state.devices.any { it.isSelected }
    }

    private fun updateWeekDaysList(recyclerView: RecyclerView, weekDaysSelectorList: List<Boolean>) {
        // Later emissions reuse the existing adapter and only refresh its selection, which keeps
        // the grid from being rebuilt on every state change.
        if (recyclerView.adapter != null) {
            val adapter = recyclerView.adapter as PlannerWeekDaysSelectorAdapter
            adapter.updateSelectedWeekDays(weekDaysSelectorList.toMutableList())
            return
        }
        // The first call builds the grid with one column per entry, so seven days give seven
        // columns on one row. Taps flow back through the adapter callback into the view model.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, weekDaysSelectorList.size)
        recyclerView.adapter = PlannerWeekDaysSelectorAdapter(
            recyclerView.context, weekDaysSelectorList.toMutableList()
        ) { selectedWeekDays ->
            viewModel.updateSelectedWeekDays(selectedWeekDays)
        }
    }

    private fun updateTimePicker(timePicker: TimePicker, timestamp: Long) {
        // The timestamp is seconds since midnight. Example: 30600 gives 30600 / 3600 = 8 hours and
        // (30600 % 3600) / 60 = 30 minutes, so 08:30; leftover seconds are dropped.
        timePicker.hour = timestamp.toInt() / 3600
        timePicker.minute = (timestamp.toInt() % 3600) / 60
    }

    private fun setupStartTimePicker(timePicker: TimePicker) {
        // The inverse of updateTimePicker: 8 h 30 m becomes 8·3600 + 30·60 = 30600 seconds, using
        // Long arithmetic.
        timePicker.setOnTimeChangedListener { _, hours, minutes ->
            viewModel.updateStartTime((hours * 60L * 60L) + (minutes * 60L))
        }
    }

    private fun setupEndTimePicker(timePicker: TimePicker) {
        timePicker.setOnTimeChangedListener { _, hours, minutes ->
            viewModel.updateEndTime((hours * 60L * 60L) + (minutes * 60L))
        }
    }

    /**
     * Builds a bottom-sheet confirmation whose title and message both insert the localized name of
     * the mode ("alarm" or "silent mode").
     */
    private fun showDeleteAlarmDialog(context: Context, alarmMode: AlarmMode, alarmId: Int) {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val alarmTypeView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_delete, null)

        bottomSheetDialog.setContentView(alarmTypeView)

        val alarmType = context.getString(
            if (alarmMode == AlarmMode.ALARM) R.string.daily_planner_alarm else R.string.daily_planner_silent_mode
        )
        alarmTypeView.findViewById<TextView>(R.id.title).setText(
            context.getString(R.string.daily_planner_delete_alarm_dialog_title, alarmType)
        )
        alarmTypeView.findViewById<TextView>(R.id.message).setText(
            context.getString(R.string.daily_planner_delete_alarm_dialog_message, alarmType)
        )

        val positiveButton = alarmTypeView.findViewById<Button>(R.id.positiveButton)
        positiveButton.setText(R.string.daily_planner_delete_alarm_dialog_delete_button)
        // On success the sheet is dismissed before navigating back. On failure only a toast
        // appears and the sheet stays open for a retry or cancel.
        positiveButton.setOnClickListener {
            viewModel.deleteAlarm(
                alarmId,
                {
                    bottomSheetDialog.dismiss()
                    activity?.onBackPressed()
                },
                { Toast.makeText(context, R.string.daily_planner_error_alarm_update, Toast.LENGTH_SHORT).show() }
            )
        }
        val negativeButton = alarmTypeView.findViewById<Button>(R.id.negativeButton)
        negativeButton.setText(R.string.daily_planner_delete_alarm_dialog_cancel_button)
        negativeButton.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        (alarmTypeView.parent as View).setBackgroundColor(Color.TRANSPARENT)
        bottomSheetDialog.show()
    }

    companion object {
        /**
         * These keys are shared by newInstance and onViewCreated and must match for arguments to
         * be read back.
         */
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_ALARM = "alarm"
        private const val KEY_ALARM_MODE = "alarmMode"

        /**
         * Because mode follows the defaulted alarm parameter, callers that omit alarm must pass
         * mode by name.
         */
        fun newInstance(deviceId: Int, alarm: Alarm? = null, mode: AlarmMode): PlannerAlarmEditFragment {
            val fragment = PlannerAlarmEditFragment()
            val args = Bundle()
            args.putInt(KEY_DEVICE_ID, deviceId)
            args.putSerializable(KEY_ALARM, alarm)
            args.putSerializable(KEY_ALARM_MODE, mode)
            fragment.arguments = args
            return fragment
        }
    }
}
