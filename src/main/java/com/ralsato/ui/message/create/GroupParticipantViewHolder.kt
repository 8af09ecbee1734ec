/*
 * Holds one row's avatar, name and switch, and binds either a device or a user to them. Both bind
 * overloads set the switch state first and then attach a click listener that reports the checked
 * value after the click has toggled it.
 */
package com.ralsato.ui.message.create

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.RoundedImageView
import com.ralsato.R
import com.ralsato.framework.model.tokk.Chat
import com.ralsato.ui.message.DeviceInfo

class GroupParticipantViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val avatar = view.findViewById<RoundedImageView>(R.id.avatar)
    private val username = view.findViewById<TextView>(R.id.username)
    private val isSelectedSwitch = view.findViewById<SwitchCompat>(R.id.switchButton)

    fun bind(deviceInfo: DeviceInfo, isSelected: Boolean, onSwitched: (selected: Boolean) -> Unit) {
        // Recycled holders keep the previous row's switch state, so it must be reset on each bind.
        isSelectedSwitch.isChecked = isSelected

        avatar.setImageBitmap(deviceInfo.photo)
        username.text = deviceInfo.name

        // A click listener fires only on user taps, so setting isChecked above reports nothing.
        isSelectedSwitch.setOnClickListener {
            onSwitched(isSelectedSwitch.isChecked)
        }
    }

    fun bind(user: Chat, isSelected: Boolean, onSwitched: (selected: Boolean) -> Unit) {
        isSelectedSwitch.isChecked = isSelected

        // A user has no photo here, so every user row gets the same default drawable.
        avatar.setImageResource(R.drawable.ic_default_user_avatar)
        username.text = user.name

        isSelectedSwitch.setOnClickListener {
            onSwitched(isSelectedSwitch.isChecked)
        }
    }
}
