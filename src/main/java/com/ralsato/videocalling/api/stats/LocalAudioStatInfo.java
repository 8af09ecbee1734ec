/*
 * Gson fills these public fields from the entry's keys of the same names.
 */
package com.ralsato.videocalling.api.stats;

/** The "outbound-rtp" audio entry of WebRTC's stats, as far as the call stats use it. */
public class LocalAudioStatInfo {
    public int packetsSent;
    public int retransmittedPacketsSent;
    public int bytesSent;
    public int retransmittedBytesSent;
}
