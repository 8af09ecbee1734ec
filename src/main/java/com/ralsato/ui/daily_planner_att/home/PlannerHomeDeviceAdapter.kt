/*
 * Lists devices as tappable rows and reports a tap's device id to onDeviceClicked; the caller
 * shows the choice by calling updateSelectedDevice, which rebuilds the list and redraws it.
 */
package com.ralsato.ui.daily_planner_att.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R

/**
 * Adapter represents the available device list.
 */

class PlannerHomeDeviceAdapter(
    private val context: Context,
    private var devices: List<PlannerHomeDeviceInfo>,
    private val onDeviceClicked: (deviceId: Int) -> Unit
) : RecyclerView.Adapter<PlannerHomeDeviceViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlannerHomeDeviceViewHolder {
        return  PlannerHomeDeviceViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_selectable_device, parent, false)
        )
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: PlannerHomeDeviceViewHolder, position: Int) =
        holder.bind(devices[position], onDeviceClicked)

    fun updateSelectedDevice(selectedDeviceId: Int) {
        // Makes a single-choice selection: each device is copied with isSelected true only when
        // its id equals selectedDeviceId. For example, ids 1, 2, 3 with 2 give false, true, false,
        // and an id not in the list clears every selection.
        devices = devices.map { device ->
            device.copy(isSelected = device.id == selectedDeviceId)
        }
        notifyDataSetChanged()
    }
}
