// Stand-in for org.webrtc.VideoSink (Google's WebRTC for Android): what a video track draws into.
// No frames flow through the stand-in, so it has no members.
package org.webrtc;

public interface VideoSink {}
