/*
 * Binds a fixed list of DeviceInfo entries to RecyclerView rows inflated from item_message_device.
 * Each row's entry and the shared click callback are handed to DeviceViewHolder.bind.
 */
package com.ralsato.ui.message.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.ui.message.DeviceInfo

/**
 * The list is only read here, so showing changed entries needs a new adapter instance.
 */
class UserAdapter(private val context: Context,
                  private val userChats: List<DeviceInfo>,
                  private val onUserClicked: (Int) -> Unit) :
    RecyclerView.Adapter<DeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_message_device, parent, false)
        return DeviceViewHolder(view)
    }

    override fun getItemCount(): Int = userChats.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(userChats[position], onUserClicked)
    }
}
