/*
 * Its one field is the id of the candidate-pair entry in use.
 */
package com.ralsato.videocalling.api.stats;

/** The "transport" entry of WebRTC's stats: which candidate pair carries the call. */
public class VideoCallSelectedPair {
    public String selectedCandidatePairId;
}
