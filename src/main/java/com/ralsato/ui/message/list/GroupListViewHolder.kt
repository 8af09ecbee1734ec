/*
 * Fills one group row with the group name and the participants' names, and wires a row tap and an
 * edit tap; the edit button is shown only when the caller marks the group as editable.
 */
package com.ralsato.ui.message.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ralsato.R
import com.ralsato.framework.model.tokk.ChatsDetails

class GroupListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val container = view.findViewById<View>(R.id.container)
    private val groupNameTextView = view.findViewById<TextView>(R.id.groupName)
    private val participantsTextView = view.findViewById<TextView>(R.id.participants)
    private val editButton = view.findViewById<ImageView>(R.id.editButton)

    fun bind(
        groupChat: ChatsDetails.ChatList.GroupChat,
        isEditable: Boolean,
        onClicked: (ChatsDetails.ChatList.GroupChat) -> Unit,
        onEditClicked: (ChatsDetails.ChatList.GroupChat) -> Unit
    ) {
        container.setOnClickListener { onClicked(groupChat) }
        groupNameTextView.text = groupChat.name
        // Participants named A, B and C become "A, B, C"; an empty participant list leaves the
        // text empty.
        participantsTextView.text = groupChat.participants.joinToString(", ") { it.name }

        if (isEditable) {
            editButton.isVisible = true
            editButton.setOnClickListener { onEditClicked(groupChat) }
        } else editButton.isGone = true
    }

}
