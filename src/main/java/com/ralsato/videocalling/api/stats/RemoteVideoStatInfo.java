/*
 * Gson fills these fields. packetslost and frameRate read packetsLost and framesPerSecond, and the
 * Number fields accept whole or fractional values.
 */
package com.ralsato.videocalling.api.stats;

import com.google.gson.annotations.SerializedName;

/** The "inbound-rtp" video entry of WebRTC's stats, as far as the call stats use it. */
public class RemoteVideoStatInfo {
    public Number framesDecoded;
    public Number qpSum;
    public int packetsReceived;
    @SerializedName("packetsLost")
    public int packetslost;
    public int bytesReceived;
    @SerializedName("framesPerSecond")
    public int frameRate;
    public int framesDropped;
}
