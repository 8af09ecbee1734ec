package com.ralsato.ui.daily_planner_att.task.edit

import android.app.TimePickerDialog
import android.content.Context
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
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralsato.R
import com.ralsato.framework.model.todo.Todo
import com.ralsato.ui.daily_planner_att.PlannerWeekDaysSelectorAdapter
import com.ralsato.ui.util.setIsVisible

/**
 * This fragment is responsible for showing and handling user actions on Task Edit screen.
 * User can add new Task or edit existing one here.
 */
class TaskEditFragment : Fragment() {
    /**
     * Lazy, so the view model is only looked up on first use after the fragment is attached; it is
     * scoped to this fragment and survives configuration changes.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(TaskEditViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_planner_task_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()
        //get data
        val task: Todo? = when {
            // API 33 and later use the typed overload; older versions fall back to the untyped
            // call with a cast. Missing arguments or a null entry both yield a null task, which
            // puts the screen in add mode.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arguments?.getSerializable(KEY_TODO, Todo::class.java)
            else -> arguments?.getSerializable(KEY_TODO) as Todo?
        }
        // Bundle.getInt returns 0 for an absent key, and missing arguments also give 0.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { activity?.onBackPressed() }
        val weekDaysRecyclerView = view.findViewById<RecyclerView>(R.id.weekDaysSelectorList)
        val taskNameEditText = view.findViewById<EditText>(R.id.taskNameEditText)
        val startTimeEditText = view.findViewById<EditText>(R.id.taskStartTimeEditText)
        val repeatSwitch = view.findViewById<SwitchCompat>(R.id.repeatSwitch)
        val saveButton = view.findViewById<Button>(R.id.saveButton)
        val cancelButton = view.findViewById<Button>(R.id.secondaryButton)
        //create observers
        viewModel.state.observe(viewLifecycleOwner, { state ->
            updateSaveButtonState(saveButton, state)
            // The adapter is created on the first emission and only updated afterwards.
            updateWeekDaysList(weekDaysRecyclerView, state)
            // These calls set text only when it differs, so a state change caused by typing does
            // not reset the text and cursor or loop back into the text watcher.
            updateEditText(taskNameEditText, state.taskName)
            updateEditText(startTimeEditText, state.startTime)
            repeatSwitch.isChecked = state.isRepeatTask
        })
        // general setup
        setupTitle(view, task != null)
        setupNameEditText(view)
        setupTimeEditText(startTimeEditText)
        setupRepeatSwitch(repeatSwitch)
        // Passing task != null as isEdit keeps the title, the cancel button and the save path
        // consistent with the same mode.
        setupButtons(saveButton, cancelButton, deviceId, task, task != null)
        //set task data
        viewModel.setupTask(task)
    }

    /**
     * Used to setup title view
     * @param view - parent view
     * @param isEdit - true if task is edited
     */
    private fun setupTitle(view: View, isEdit: Boolean) {
        val titleStringRes = when (isEdit) {
            true -> R.string.daily_planner_edit_task_edit_title
            else -> R.string.daily_planner_edit_task_add_title
        }
        view.findViewById<TextView>(R.id.title).setText(titleStringRes)
    }

