/*
 * Pairs an id with a chat type and a name to identify one selected group member.
 */
package com.ralsato.ui.message.create

import com.ralsato.ui.message.chat.MessageChatType
import java.io.Serializable

data class GroupParticipant (
    val id: Int,
    val type: MessageChatType,
    val name: String
) : Serializable
