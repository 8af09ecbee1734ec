/*
 * Renders one device entry into a row, showing its photo and name and marking whether it is
 * selected. The views are looked up once when the holder is built, and bind sets each
 * selection-dependent property on every call, so a recycled row carries nothing over from the
 * entry it showed before.
 */
package com.ralsato.ui.healthcenter.summary

import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.RoundedImageView
import com.ralsato.R

class HealthCenterSummaryDeviceViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    private val mask: View = view.findViewById(R.id.mask)
    private val deviceImage: RoundedImageView = view.findViewById(R.id.deviceImage)
    private val deviceName: TextView = view.findViewById(R.id.deviceName)
    private val deviceImageContainer: View = view.findViewById(R.id.deviceImageContainer)

    fun bind(
        deviceInfo: HealthCenterSummaryDeviceInfo,
        onClicked: (deviceId: Int) -> Unit
    ) {
        deviceImage.setImageBitmap(deviceInfo.photoBitmap)
        deviceName.text = deviceInfo.name
        // The mask covers unselected devices and is removed for the selected one.
        mask.visibility = if (deviceInfo.isSelected) View.GONE else View.VISIBLE
        deviceImageContainer.background = if (deviceInfo.isSelected) {
            AppCompatResources.getDrawable(itemView.context, R.drawable.circle_selected_border)
        } else {
            // Clearing to null removes a border left over from a selected entry this row showed
            // earlier.
            null
        }
        // The listener is replaced on each bind, so a click reports the id of the entry currently
        // bound to this row.
        itemView.setOnClickListener {
            onClicked.invoke(deviceInfo.id)
        }
    }
}
