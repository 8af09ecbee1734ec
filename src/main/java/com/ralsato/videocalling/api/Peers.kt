/*
 * Pairs the local and remote endpoint stats under JSON keys local and remote.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName

data class Peers(
    @SerializedName("local") val localPeer: Peer,
    @SerializedName("remote") val remotePeer: Peer,
)
