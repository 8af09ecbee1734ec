/*
 * Immutable, serializable snapshot of the feedback form: description, optional date and hour,
 * selectable devices, attachments and a sending flag.
 */
package com.ralsato.ui.feedback

import java.io.File
import java.io.Serializable
import java.time.LocalTime
import java.util.Date

data class SendFeedbackState(
    val description: String = "",
    val date: Date? = null,
    val hour: LocalTime? = null,
    val feedbackDevices: List<FeedbackDevice> = emptyList(),
    val attachmentFiles: List<File> = emptyList(),
    val isSending: Boolean = false
) : Serializable
