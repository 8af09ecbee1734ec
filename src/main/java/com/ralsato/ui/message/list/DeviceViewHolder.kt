/*
 * Holds the views of one list row and fills them from either a DeviceInfo or a Chat; both bind
 * overloads write the same three views, so a recycled row is fully reset whichever source it last
 * showed.
 */
package com.ralsato.ui.message.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.makeramen.RoundedImageView
import com.ralsato.R
import com.ralsato.framework.model.tokk.Chat
import com.ralsato.ui.message.DeviceInfo

class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val container = view.findViewById<View>(R.id.container)
    private val avatar = view.findViewById<RoundedImageView>(R.id.avatar)
    private val username = view.findViewById<TextView>(R.id.username)

    fun bind(deviceInfo: DeviceInfo, onClicked: (Int) -> Unit) {
        // The listener is replaced on every bind, so a reused row reports the id of its current
        // item, not an earlier one.
        container.setOnClickListener { onClicked(deviceInfo.id) }
        avatar.setImageBitmap(deviceInfo.photo)
        username.text = deviceInfo.name
    }

    fun bind(chat: Chat, onClicked: (Int) -> Unit) {
        container.setOnClickListener { onClicked(chat.id) }
        avatar.setImageResource(R.drawable.ic_default_user_avatar)
        username.text = chat.name
    }

}
