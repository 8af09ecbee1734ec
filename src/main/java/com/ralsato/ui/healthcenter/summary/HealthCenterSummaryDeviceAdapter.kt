/*
 * Feeds device entries to a RecyclerView, inflating one selectable-device row per entry and
 * passing each row the click callback that receives the device id. Selection is kept in the list
 * itself, so the view holders only render the isSelected flag they are given.
 */
package com.ralsato.ui.healthcenter.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R

class HealthCenterSummaryDeviceAdapter(
    private val context: Context,
    private var devices: List<HealthCenterSummaryDeviceInfo>,
    private val onDeviceClicked: (deviceId: Int) -> Unit
) :
    RecyclerView.Adapter<HealthCenterSummaryDeviceViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HealthCenterSummaryDeviceViewHolder {
        return HealthCenterSummaryDeviceViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_selectable_device, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: HealthCenterSummaryDeviceViewHolder, position: Int) {
        holder.bind(devices[position], onDeviceClicked)
    }

    fun updateSelectedDevice(selectedDeviceId: Int) {
        // Rebuilds the list from copies in which an entry is flagged only if its id equals the
        // given one; an id matching no entry clears every flag.
        devices = devices.map { it.copy(isSelected = it.id == selectedDeviceId) }
        // Refreshes every row, since both the newly selected and the previously selected rows may
        // change.
        notifyDataSetChanged()
    }
}
