/*
 * Shows LinkDeviceInfo avatars in item_selectable_device cells and reports taps as a device id
 * through onDeviceClicked. Selection lives only in each item's isSelected flag, and
 * updateSelectedDevice is the one way to change it.
 */
package com.ralsato.ui.linkdevice

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralsato.R

internal class LinkDeviceAvatarAdapter(
    private val context: Context,
    private var devices: List<LinkDeviceInfo>,
    private val onDeviceClicked: (Int) -> Unit
) : RecyclerView.Adapter<LinkDeviceAvatarViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkDeviceAvatarViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_selectable_device, parent,
            false)
        return LinkDeviceAvatarViewHolder(view)
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: LinkDeviceAvatarViewHolder, position: Int) {
        holder.bind(
            deviceInfo = devices[position],
            onClicked = onDeviceClicked
        )
    }

    /**
     * Rebuilds the list from copies, marking every item whose id equals selectedDeviceId. For
     * example, ids 3, 7, 9 with 7 give false, true, false, and an unknown id clears them all. Any
     * cell may change, so all cells are rebound.
     */
    fun updateSelectedDevice(selectedDeviceId: Int) {
        devices = devices.map { deviceInfo ->
            deviceInfo.copy(
                isSelected = deviceInfo.id == selectedDeviceId
            )
        }

        notifyDataSetChanged()
    }
}
