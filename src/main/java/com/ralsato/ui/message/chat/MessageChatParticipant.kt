/*
 * Holds a participant's id, name and avatar, and the adapter matches the id against message sender
 * ids.
 */
package com.ralsato.ui.message.chat

import android.graphics.Bitmap

data class MessageChatParticipant(
    val id: Int,
    val name: String,
    val avatar: Bitmap
)
