// Stand-in for org.webrtc.voiceengine.WebRtcAudioUtils (Google's WebRTC for Android, legacy audio
// engine): the audio processing choices; no audio is processed, so they change nothing.
package org.webrtc.voiceengine;

public final class WebRtcAudioUtils {
    private WebRtcAudioUtils() {}

    public static void setWebRtcBasedAcousticEchoCanceler(boolean enable) {}

    public static void setWebRtcBasedNoiseSuppressor(boolean enable) {}

    public static void setWebRtcBasedAutomaticGainControl(boolean enable) {}

    public static void setDefaultSampleRateHz(int sampleRateHz) {}
}
