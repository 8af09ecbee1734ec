// Stand-in for org.webrtc.CapturerObserver (Google's WebRTC for Android): where a capturer hands its
// frames; no frames flow through the stand-in.
package org.webrtc;

/**
 * Empty, unlike WebRTC's, which declares onCapturerStarted, onCapturerStopped and onFrameCaptured.
 */
public interface CapturerObserver {}
