/*
 * Holds the chat name, chat kind and participants, and the defaults give an empty DEVICE chat.
 */
package com.ralsato.ui.message.chat

data class MessageChatInfo(
    val chatName: String = "",
    val chatType: MessageChatType = MessageChatType.DEVICE,
    val participants: List<MessageChatParticipant> = listOf()
)
