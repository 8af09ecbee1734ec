/*
 * Shows a screen for editing the step goal and passes every edit to StepGoalEditViewModel.
 * onViewCreated reads the device id and the optional GoalsInfo from the arguments, wires the views
 * and the state observer, and then calls setupGoals. Each keystroke goes to updateStepGoal. Each
 * state that comes back decides whether the notice shows, whether the save button is enabled, and
 * what the field holds. Save calls saveStepGoal, which goes back on success or shows a toast on
 * error.
 */
package com.ralsato.ui.healthcenter.stepgoal

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.ralsato.R
import com.ralsato.ui.util.setIsVisible

class StepGoalEditFragment : Fragment() {

    companion object {

        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_GOALS = "goals"

        /**
         * goals may be left null; the view model then has nothing to copy calories, distance and
         * sleep from, so saveStepGoal sends 0 for those three.
         */
        fun newInstance(deviceId: Int, goals: GoalsInfo? = null) = StepGoalEditFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_DEVICE_ID, deviceId)
                putSerializable(KEY_GOALS, goals)
            }
        }
    }

    private val viewModel: StepGoalEditViewModel by lazy {
        ViewModelProviders.of(this)[StepGoalEditViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_step_goal_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()

        // API 33 added a type-checked getSerializable overload, so older versions need the
        // deprecated call and a cast.
        val goalsInfo =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable(KEY_GOALS, GoalsInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable(KEY_GOALS) as GoalsInfo?
            }
        // Falls back to 0 when there are no arguments, and getInt also returns 0 if the key is
        // missing.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0

        // Views
        val backButton = view.findViewById<ImageView>(R.id.backButton)
        val stepGoalEditText = view.findViewById<EditText>(R.id.stepGoalEditText)
        val stepGoalNotice = view.findViewById<View>(R.id.stepGoalNotice)
        val saveButton = view.findViewById<Button>(R.id.saveButton)

        // Back button
        backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        // Observers
        viewModel.state.observe(viewLifecycleOwner) { state ->
            updateStepGoalNoticeVisibility(stepGoalNotice, state)
            updateSaveButtonState(saveButton, state)
            updateStepGoalEditText(stepGoalEditText, state.stepGoal)
        }

        // Setup EditText
        setupStepGoalEditText(view)

        // Setup button
        setupSaveButton(saveButton, deviceId)

        // Setup goals info
        viewModel.setupGoals(goalsInfo)
    }

    private fun setupStepGoalEditText(view: View) {
        view.findViewById<EditText>(R.id.stepGoalEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            // Every change, including the setText done by the observer, sends the field's whole
            // text to the view model.
            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = viewModel.updateStepGoal(charSequence.toString())

            override fun afterTextChanged(editable: Editable?) = Unit
        })
    }

    private fun setupSaveButton(
        saveButton: Button,
        deviceId: Int
    ) {
        saveButton.setOnClickListener {
            // On success the screen pops itself; on error it stays open with the typed value so
            // the user can retry.
            viewModel.saveStepGoal(
                deviceId = deviceId,
                onSuccess = { activity?.onBackPressed() },
                onError = { Toast.makeText(saveButton.context, R.string.health_center_step_goal_edit_error, Toast.LENGTH_SHORT).show() }
            )
        }
    }

    private fun updateStepGoalEditText(view: EditText, stepGoal: String) {
        // Skipping equal text prevents a loop: setText would fire onTextChanged, which posts the
        // same value, which runs this observer again; it also keeps the cursor where the user left
        // it.
        if (view.text.toString() != stepGoal) {
            view.setText(stepGoal)
        }
    }

    private fun updateSaveButtonState(
        view: View,
        state: StepGoalEditState
    ) {
        // Stays disabled while a request is in flight, so repeated taps do not start a second
        // save; for example "50" or an empty field also keeps it off.
        view.isEnabled = isStepGoalValid(state.stepGoal) && !state.isSaving
    }

    private fun updateStepGoalNoticeVisibility(view: View, state: StepGoalEditState) {
        // The notice uses the same check as the save button but ignores isSaving, so it shows only
        // for invalid input.
        view.setIsVisible(!isStepGoalValid(state.stepGoal))
    }

    private fun isStepGoalValid(stepGoal: String): Boolean {
        // Accepts only whole numbers from 100 to 100000 inclusive; "100" passes, while "99",
        // "100001", "1.5" and "abc" fail because toIntOrNull gives null or an out-of-range value.
        return stepGoal.isNotEmpty() && stepGoal.toIntOrNull()?.let { it in 100..100_000 } == true
    }
}
