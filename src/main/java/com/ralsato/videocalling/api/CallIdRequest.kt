/*
 * Request body holding only a call id, sent by Gson as call_id.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

data class CallIdRequest(
    @SerializedName("call_id") val callId: String
)
