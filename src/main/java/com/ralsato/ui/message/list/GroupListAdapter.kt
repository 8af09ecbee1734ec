/*
 * Shows group chats as rows and decides for each row whether the edit control appears, by
 * comparing the group's userId with currentUserId and passing the result to
 * GroupListViewHolder.bind along with both callbacks; row taps and edit taps both hand back the
 * whole GroupChat.
 */
package com.ralsato.ui.message.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralsato.R
import com.ralsato.framework.model.tokk.ChatsDetails

class GroupListAdapter(
    private val context: Context,
    private val groups: List<ChatsDetails.ChatList.GroupChat>,
    private val currentUserId: Int,
    private val onGroupItemClicked: (ChatsDetails.ChatList.GroupChat) -> Unit,
    private val onGroupEditClicked: (ChatsDetails.ChatList.GroupChat) -> Unit,
) : RecyclerView.Adapter<GroupListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupListViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_message_group_list, parent, false)
        return GroupListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    /**
     * For example, with currentUserId 7, a group whose userId is 7 is bound with the edit button
     * shown, and a group with userId 3 is bound with it hidden.
     */
    override fun onBindViewHolder(holder: GroupListViewHolder, position: Int) {
        // A group is editable only by the user who owns it
        holder.bind(
            groups[position],
            groups[position].userId == currentUserId,
            onGroupItemClicked,
            onGroupEditClicked
        )
    }

}
