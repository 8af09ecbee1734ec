// Stand-in for org.webrtc.VideoDecoderFactory (Google's WebRTC for Android): no codecs in the stand-in.
package org.webrtc;

public interface VideoDecoderFactory {}
