/*
 * Request body naming the call to end and the reason, as call_id and reason.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

data class EndCallRequest(
    @SerializedName("call_id") val callId: String,
    @SerializedName("reason") val reason: String
)
