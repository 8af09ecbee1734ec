/*
 * Binds one LinkDeviceInfo to an avatar cell: the bitmap, the first name, and a selected or
 * unselected look. Child views are looked up once in the constructor and reused on every bind
 * while the cell is recycled.
 */
package com.ralsato.ui.linkdevice

import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.makeramen.RoundedImageView
import com.ralsato.R

internal class LinkDeviceAvatarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val mask: View = view.findViewById(R.id.mask)
    private val deviceImage: RoundedImageView = view.findViewById(R.id.deviceImage)
    private val deviceName: TextView = view.findViewById(R.id.deviceName)
    private val deviceImageContainer: View = view.findViewById(R.id.deviceImageContainer)

    fun bind(
        deviceInfo: LinkDeviceInfo,
        onClicked: (deviceId: Int) -> Unit
    ) {
        deviceImage.setImageBitmap(deviceInfo.avatar)
        deviceName.text = deviceInfo.firstName
        // A selected item hides the mask and gets the circle_selected_border background. An
        // unselected item shows the mask with no background, so a recycled cell never keeps an
        // earlier item's border.
        mask.visibility = if (deviceInfo.isSelected) View.GONE else View.VISIBLE
        deviceImageContainer.background = if (deviceInfo.isSelected) {
            AppCompatResources.getDrawable(itemView.context, R.drawable.circle_selected_border)
        } else {
            null
        }
        // The listener is replaced on each bind and captures this item's id, so a recycled cell
        // reports the device it now shows.
        itemView.setOnClickListener {
            onClicked.invoke(deviceInfo.id)
        }
    }
}
