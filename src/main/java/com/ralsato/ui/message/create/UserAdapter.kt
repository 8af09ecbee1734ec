/*
 * Lists Chat users in the same row layout as devices, with a switch that is on when
 * selectedParticipants holds a USER entry with the same id. Toggling a switch only reports the
 * user id and its new state through onUserSwitched. The selection held here changes only when the
 * caller passes it back through updateSelectedParticipants, which copies the given lists and
 * redraws every row.
 */
package com.ralsato.ui.message.create

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.tokk.Chat
import com.ralsato.ui.message.chat.MessageChatType

class UserAdapter (
    private val context: Context,
    private val users: MutableList<Chat>,
    private val selectedParticipants: MutableList<GroupParticipant>,
    private val onUserSwitched: (userId: Int, selected: Boolean) -> Unit
) : RecyclerView.Adapter<GroupParticipantViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupParticipantViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_message_create_group_device, parent, false)

        return GroupParticipantViewHolder(view)
    }

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: GroupParticipantViewHolder, position: Int) {
        users[position].let {
            // A device participant sharing a user id is another member, so the type must match too.
            val isSelected = selectedParticipants.any { participant -> participant.id == it.id && participant.type == MessageChatType.USER }

            // Resolves to the Chat overload of bind, which shows the default avatar.
            holder.bind(it, isSelected) { selected ->
                onUserSwitched(it.id, selected)
            }
        }
    }

    /**
     * Replaced whenever the given lists differ from the current ones.
     */
    fun updateSelectedParticipants(userList: List<Chat>, participants: List<GroupParticipant>) {
        // Uses content equality, not identity as the device adapter does. Passing the same
        // instance is therefore skipped and not cleared, and a different list with equal contents
        // is skipped too.
        if (users != userList) {
            users.clear()
            users.addAll(userList)
        }

        // For example, a new list holding the same GroupParticipant values is equal as data
        // classes, so nothing is copied.
        if (selectedParticipants != participants) {
            selectedParticipants.clear()
            selectedParticipants.addAll(participants)
        }

        // Rebinds all rows even when both copies were skipped.
        notifyDataSetChanged()
    }
}
