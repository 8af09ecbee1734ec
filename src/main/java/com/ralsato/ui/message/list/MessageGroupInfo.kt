/*
 * Serializable record of a message group's id, name and participant list.
 */
package com.ralsato.ui.message.list

import com.ralsato.ui.message.create.GroupParticipant

import java.io.Serializable

data class MessageGroupInfo(
    val id: Int,
    val name: String,
    val participants: List<GroupParticipant>
) : Serializable
