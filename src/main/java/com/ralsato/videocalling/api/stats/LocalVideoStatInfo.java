/*
 * Gson fills the fields. packetsSend and frameRate read the keys packetsSent and framesPerSecond,
 * and the Number fields accept whole or fractional values.
 */
package com.ralsato.videocalling.api.stats;

import com.google.gson.annotations.SerializedName;

/** The "outbound-rtp" video entry of WebRTC's stats, as far as the call stats use it. */
public class LocalVideoStatInfo {
    public Number framesEncoded;
    public Number qpSum;
    @SerializedName("packetsSent")
    public int packetsSend;
    public int retransmittedPacketsSent;
    public int bytesSent;
    public int retransmittedBytesSent;
    @SerializedName("framesPerSecond")
    public int frameRate;
}
