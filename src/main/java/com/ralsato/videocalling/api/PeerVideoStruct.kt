/*
 * Holds one peer's video sending statistics, mapped by Gson onto the snake_case keys given in each
 * annotation.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

data class PeerVideoStruct(
    @SerializedName("qp_average") val qpAverage: String,
    @SerializedName("packets_sent") val packetsSent: Int,
    @SerializedName("packets_lost") val packetsLost: Int,
    @SerializedName("retransmitted_packets_sent") val retransmittedPacketsSent: Int,
    @SerializedName("bytes_sent") val bytesSent: Int,
    @SerializedName("retransmitted_bytes_sent") val retransmittedBytesSent: Int,
    @SerializedName("framerate") val frameRate: Int,
    @SerializedName("frames_dropped") val framesDropped: Int,
)
