/*
 * Gson envelope for WebRTC replies: a success flag, an optional error message and a typed data
 * payload.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

class BaseWebRtcResponse<T>(
    @SerializedName("success") val success: Boolean,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("data") val data: T? = null
) {
    fun isSuccessful() = success

    companion object {
        /**
         * Data is an empty string, so this shared instance is typed BaseWebRtcResponse<String>.
         */
        private val SUCCESS = BaseWebRtcResponse(true, "success", "")

        fun getSUCCESS(): BaseWebRtcResponse<String> = SUCCESS
    }

}
