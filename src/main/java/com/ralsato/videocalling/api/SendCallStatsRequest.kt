/*
 * Request body with a call's duration in milliseconds and both peers' stats; call_id is an Int
 * here, unlike ReceiveCallRequest.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

data class SendCallStatsRequest(
    @SerializedName("call_id") val callId: Int,
    @SerializedName("call_duration_ms") val callDuration: Long,
    @SerializedName("peers") val peers: Peers,
)
