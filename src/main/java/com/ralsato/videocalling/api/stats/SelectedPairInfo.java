/*
 * Gson fills these fields from the candidate entry's keys of the same names.
 */
package com.ralsato.videocalling.api.stats;

/** A "local-candidate" or "remote-candidate" entry of WebRTC's stats. */
public class SelectedPairInfo {
    public String ip;
    public int port;
    public String protocol;
    public String candidateType;
}
