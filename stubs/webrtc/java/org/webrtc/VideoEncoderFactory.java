// Stand-in for org.webrtc.VideoEncoderFactory (Google's WebRTC for Android): no codecs in the stand-in.
package org.webrtc;

public interface VideoEncoderFactory {}
