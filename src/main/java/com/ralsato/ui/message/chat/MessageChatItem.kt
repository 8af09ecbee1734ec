/*
 * Holds one message's sender, type code, text, date and audio playback state. The is-flags default
 * from messageType but can be passed separately.
 */
package com.ralsato.ui.message.chat

data class MessageChatItem(
    val senderId: Int,
    val messageType: Int,
    val messageText: String,
    val messageDate: String,
    val audioProgress: Int = 0,
    val audioDuration: Int = 0,
    val isPlayingAudio: Boolean = false,
    val isTextMessage: Boolean = messageType == 1,
    val isImageMessage: Boolean = messageType == 4,
    val isSoundMessage: Boolean = messageType == 3,
    val isVideoMessage: Boolean = messageType == 5
)
