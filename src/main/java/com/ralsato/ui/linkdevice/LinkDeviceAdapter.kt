/*
 * Shows a fixed list of LinkDeviceInfo rows, each inflated from item_select_device and bound by
 * LinkDeviceViewHolder. The adapter keeps no checked state of its own; every holder gets the same
 * onDeviceChecked callback, which receives the row's device and a boolean.
 */
package com.ralsato.ui.linkdevice

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralsato.R

internal class LinkDeviceAdapter(
    private val context: Context,
    private val devices: List<LinkDeviceInfo>,
    private val onDeviceChecked: (LinkDeviceInfo, Boolean) -> Unit
) : RecyclerView.Adapter<LinkDeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkDeviceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_device, parent,
            false)
        return LinkDeviceViewHolder(view)
    }

    override fun getItemCount(): Int = devices.size

    /**
     * The item is taken by position from the list passed to the constructor.
     */
    override fun onBindViewHolder(holder: LinkDeviceViewHolder, position: Int) {
        holder.bind(
            device = devices[position],
            onChecked = onDeviceChecked
        )
    }
}
