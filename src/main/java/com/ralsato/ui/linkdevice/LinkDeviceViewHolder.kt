/*
 * Fills one row with a device's first name, rounded avatar and selection switch, and reports
 * switch taps through the callback given to bind. The views are looked up once and reused each
 * time the row is bound again.
 */
package com.ralsato.ui.linkdevice

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.RoundedImageView
import com.ralsato.R

class LinkDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val deviceName =  view.findViewById<TextView>(R.id.deviceName)
    private val deviceAvatar = view.findViewById<RoundedImageView>(R.id.deviceAvatar)
    private val selectSwitch = view.findViewById<SwitchCompat>(R.id.selectSwitch)

    fun bind(device: LinkDeviceInfo, onChecked: (LinkDeviceInfo, Boolean) -> Unit) {

        bindDeviceName(device)

        bindAvatar(device)

        bindSwitch(device, onChecked)

    }

    private fun bindDeviceName(device: LinkDeviceInfo) {
        // Only the first name is shown; lastName and phone are not used here.
        deviceName.text = device.firstName
    }

    private fun bindAvatar(device: LinkDeviceInfo) {
        deviceAvatar.setImageBitmap(device.avatar)
    }

    private fun bindSwitch(device: LinkDeviceInfo, onChecked: (LinkDeviceInfo, Boolean) -> Unit) {
        // A click listener fires only on user taps, so setting isChecked here on a reused row
        // reports nothing.
        selectSwitch.isChecked = device.isSelected
        selectSwitch.setOnClickListener {
            // The switch toggles before its click listener runs, so isChecked is already the new
            // value.
            onChecked(device, selectSwitch.isChecked)
        }
    }

}
