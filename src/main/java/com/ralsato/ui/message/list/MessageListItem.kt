/*
 * Holds one chat entry for the list: name, id, type code, avatar image and its messages.
 */
package com.ralsato.ui.message.list

import android.graphics.Bitmap
import com.ralsato.framework.model.tokk.MessagesDetails

data class MessageListItem(
    val name: String,
    val id: Int,
    val type: Int,
    val avatar: Bitmap,
    val messages: List<MessagesDetails.Message>,
)
