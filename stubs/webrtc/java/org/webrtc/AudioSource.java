// Stand-in for org.webrtc.AudioSource (Google's WebRTC for Android): the microphone source, which the
// stand-in does not open.
package org.webrtc;

/**
 * Extends nothing here; WebRTC's extends MediaSource, which gives state() and dispose().
 */
public class AudioSource {}
