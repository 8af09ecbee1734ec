/*
 * Request body naming a call by its string id, with a type string.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

data class ReceiveCallRequest(
    @SerializedName("call_id") val callId: String,
    @SerializedName("type") val type: String,
)
