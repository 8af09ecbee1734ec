/*
 * Models chat list rows as a date header holding a date string or a message row, sender or
 * recipient, wrapping a MessageChatItem.
 */
package com.ralsato.ui.message.chat

sealed class MessageChatViewType {
    data class DateChangeViewType(val date: String) : MessageChatViewType()
    sealed class MessageType(open val message: MessageChatItem) : MessageChatViewType() {
        data class SenderMessageViewType(override val message: MessageChatItem) : MessageType(message)
        data class RecipientMessageViewType(override val message: MessageChatItem) : MessageType(message)
    }
}
