/*
 * Binds one device row: the photo, the name and a switch whose state comes from isSelected, with
 * each toggle reported by device id through the callback passed on every bind.
 */
package com.ralsato.ui.daily_planner_att.alarms.edit

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.RoundedImageView
import com.ralsato.R
import com.ralsato.ui.daily_planner_att.home.PlannerHomeDeviceInfo

class PlannerAlarmDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The views are looked up once per holder and reused by every later bind.
     */
    private val deviceImage: RoundedImageView = view.findViewById(R.id.deviceImage)
    private val deviceName: TextView = view.findViewById(R.id.deviceName)
    private val deviceSwitch: SwitchCompat = view.findViewById(R.id.deviceSwitch)

    fun bind(deviceInfo: PlannerHomeDeviceInfo,  onChecked: (deviceId: Int, isChecked: Boolean) -> Unit) {
        deviceImage.setImageBitmap(deviceInfo.photoBitmap)
        deviceName.setText(deviceInfo.name)
        // Cleared before the state is set, so on a recycled row this cannot fire the previous
        // device's listener with the new value.
        deviceSwitch.setOnCheckedChangeListener(null)
        deviceSwitch.isChecked = deviceInfo.isSelected

        // The listener is set again on every bind, so the lambda captures the id of the device now
        // shown rather than one from an earlier position.
        deviceSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onChecked(deviceInfo.id, isChecked)
        }
    }
}
