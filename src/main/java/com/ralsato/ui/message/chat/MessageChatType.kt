/*
 * Maps the three chat kinds to integer codes through value and back through fromParticipantType,
 * which throws IllegalArgumentException for any other code.
 */
package com.ralsato.ui.message.chat

enum class MessageChatType {
    USER, DEVICE, GROUP;

    val value: Int
        get() {
            return when (this) {
                USER -> 1
                DEVICE -> 2
                GROUP -> 3
            }
        }

    companion object {
        fun fromParticipantType(value: Int): MessageChatType {
            return when (value) {
                1 -> USER
                2 -> DEVICE
                3 -> GROUP
                else -> throw IllegalArgumentException("Unknown value: $value")
            }
        }
    }
}
