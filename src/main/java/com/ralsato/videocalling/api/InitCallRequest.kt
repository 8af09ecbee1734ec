/*
 * Call-setup body; userId is sent as contact_id, and default Gson leaves null ids out.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

data class InitCallRequest(
    @SerializedName("device_id") val deviceId: Int?,
    @SerializedName("type") val type: String,
    @SerializedName("contact_id") val userId: Int?
)
