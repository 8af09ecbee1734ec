/*
 * Holds the call setup data that initVideoCall and initAnswerVideoCall return: signaling channel,
 * endpoints, region, temporary credentials, ICE and STUN servers and the call id.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each field from the snake_case key in its SerializedName; only webRtcWithKvs,
 * endpoint and stunServerList are declared nullable.
 */
data class VideoCallInfo(
    @SerializedName("webrtc_with_kvs")
    val webRtcWithKvs: Boolean?,
    @SerializedName("channel_name")
    val channelName: String,
    @SerializedName("channel_arn")
    val channelArn: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("endpoint")
    val endpoint: String?,
    @SerializedName("endpoint_wss")
    val endPointWss: String,
    @SerializedName("endpoint_https")
    val endPointHttps: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("access_key_id")
    val accessKeyId: String,
    @SerializedName("secret_access_key")
    val secretAccessKey: String,
    @SerializedName("session_token")
    val sessionToken: String,
    @SerializedName("ice_server_list")
    val iceServerList: ArrayList<IceServer>,
    @SerializedName("stun_server_list")
    val stunServerList: ArrayList<String>?,
    @SerializedName("call_id")
    val callId: String
)
