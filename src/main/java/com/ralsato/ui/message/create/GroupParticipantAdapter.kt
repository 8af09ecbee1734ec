/*
 * Shows each DeviceInfo as a row with a switch that is on when selectedParticipants holds a DEVICE
 * entry with the same id. Toggling a switch only reports the device id and its new state through
 * onDeviceSwitched, and the adapter does not change its own selection. The caller must push the
 * new state back through updateSelectedParticipants, which copies both lists into the ones held
 * here and redraws every row.
 */
package com.ralsato.ui.message.create

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.ui.message.DeviceInfo
import com.ralsato.ui.message.chat.MessageChatType

class GroupParticipantAdapter (
    private val context: Context,
    private val deviceInfoList: MutableList<DeviceInfo>,
    private val selectedParticipants: MutableList<GroupParticipant>,
    private val onDeviceSwitched: (deviceId: Int, selected: Boolean) -> Unit
) : RecyclerView.Adapter<GroupParticipantViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupParticipantViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_message_create_group_device, parent, false)

        return GroupParticipantViewHolder(view)
    }

    override fun getItemCount(): Int = deviceInfoList.size

    override fun onBindViewHolder(holder: GroupParticipantViewHolder, position: Int) {
        deviceInfoList[position].let {
            // A user participant with the same id is another member, so the type must match too.
            val isSelected = selectedParticipants.any { participant -> participant.id == it.id && participant.type == MessageChatType.DEVICE }

            // The listener captures this item's id, so a recycled holder gets a fresh listener on
            // every bind.
            holder.bind(it, isSelected) { selected ->
                onDeviceSwitched(it.id, selected)
            }
        }
    }

    /**
     * Each list is replaced unless the one passed in is the same instance already held.
     */
    fun updateSelectedParticipants(devices: List<DeviceInfo>, participants: List<GroupParticipant>) {
        // Clearing the held list when it is the same instance as the argument would empty both
        // before addAll, leaving no items.
        if (deviceInfoList !== devices) {
            deviceInfoList.clear()
            deviceInfoList.addAll(devices)
        }

        if (selectedParticipants !== participants) {
            selectedParticipants.clear()
            selectedParticipants.addAll(participants)
        }

        // Every row is rebound even if neither list changed, because no per-item change is
        // computed.
        notifyDataSetChanged()
    }
}
