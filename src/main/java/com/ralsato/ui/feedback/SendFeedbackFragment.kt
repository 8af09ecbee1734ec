/*
 * Shows a feedback form whose only source of truth is the view model's state LiveData. Each input
 * (description text, date and time pickers, photo picker) posts a copy of the current state with
 * one field changed. The observer set up in onViewCreated then pushes each new state back into
 * every view. The media launcher must be registered in onCreate, and onViewCreated attaches the
 * observer before setupState is called.
 */
package com.ralsato.ui.feedback

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.ImageUploaderUtil
import com.ralsato.R
import com.ralsato.ui.BaseFragment
import timber.log.Timber
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date

class SendFeedbackFragment : BaseFragment() {

    /**
     * Activity result launchers must be registered before the fragment reaches STARTED, so this is
     * assigned in onCreate and only launched later from the attachment button.
     */
    private lateinit var pickMediaLauncher:
            ActivityResultLauncher<PickVisualMediaRequest>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // PickMultipleVisualMedia(3) lets the user pick at most three items. The compressed files
        // replace the whole attachment list rather than adding to it, and an empty result (picker
        // closed) leaves the state unchanged.
        pickMediaLauncher =
            registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(3)) { uris ->
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                if (uris.isNotEmpty()) {
                    // If state.value is still null, copy yields null and null is posted, which the
                    // observer ignores.
                    viewModel.state.postValue(
                        viewModel.state.value?.copy(
                            attachmentFiles = uris.map {
                                ImageUploaderUtil.compressBitmapToFile(context, it, 720f)
                            }
                        )
                    )
                }
            }
    }

    /**
     * Resolved lazily on first access and scoped to this fragment, so rotations reuse the same
     * view model and state.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(SendFeedbackViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_send_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backButton = view.findViewById<ImageView>(R.id.backButton)
        val descriptionEditText = view.findViewById<EditText>(R.id.descriptionEditText)
        val dateEditText = view.findViewById<EditText>(R.id.dateEditText)
        val hourEditText = view.findViewById<EditText>(R.id.hourEditText)
        val relevantDevicesRecyclerView = view.findViewById<RecyclerView>(R.id.relevantDevicesRecyclerView)
        val addAttachmentButton = view.findViewById<Button>(R.id.addAttachmentButton)
        val attachmentCountTextView = view.findViewById<TextView>(R.id.attachmentCountTextView)
        val submitButton = view.findViewById<Button>(R.id.submitButton)

        backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        // Every emission refreshes all views at once, and null states are skipped.
        viewModel.state.observe(viewLifecycleOwner) {
            it ?: return@observe
            updateSubmitButtonState(submitButton, it)
            // updateEditText only writes when the text differs. This breaks the loop of keystroke,
            // then postValue, then observer, then setText, which would otherwise reset the text
            // and cursor on each character typed.
            updateEditText(descriptionEditText, it.description)
            updateDate(dateEditText, it.date)
            updateHour(hourEditText, it.hour)
            updateAttachmentCountTextView(attachmentCountTextView, it.attachmentFiles)
            updateDevices(relevantDevicesRecyclerView, it.feedbackDevices)
        }

        setupDescriptionEditText(descriptionEditText)
        setupDateEditText(dateEditText)
        setupHourEditText(hourEditText)
        setupAddAttachmentButton(addAttachmentButton)
        setupSubmitButton(submitButton)

        // Called last so that the observer and listeners are already attached when this runs.
        viewModel.setupState()
    }

    private fun updateDate(dateEditText: EditText, date: Date?) {
        if (date == null) {
            updateEditText(dateEditText, "")
        }
        else {
            // The Date is turned into a local date in the system time zone and shown as a
            // four-digit year, two-digit month and two-digit day separated by slashes.
            updateEditText(dateEditText, DateTimeFormatter.ofPattern("yyyy/MM/dd").format(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()))
        }
    }

    private fun updateHour(hourEditText: EditText, hour: LocalTime?) {
        if (hour == null) {
            updateEditText(hourEditText, "")
        }
        else {
            // "hh:mma" is a 12-hour clock with an AM/PM marker. For example, LocalTime 14:05
            // becomes 02:05 followed by the locale's PM text.
            updateEditText(hourEditText, DateTimeFormatter.ofPattern("hh:mma").format(hour))
        }
    }

    /**
     * Comparing before setText avoids firing the TextWatcher with unchanged text.
     */
    private fun updateEditText(editText: EditText, text: String) {
        if (editText.text.toString() != text) {
            editText.setText(text)
        }
    }

    private fun updateAttachmentCountTextView(attachmentCountTextView: TextView, attachmentPaths: List<File>) {
        // Only the number of files is shown, formatted into the string resource.
        attachmentCountTextView.text = getString(R.string.send_developer_feedback_add_attachment_count, attachmentPaths.size)
    }

    private fun updateDevices(devicesRecyclerView: RecyclerView, feedbackDevices: List<FeedbackDevice>) {
        // The adapter is built once with a mutable copy of the list, and later emissions go
        // through its updateDevices. Each checkbox toggle is passed to viewModel.updateDevice,
        // which changes state and comes back here through the observer.
        if (devicesRecyclerView.adapter == null) {
            devicesRecyclerView.adapter = FeedbackDeviceAdapter(
                requireContext(),
                feedbackDevices.toMutableList()
            ) { feedbackDevice: FeedbackDevice, isSelected: Boolean ->
                viewModel.updateDevice(feedbackDevice, isSelected)
            }
        }
        else {
            (devicesRecyclerView.adapter as FeedbackDeviceAdapter).updateDevices(feedbackDevices)
        }
    }

    private fun updateSendLogsCheckBox(sendLogsCheckBox: CheckBox, isChecked: Boolean) {
        sendLogsCheckBox.isChecked = isChecked
    }

    private fun updateSubmitButtonState(submitButton: Button, state: SendFeedbackState) {
        // For example, a non-empty description while isSending is true keeps the button disabled,
        // which blocks double submission.
        submitButton.isEnabled = state.description.isNotEmpty() && !state.isSending
    }

    private fun setupDateEditText(dateEditText: EditText) {
        dateEditText.setOnClickListener {
            val today = LocalDate.now()
            // DatePickerDialog uses zero-based months, hence monthValue - 1. The month it returns
            // goes straight into Calendar.set, which is also zero-based. Calendar.getInstance
            // keeps the current time of day in the stored Date.
            val datePicker = DatePickerDialog(dateEditText.context, { _, year, month, day ->
                val selectedDate = Calendar.getInstance()
                selectedDate.set(year, month, day)
                viewModel.state.postValue(viewModel.state.value?.copy(date = selectedDate.time))
            }, today.year, today.monthValue - 1, today.dayOfMonth)

            // Caps selection at today, given as midnight at the start of today in the system time
            // zone.
            datePicker.datePicker.maxDate = today.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            datePicker.show()
        }
    }

    private fun setupHourEditText(hourEditText: EditText) {
        hourEditText.setOnClickListener {
            // The dialog always opens at 00:00 rather than at the currently chosen hour, and false
            // requests the 12-hour layout.
            val midnight = LocalTime.of(0,0)
            val timePicker = TimePickerDialog(hourEditText.context, { _, hour, minute ->
                viewModel.state.postValue(viewModel.state.value?.copy(hour = LocalTime.of(hour, minute)))
            }, midnight.hour, midnight.minute, false)

            timePicker.show()
        }
    }

    private fun setupAddAttachmentButton(addAttachmentButton: Button) {
        addAttachmentButton.setOnClickListener {
            // Only images are offered, although the contract allows other visual media.
            pickMediaLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
    }

    private fun setupDescriptionEditText(descriptionEditText: EditText) {
        descriptionEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change posts a full state copy. postValue delivers on the main thread, and
                // posts made before delivery collapse into the last one.
                viewModel.state.postValue(viewModel.state.value?.copy(description = s.toString()))
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupSubmitButton(
        submitButton: Button
    ) {
        submitButton.setOnClickListener {
            // On success the fragment shows a toast and navigates back. On error it logs the
            // throwable and stays on the form so the user can retry.
            viewModel.submitFeedback(
                onSuccess = {
                    Toast.makeText(context, "Feedback sent", Toast.LENGTH_SHORT).show()
                    activity?.onBackPressed()
                },
                onError = {
                    Timber.e(it)
                    Toast.makeText(context, "An error occurred, please retry later", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    companion object {
        /**
         * Takes no arguments, so no Bundle is needed to recreate the fragment.
         */
        fun newInstance() = SendFeedbackFragment()
    }
}
