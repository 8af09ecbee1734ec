/*
 * Renders one chat message row. bindMessage shows each content view only when its type flag on the
 * item is set, fills it, and writes the UTC timestamp as local 12-hour time. bindRecipientMessage
 * runs bindMessage and then shows the sender name only for group chats. Images load through Glide
 * with a bearer token, and the current target is kept so a recycled holder cancels its earlier
 * load. Audio and video taps go back through the given callbacks.
 */
package com.ralsato.ui.message.chat

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.ralsato.R
import com.ralsato.ui.ImageUtil
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val messageText = view.findViewById<TextView>(R.id.messageText)
    private val messageImage = view.findViewById<ImageView>(R.id.messageImage)
    private val messageTime = view.findViewById<TextView>(R.id.messageTime)
    private val messageSound = view.findViewById<View>(R.id.messageSound)
    private val messageVideo = view.findViewById<View>(R.id.messageVideo)
    private val messageSoundIcon = view.findViewById<ImageView>(R.id.messageSoundIcon)
    private val messageSoundProgress = view.findViewById<LinearProgressIndicator>(R.id.messageSoundProgress)
    /**
     * Target of the running image load, kept so the next image bind can clear it; null until an
     * image is first bound.
     */
    private var imageTarget: CustomTarget<Bitmap>? = null

    fun bindMessage(
        sessionToken: String,
        item: MessageChatItem,
        onPlayAudio: (MessageChatItem) -> Unit,
        onPlayVideo: (MessageChatItem) -> Unit,
    ) {
        // here we change visibility depending on type
        messageText.isVisible = item.isTextMessage
        // All four views are set on every bind, so a recycled holder keeps no view from its
        // previous item.
        messageImage.isVisible = item.isImageMessage
        messageSound.isVisible = item.isSoundMessage
        messageVideo.isVisible = item.isVideoMessage

        // set content
        if (item.isTextMessage) bindTextMessage(item)
        if (item.isImageMessage) bindImageMessage(sessionToken, item)
        if (item.isSoundMessage) bindSoundMessage(item, onPlayAudio)
        if (item.isVideoMessage) bindVideoMessage(item, onPlayVideo)

        // For example, 14:05 UTC in a UTC+2 zone shows as 04:05PM.
        messageTime.text = LocalDateTime.parse(
            item.messageDate,
            DateTimeFormatter.ISO_DATE_TIME
        ).atZone(ZoneId.of("UTC")).withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mma"))
    }

    fun bindRecipientMessage(
        sessionToken: String,
        item: MessageChatItem,
        chatType: MessageChatType,
        participant: MessageChatParticipant?,
        onPlayAudio: (MessageChatItem) -> Unit,
        onPlayVideo: (MessageChatItem) -> Unit,
    ) {
        bindMessage(sessionToken, item, onPlayAudio, onPlayVideo)
        val senderName = itemView.findViewById<TextView>(R.id.senderName)
        // The else branch also hides a name left visible by an earlier group-chat bind of this
        // holder.
        when (chatType) {
            MessageChatType.GROUP -> {
                senderName.isVisible = true
                // With no participant, the name is left empty.
                senderName.text = participant?.name ?: ""
            }

            else -> senderName.isVisible = false
        }
    }

    private fun bindTextMessage(item: MessageChatItem) {
        messageText.text = item.messageText
    }

    private fun bindImageMessage(token: String, item: MessageChatItem) {
        // For image messages the message text is used as the image URL.
        val glideUrl = GlideUrl(
            item.messageText,
            LazyHeaders.Builder().addHeader("Authorization", "Bearer $token").build()
        )

        // Clearing the old target, drawable and listener first stops a slow earlier load or a
        // stale tap from reaching this row.
        imageTarget?.let { Glide.with(itemView.context).clear(it) }
        messageImage.setImageDrawable(null)
        messageImage.setOnClickListener(null)
        imageTarget = Glide.with(itemView.context)
            .asBitmap()
            .load(glideUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    messageImage.setImageBitmap(resource)
                    // Until the bitmap arrives the image has no click listener.
                    messageImage.setOnClickListener { openImageInGallery(resource) }
                }

                // Runs when the load is cleared, as by the clear call above, so the bitmap must be
                // dropped here.
                override fun onLoadCleared(placeholder: Drawable?) {
                    messageImage.setImageDrawable(placeholder)
                }
            })
    }

    private fun bindVideoMessage(item: MessageChatItem, onPlayVideo: (MessageChatItem) -> Unit) {
        messageVideo.setOnClickListener { onPlayVideo(item) }
    }

    private fun bindSoundMessage(item: MessageChatItem, onPlayAudio: (MessageChatItem) -> Unit) {
        val soundIconId = if (item.isPlayingAudio) {
            R.drawable.ic_pause_sound
        } else {
            R.drawable.ic_play_sound
        }

        messageSoundProgress.max = item.audioDuration
        // The bar shows time left: duration 60 and progress 15 give 45 of 60.
        messageSoundProgress.progress = item.audioDuration - item.audioProgress

        messageSoundIcon.setImageResource(soundIconId)
        messageSound.setOnClickListener { onPlayAudio(item) }
    }

    private fun openImageInGallery(bitmap: Bitmap) {
        // The bitmap is saved through ImageUtil to get a Uri, and the flags grant read and write
        // access to the app that handles ACTION_VIEW.
        val imageUri = ImageUtil.saveToCacheAndGetUri(itemView.context, bitmap)

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(imageUri, "image/*")
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        }
        itemView.context.startActivity(intent)
    }
}
