/*
 * Turns a fixed list of DeviceInfo entries into RecyclerView rows: each row is inflated from the
 * device item layout and bound by DeviceViewHolder, and the click callback gets the device id
 * rather than the row position.
 */
package com.ralsato.ui.message.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralsato.R
import com.ralsato.ui.message.DeviceInfo

class DeviceAdapter(
    private val context: Context,
    private val deviceInfoList: List<DeviceInfo>,
    private val onDeviceClicked: (Int) -> Unit
) : RecyclerView.Adapter<DeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching the row to RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.item_message_device, parent, false)
        return DeviceViewHolder(view)
    }

    override fun getItemCount() = deviceInfoList.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(deviceInfoList[position], onDeviceClicked)
    }

}