    /**
     * Used to setup name edit text view
     * @param view - parent view
     */
    private fun setupNameEditText(view: View) = view.findViewById<EditText>(R.id.taskNameEditText).addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on every keystroke, so the state always holds the full current text.
            viewModel.updateTaskName(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    })

    /**
     * Used to setup time edit text view
     * @param view - edit text view
     */
    private fun setupTimeEditText(view: EditText) = view.setOnClickListener {
        // The picker always opens at 00:00 in 12-hour mode, whatever time was set before. The
        // chosen time is stored as seconds since midnight; for example, 14:30 becomes 14*3600 +
        // 30*60 = 52200.
        TimePickerDialog(view.context, { _, hourOfDay, minute ->
            viewModel.updateStartTime(hourOfDay * 60 * 60 + minute * 60)
        }, 0, 0, false).show()
    }

    /**
     * Used to setup repeat switch
     * @param repeatSwitch
     */
    private fun setupRepeatSwitch(repeatSwitch: SwitchCompat) = repeatSwitch.setOnCheckedChangeListener { _, isChecked ->
        viewModel.updateIsRepeatTask(isChecked)
    }

    /**
     * Used to setup buttons
     * @param saveButton save button
     * @param cancelButton cancel/delete button
     * @param task new or existing task data
     * @param isEdit true if task is edited
     */
    private fun setupButtons(saveButton: Button, cancelButton: Button, deviceId: Int, task: Todo?, isEdit: Boolean) {
        // button text
        val cancelButtonText = when (isEdit) {
            // In edit mode the secondary button becomes a delete action shown in the error colour;
            // in add mode it is a plain cancel.
            true -> R.string.daily_planner_alarm_delete
            else -> R.string.cancel
        }
        val cancelButtonColor = when (isEdit) {
            true -> R.color.att_font_error
            else -> R.color.colorAccent
        }
        cancelButton.text = cancelButton.context.getString(cancelButtonText)
        cancelButton.setTextColor(ContextCompat.getColor(cancelButton.context, cancelButtonColor))
        //click listeners
        cancelButton.setOnClickListener {
            when (task) {
                // Without a task there is nothing to delete, so the button just navigates back. An
                // existing task must have a non-null id, or the !! throws.
                null -> activity?.onBackPressed()
                else -> showDeleteTaskDialog(cancelButton.context, task.id!!, deviceId)
            }
        }
        saveButton.setOnClickListener {
            when (task) {
                // A new task is saved under deviceId, while an existing task goes through editTask
                // without it. Both paths leave the screen only on success and show the same error
                // toast otherwise.
                null -> viewModel.saveTask(deviceId,
                        onSuccess = { activity?.onBackPressed() },
                        onError = { Toast.makeText(saveButton.context, R.string.daily_planner_error_task_update, Toast.LENGTH_SHORT).show() })
                else -> viewModel.editTask(task, onSuccess = {
                    activity?.onBackPressed()
                }, onError = {
                    Toast.makeText(saveButton.context, R.string.daily_planner_error_task_update, Toast.LENGTH_SHORT).show()
                })
            }
        }
    }

    /**
     * Used to update state of text edit view
     * @param view edit view
     * @param text new text
     */
    private fun updateEditText(view: EditText, text: String) {
        // Comparing first avoids redundant setText calls, which would move the cursor and fire the
        // TextWatcher again.
        if (view.text.toString() != text) {
            view.setText(text)
        }
    }

    /**
     * Used to update state of save button
     * @param view save button
     * @param state current screen state
     */
    private fun updateSaveButtonState(view: View, state: TaskEditState) {
        // Disabling the button while isSaving is true blocks repeated taps from starting a second
        // save. Both name and time must also be non-empty.
        view.isEnabled = state.taskName.isNotEmpty() && state.startTime.isNotEmpty() && !state.isSaving
    }

    /**
     * Used to set view state for week days recycler view
     * @param recyclerView recycler view
     * @param state current view model state
     */
    private fun updateWeekDaysList(recyclerView: RecyclerView, state: TaskEditState) {
        recyclerView.setIsVisible(state.isRepeatTask)
        // After the first state, only the selection is pushed to the existing adapter.
        if (recyclerView.adapter != null) {
            (recyclerView.adapter as PlannerWeekDaysSelectorAdapter).apply {
                updateSelectedWeekDays(state.selectedWeekDays.toMutableList())
            }
        } else {
            // Each weekday gets its own column. With seven entries this gives a single row of
            // seven cells.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, state.selectedWeekDays.size)
            // Selection changes from the adapter go back to the view model, which emits a new
            // state that flows back through updateSelectedWeekDays.
            recyclerView.adapter = PlannerWeekDaysSelectorAdapter(recyclerView.context, state.selectedWeekDays.toMutableList()) {
                viewModel.updateSelectedWeekDays(it)
            }
        }
    }

    /**
    Display task delete bottom sheet
     */
    private fun showDeleteTaskDialog(context: Context, taskId: Int, deviceId: Int) {
        // The dialog uses requireContext, while the content view is inflated with the context
        // passed in, which is the cancel button's context.
        val dialog = BottomSheetDialog(requireContext())
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_delete, null)
        dialog.setContentView(dialogView)
        dialogView.findViewById<TextView>(R.id.title).setText(R.string.daily_planner_delete_task_dialog_title)
        dialogView.findViewById<TextView>(R.id.message).setText(R.string.daily_planner_delete_task_dialog_message)
        dialogView.findViewById<Button>(R.id.positiveButton).apply {
            setText(R.string.daily_planner_delete_alarm_dialog_delete_button)
            setOnClickListener {
                // The sheet is dismissed and the screen left only on success. On error the sheet
                // stays open and shows a toast, so the user can retry or cancel.
                viewModel.deleteTask(taskId, deviceId,
                        onSuccess = {
                            dialog.dismiss()
                            activity?.onBackPressed()
                        },
                        onError = { Toast.makeText(context, R.string.daily_planner_error_task_update, Toast.LENGTH_SHORT).show() })
            }
        }
        dialogView.findViewById<Button>(R.id.negativeButton).apply {
            setText(R.string.daily_planner_delete_alarm_dialog_cancel_button)
            setOnClickListener { dialog.dismiss() }
        }
        // The content view's parent exists only after setContentView. Making it transparent lets
        // the inflated layout's own background show.
        val bottomSheet = dialogView.parent as View
        bottomSheet.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        dialog.show()
    }

    companion object {
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_TODO = "todo"

        /**
         * Omitting task opens the screen in add mode. A null task is stored as a null
         * serializable, which reads back as null.
         */
        fun newInstance(
            deviceId: Int,
            task: Todo? = null,
        ): TaskEditFragment {
            return TaskEditFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_DEVICE_ID, deviceId)
                    putSerializable(KEY_TODO, task)
                }
            }
        }
    }
}
