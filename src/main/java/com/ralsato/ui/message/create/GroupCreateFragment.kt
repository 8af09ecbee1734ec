/*
 * Shows a screen that creates a new message group, or edits an existing one when a
 * MessageGroupInfo argument was passed. onViewCreated wires the views once and then observes the
 * view model's state. Each state emission re-renders the group name, whether saving is allowed and
 * the device and user participant lists, and it requests devices or users while the state has
 * none. User input flows back the other way: typing calls updateGroupName, list switches call
 * updateParticipants, and save or delete call the view model with callbacks that close the screen
 * or show a toast.
 */
package com.ralsato.ui.message.create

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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.tokk.Chat
import com.ralsato.ui.message.DeviceInfo
import com.ralsato.ui.message.chat.MessageChatType
import com.ralsato.ui.message.list.MessageGroupInfo
import timber.log.Timber

class GroupCreateFragment : Fragment() {

    companion object {
        private const val KEY_GROUP_INFO = "KEY_GROUP_INFO"

        /**
         * A null argument means create mode and a non-null one means edit mode; onViewCreated
         * reads this back. Because the value is stored with putSerializable, MessageGroupInfo must
         * be Serializable.
         */
        fun newInstance(groupInfo: MessageGroupInfo? = null) = GroupCreateFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_GROUP_INFO, groupInfo)
            }
        }
    }

    /**
     * The view model is scoped to this fragment and is created on first access, so it must not be
     * touched before the fragment is attached.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(GroupCreateViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_message_create, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { activity?.onBackPressed() }

        // A safe cast, so a missing or wrongly typed argument becomes null and the screen opens in
        // create mode.
        val groupInfo = arguments?.getSerializable(KEY_GROUP_INFO) as? MessageGroupInfo
        val isGroupCreate = groupInfo == null

        val title = view.findViewById<TextView>(R.id.title)
        val userParticipantTitle = view.findViewById<TextView>(R.id.userParticipantListTitle)

        val groupNameEditText = view.findViewById<EditText>(R.id.groupNameEditText)
        val deviceParticipantList = view.findViewById<RecyclerView>(R.id.deviceParticipantList)
        val userParticipantList = view.findViewById<RecyclerView>(R.id.userParticipantList)
        val saveButton = view.findViewById<Button>(R.id.saveButton)
        val secondaryButton = view.findViewById<Button>(R.id.secondaryButton)

        setupTitle(title, isGroupCreate)
        setupGroupNameEditText(groupNameEditText)
        setupSecondaryButton(secondaryButton, groupInfo?.id)
        // In create mode the save call receives group id 0, not null.
        setupSaveButton(saveButton, groupInfo?.id ?: 0)

        // Because the observer is bound to viewLifecycleOwner, its updates stop when the view is
        // destroyed, even if the fragment itself lives on.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            updateGroupNameEditText(groupNameEditText, state.groupName)
            updateSaveButtonState(saveButton, state)
            updateDeviceParticipantList(deviceParticipantList, state.devices, state.participants)
            updateUsersParticipantList(
                userParticipantTitle,
                userParticipantList,
                state.users,
                state.participants
            )
            // Devices are fetched only while the state holds none. Tablet and kid-watch device
            // types come from integer resources.
            if (state.devices.isEmpty()) {
                viewModel.getDevicesByType(
                    listOf(
                        resources.getInteger(R.integer.tablet_device_type),
                        resources.getInteger(R.integer.kid_watch_device_type)
                    )
                )
            }
            if (state.users.isEmpty()) viewModel.getUsers()
        })

        // Seeds the view model with the group being edited, or null for a new group; the observer
        // above renders whatever state follows.
        viewModel.setupGroupInfo(groupInfo)
    }

    private fun setupTitle(view: TextView, isCreate: Boolean) = if (isCreate) {
        view.setText(R.string.message_create_group_create_title)
    } else {
        view.setText(R.string.message_create_group_edit_title)
    }

    /**
     * With no group id, the button acts as Cancel in the accent colour. With an id, it becomes a
     * red Delete button that opens a confirmation dialog before anything is removed.
     */
    private fun setupSecondaryButton(view: Button, groupId: Int? = null) {
        if (groupId == null) {
            view.setText(R.string.cancel)
            view.setTextColor(ContextCompat.getColor(view.context, R.color.colorAccent))
            view.setOnClickListener { activity?.onBackPressed() }
        } else {
            view.setText(R.string.message_create_group_delete_button)
            view.setTextColor(ContextCompat.getColor(view.context, R.color.error_color))
            view.setOnClickListener { showDeleteGroupDialog(view, groupId) }
        }
    }

    /**
     * On success the screen is popped. On failure the error value is ignored and a generic toast
     * is shown, so the user can try again.
     */
    private fun setupSaveButton(view: Button, groupId: Int) =
        with(view) {
            setOnClickListener {
                viewModel.saveGroup(groupId, onSuccess = {
                    Timber.d("Group saved")
                    activity?.onBackPressed()
                }) { _ ->
                    Toast.makeText(this@GroupCreateFragment.context, getString(R.string.message_create_group_error), Toast.LENGTH_SHORT).show()
                }
            }
        }

    /**
     * For example, the name "Family" with one participant and no save in progress enables the
     * button. An empty name, no participants or a running save disables it.
     */
    private fun updateSaveButtonState(saveButton: View, state: GroupCreateState) {
        saveButton.isEnabled = !state.isSaving &&
                state.groupName.isNotEmpty() &&
                state.participants.isNotEmpty()
    }

    /**
     * This guard breaks a loop. Without it, setText would fire onTextChanged, which calls
     * updateGroupName, which emits a state, which calls setText again; each pass would also reset
     * the cursor.
     */
    private fun updateGroupNameEditText(groupNameEditText: EditText, groupName: String) {
        if (groupNameEditText.text.toString() == groupName) {
            return
        }
        groupNameEditText.setText(groupName)
    }

    private fun setupGroupNameEditText(groupNameEditText: EditText) = with(groupNameEditText) {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //NO-OP
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //NO-OP
            }

            // Every change pushes the whole current text, not the delta, so the view model always
            // holds the full name.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updateGroupName(s.toString())
            }
        })
    }

    private fun updateDeviceParticipantList(
        recyclerView: RecyclerView,
        allList: List<DeviceInfo>,
        selectedList: List<GroupParticipant>
    ) {
        // The adapter is built once, from copies of the lists on the first emission. Later
        // emissions only hand the new lists to updateSelectedParticipants.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = GroupParticipantAdapter(
                context = recyclerView.context,
                deviceInfoList = allList.toMutableList(),
                selectedParticipants = selectedList.toMutableList(),
                onDeviceSwitched = { participantId, isChecked ->
                    viewModel.updateParticipants(
                        participantId = participantId,
                        type = MessageChatType.DEVICE,
                        isSelected = isChecked
                    )
                }
            )
        } else {
            // This cast relies on the adapter having been set by the branch above.
            with(recyclerView.adapter as GroupParticipantAdapter) {
                updateSelectedParticipants(allList, selectedList)
            }
        }
    }

    private fun updateUsersParticipantList(
        userParticipantTitle: View,
        recyclerView: RecyclerView,
        allList: List<Chat>,
        selectedList: List<GroupParticipant>
    ) {
        // The user section title is hidden while there are no users, so an empty list shows no
        // heading.
        userParticipantTitle.visibility = if (allList.isEmpty()) View.GONE else View.VISIBLE
        if (recyclerView.adapter == null) {
            recyclerView.adapter = UserAdapter(
                context = recyclerView.context,
                users = allList.toMutableList(),
                selectedParticipants = selectedList.toMutableList(),
                onUserSwitched = { participantId, isChecked ->
                    viewModel.updateParticipants(
                        participantId = participantId,
                        type = MessageChatType.USER,
                        isSelected = isChecked
                    )
                }
            )
        } else {
            with(recyclerView.adapter as UserAdapter) {
                updateSelectedParticipants(allList, selectedList)
            }
        }
    }

    /**
     * The confirmation dialog uses a custom layout, inflated with no parent because AlertDialog
     * attaches it itself.
     */
    private fun showDeleteGroupDialog(anchorView: View, groupId: Int) {
        val dialogView = LayoutInflater.from(anchorView.context).inflate(R.layout.dialog_confirm_delete, null)
        val dialog = AlertDialog.Builder(anchorView.context)
            .setView(dialogView)
            .create()

        dialogView.findViewById<TextView>(R.id.title).text = anchorView.context.getString(R.string.message_create_group_delete_dialog_title)
        dialogView.findViewById<TextView>(R.id.message).text = anchorView.context.getString(R.string.message_create_group_delete_dialog_message)

        with(dialogView.findViewById<Button>(R.id.positiveButton)) {
            setText(R.string.daily_planner_delete_alarm_dialog_delete_button)
            setOnClickListener {
                // The dialog is dismissed only on success, then the screen closes. On error it
                // stays open with a toast, so the delete can be retried.
                viewModel.deleteGroup(
                    groupId,
                    onSuccess = {
                        dialog.dismiss()
                        activity?.onBackPressed()
                    }, onError = {
                        Toast.makeText(
                            anchorView.context,
                            R.string.daily_planner_error_alarm_update,
                            Toast.LENGTH_SHORT
                        ).show()
                    })
            }
        }

        with(dialogView.findViewById<Button>(R.id.negativeButton)) {
            setText(R.string.daily_planner_delete_alarm_dialog_cancel_button)
            // Cancel only closes the dialog and leaves the group and the screen unchanged.
            setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.show()
    }
}
