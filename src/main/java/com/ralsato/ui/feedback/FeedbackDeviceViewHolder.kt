/*
 * Binds one FeedbackDevice to a row with a title and a checkbox, and reports checkbox clicks
 * through the callback the adapter supplies.
 */
package com.ralsato.ui.feedback

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.ralsato.R

class FeedbackDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.title)
    private val checkBox: AppCompatCheckBox = view.findViewById(R.id.checkBox)

    fun bind(device: FeedbackDevice, onChecked: (FeedbackDevice, isChecked: Boolean) -> Unit) {
        bindTitle(device)
        bindCheckBox(device, onChecked)
    }

    private fun bindTitle(device: FeedbackDevice) {
        title.text = device.name
    }

    private fun bindCheckBox(device: FeedbackDevice, onChecked: (FeedbackDevice, isChecked: Boolean) -> Unit) {
        checkBox.isChecked = device.isSelected

        // A click listener, unlike a checked-change listener, does not fire when bind sets
        // isChecked on a recycled row. When it runs, the box has already toggled, so isChecked is
        // the new state.
        checkBox.setOnClickListener {
            onChecked(device, checkBox.isChecked)
        }
    }
}
