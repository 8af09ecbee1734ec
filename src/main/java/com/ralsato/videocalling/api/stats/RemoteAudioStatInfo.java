/*
 * Gson fills these fields; packetslost reads the key packetsLost, and the others match their
 * names.
 */
package com.ralsato.videocalling.api.stats;

import com.google.gson.annotations.SerializedName;

/** The "inbound-rtp" audio entry of WebRTC's stats, as far as the call stats use it. */
public class RemoteAudioStatInfo {
    public int packetsReceived;
    @SerializedName("packetsLost")
    public int packetslost;
    public int bytesReceived;
}
