/*
 * Draws one device row whose look depends on isSelected: a selected device hides the mask and gets
 * a circular border, and any other device keeps the mask and has no border.
 */
package com.ralsato.ui.daily_planner_att.home

import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.RoundedImageView
import com.ralsato.R

class PlannerHomeDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val mask: View = view.findViewById(R.id.mask)
    private val deviceImage: RoundedImageView = view.findViewById(R.id.deviceImage)
    private val deviceName: TextView = view.findViewById(R.id.deviceName)
    private val deviceImageContainer: View = view.findViewById(R.id.deviceImageContainer)

    fun bind(deviceInfo: PlannerHomeDeviceInfo,  onClicked: (deviceId: Int) -> Unit) {
        deviceImage.setImageBitmap(deviceInfo.photoBitmap)
        deviceName.setText(deviceInfo.name)

        mask.visibility = if(deviceInfo.isSelected) View.GONE else View.VISIBLE

        // Both branches assign a value, so a recycled row that showed a selected device loses its
        // border when it is bound to an unselected one.
        deviceImageContainer.background = if(deviceInfo.isSelected)
            AppCompatResources.getDrawable(itemView.context, R.drawable.circle_selected_border)
        else
            null

        // A tap anywhere on the row reports only the id, and the highlight changes once the
        // adapter rebinds with the new selection.
        itemView.setOnClickListener {
            onClicked(deviceInfo.id)
        }
    }
}
