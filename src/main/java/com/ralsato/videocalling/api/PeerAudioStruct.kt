/*
 * Holds one peer's audio sending counters as Int values, each read from or written to the
 * snake_case JSON key named in its annotation.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

data class PeerAudioStruct(
    @SerializedName("packets_sent") val packetsSent: Int,
    @SerializedName("packets_lost") val packetsLost: Int,
    @SerializedName("retransmitted_packets_sent") val retransmittedPacketsSent: Int,
    @SerializedName("bytes_sent") val bytesSent: Int,
    @SerializedName("retransmitted_bytes_sent") val retransmittedBytesSent: Int,
)
