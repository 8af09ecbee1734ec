/*
 * start saves the mode, speakerphone and mute state, switches to MODE_IN_COMMUNICATION, picks one
 * device and reports it once through events; stop puts the saved values back. The started flag
 * pairs the two calls, so a repeated start, or a stop without a start, does nothing. Mute calls go
 * straight to the system AudioManager.
 */
package com.ralsato.videocalling.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * The call's audio routing, after the AppRTC sample: while started, the device is in communication
 * mode with audio on the wired headset when one is plugged in, else on the speakerphone (the
 * "speakerphone_preference" "false" keeps the earpiece). stop() restores what it found.
 */
public class AppRTCAudioManager {

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, NONE }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private final SharedPreferences preferences;
    private boolean started;
    private int savedMode;
    private boolean savedSpeakerphoneOn;
    private boolean savedMicrophoneMute;

    @Inject
    public AppRTCAudioManager(Context context, SharedPreferences preferences) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.preferences = preferences;
    }

    public void start(AudioManagerEvents events) {
        // Returning early stops a second start from saving call-mode values over the ones stop
        // must restore.
        if (started) {
            return;
        }
        started = true;
        savedMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // Without a headset both speaker and earpiece are offered; with one, the earpiece drops
        // out of the set.
        Set<AudioDevice> available = EnumSet.of(AudioDevice.SPEAKER_PHONE, AudioDevice.EARPIECE);
        AudioDevice selected;
        if (audioManager.isWiredHeadsetOn()) {
            available = EnumSet.of(AudioDevice.WIRED_HEADSET, AudioDevice.SPEAKER_PHONE);
            selected = AudioDevice.WIRED_HEADSET;
        } else {
            // A missing preference reads as "auto", which, like any value but "false", selects the
            // speakerphone.
            selected = "false".equals(preferences.getString("speakerphone_preference", "auto"))
                    ? AudioDevice.EARPIECE : AudioDevice.SPEAKER_PHONE;
        }
        // Headset and earpiece both turn the speakerphone off.
        audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
        events.onAudioDeviceChanged(selected, available);
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        // Any mute set during the call through setMicrophoneMute is undone here.
        audioManager.setMicrophoneMute(savedMicrophoneMute);
        audioManager.setMode(savedMode);
    }

    public void setMicrophoneMute(boolean on) {
        audioManager.setMicrophoneMute(on);
    }

    public boolean isMicrophoneMuted() {
        return audioManager.isMicrophoneMute();
    }
}
