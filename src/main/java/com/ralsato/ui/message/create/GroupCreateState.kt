/*
 * Immutable snapshot of a group form: its name, selectable devices and users, chosen participants,
 * and a saving flag.
 */
package com.ralsato.ui.message.create

import com.ralsato.framework.model.tokk.Chat
import com.ralsato.ui.message.DeviceInfo

/**
 * Every field has a default, so a call with no arguments gives an empty state that is not saving.
 */
data class GroupCreateState(
    val groupName: String = "",
    val devices: List<DeviceInfo> = emptyList(),
    val users: List<Chat> = emptyList(),
    val participants: List<GroupParticipant> = emptyList(),
    val isSaving: Boolean = false
)
