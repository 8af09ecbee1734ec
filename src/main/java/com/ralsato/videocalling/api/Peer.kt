/*
 * Describes one call endpoint for Gson JSON: its network address, protocol and candidate type,
 * plus nested video and audio sending statistics.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

data class Peer(
    @SerializedName("ip") val ip: String,
    @SerializedName("port") val port: Int,
    @SerializedName("protocol") val protocol: String,
    @SerializedName("candidate_type") val candidateType: String,
    @SerializedName("video") val video: PeerVideoStruct,
    @SerializedName("audio") val audio: PeerAudioStruct,
)
