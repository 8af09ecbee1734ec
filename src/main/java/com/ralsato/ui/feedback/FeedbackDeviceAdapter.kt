/*
 * Shows FeedbackDevice rows in a RecyclerView, one title-and-checkbox item each. onDeviceChecked
 * is passed to every holder so clicks reach the owner. The adapter works on the mutable list it
 * was given, and updateDevices replaces that list's contents.
 */
package com.ralsato.ui.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralsato.R

class FeedbackDeviceAdapter(private val context: Context,
                            private val devices: MutableList<FeedbackDevice>,
                            private val onDeviceChecked: (FeedbackDevice, isChecked: Boolean) -> Unit) : RecyclerView.Adapter<FeedbackDeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater.from(context)
            .inflate(R.layout.item_checkbox_title, parent, false)
            .let { view ->
                FeedbackDeviceViewHolder(view)
            }

    override fun getItemCount(): Int {
        return devices.count()
    }

    override fun onBindViewHolder(holder: FeedbackDeviceViewHolder, position: Int) {
        holder.bind(devices[position], onDeviceChecked)
    }

    /**
     * This clears and refills the list passed to the constructor, so the caller's list changes
     * too. notifyDataSetChanged then redraws every row.
     */
    fun updateDevices(devices: List<FeedbackDevice>) {
        this.devices.clear()
        this.devices.addAll(devices)
        notifyDataSetChanged()
    }
}
