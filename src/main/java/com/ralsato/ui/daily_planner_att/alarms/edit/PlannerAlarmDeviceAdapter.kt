/*
 * Shows each device as a row with a switch, reports each toggle as device id plus new state to
 * onDeviceChecked, and takes whole replacement lists from the caller through updateSelectedDevice.
 */
package com.ralsato.ui.daily_planner_att.alarms.edit

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.ui.daily_planner_att.home.PlannerHomeDeviceInfo

/**
 * Adapter represents the device list available for a specific alarm.
 */
class PlannerAlarmDeviceAdapter(
    private val context: Context,
    private var devices: List<PlannerHomeDeviceInfo>,
    private val onDeviceChecked: (deviceId: Int, isChecked: Boolean) -> Unit
) : RecyclerView.Adapter<PlannerAlarmDeviceViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlannerAlarmDeviceViewHolder {
        return PlannerAlarmDeviceViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_selectable_device_switch, parent, false)
        )
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: PlannerAlarmDeviceViewHolder, position: Int) =
        holder.bind(devices[position], onDeviceChecked)

    /**
     * Swaps in the new list and redraws every row. Toggles are not written back into devices, so a
     * rebind shows the stored isSelected, and the caller must push an updated list to keep
     * switches in step.
     */
    fun updateSelectedDevice(devices: List<PlannerHomeDeviceInfo>) {
        this.devices = devices
        notifyDataSetChanged()
    }
}
