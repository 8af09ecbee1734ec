/*
 * Plays a looping call tone and vibrates according to the device ringer mode, with a 45-second
 * timeout that stops them. runMediaPlayerSound reads the ringer mode and chooses sound, optionally
 * with vibration when the system vibrate-when-ringing setting is on, or vibration only.
 * runMediaPlayerAndVibrator creates the player, requests transient audio focus and starts playback
 * only once focus is granted. releaseMediaPlayer and releaseVibration undo this. startTimeout
 * schedules both releases plus a server timeout report, and cancelTimeout cancels them.
 */
package com.ralsato.videocalling.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import com.ralsato.videocalling.R;
import com.ralsato.videocalling.api.VideoCallingService;
import com.ralsato.videocalling.model.CallType;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Plays the call tones (the incoming ringtone for the called side, the ringback for the caller) and
 * vibrates depending on the ringer mode; one per call component.
 */
public class AudioManagerIncomingCall {

    AudioManager audioManager;

    MediaPlayer mediaPlayer;

    Vibrator mvibrator;

    AudioManager.OnAudioFocusChangeListener afChangeListener;

    AudioAttributes playbackAttributes;

    private AudioFocusRequest focusRequest;

    private static final String TAG = "AudioManagerIncomingCall";
    /**
     * status is true only in normal ringer mode. vstatus is set only in vibrate mode.
     */
    private boolean status = false;
    private boolean vstatus = false;
    private boolean vibrateWhileRinging = false;

    private final Context context;

    @Inject
    public AudioManagerIncomingCall(Context context) {
        this.context = context;
    }

    /**
     * Ringer modes other than the three handled leave the flags as they were. Any exception is
     * printed rather than thrown.
     */
    public void runMediaPlayerSound(CallType callType){
        try {
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            mvibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

            if(audioManager != null){
                switch (audioManager.getRingerMode())
                {
                    case AudioManager.RINGER_MODE_NORMAL:
                        // A value of 0 is used when the system setting is absent, meaning no
                        // vibration.
                        int isVibrateEnabled = Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);
                        vibrateWhileRinging = isVibrateEnabled == 1;
                        status = true;
                        break;
                    case AudioManager.RINGER_MODE_SILENT:
                        status = false;
                        vibrateWhileRinging = false;
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        status = false;
                        vibrateWhileRinging = false;
                        vstatus = true;
                        break;
                }
            }

            if (status){
                runMediaPlayerAndVibrator(false, callType);
            }else if(vstatus){
                runVibrator();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With lowerFocus true only the tone plays. With false, vibration also starts when
     * vibrateWhileRinging was set.
     */
    public void runMediaPlayerAndVibrator(boolean lowerFocus, CallType callType) {
        Runnable runnable = () -> {
            releaseMediaPlayer();
        };
  // On a permanent focus loss, playback pauses and the player is released 30 seconds later. The
  // listener uses the handler field, which is assigned below before focus is requested, so it is
  // set whenever this runs.
  afChangeListener = focusChange -> {
      if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
          if (mediaPlayer != null && mediaPlayer.isPlaying()) {
              mediaPlayer.pause();
          }
          handler.postDelayed(runnable, TimeUnit.SECONDS.toMillis(30));
      }
  };

        // The CALLED side gets the incoming ringtone and any other call type gets the outgoing
        // tone. MediaPlayer.create returns null on failure, hence the null checks below.
        mediaPlayer = MediaPlayer.create(context, callType == CallType.CALLED ? R.raw.incoming : R.raw.outgoing);

        if(mediaPlayer != null){
                mediaPlayer.setLooping(true);
        }


   // Focus callbacks and the delayed release run on the main thread through this handler.
   handler = new Handler(Looper.getMainLooper());
        playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        focusRequest =
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(playbackAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(afChangeListener, handler)
                        .build();

         if(audioManager == null)
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

         // Only a GRANTED result starts anything here. A delayed or failed result leaves the
         // player created but silent.
         int res = audioManager.requestAudioFocus(focusRequest);

        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            if (lowerFocus) {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }  else {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                if (vibrateWhileRinging) {
                    runVibrator();
                }
            }
        }
    }

    private void runVibrator(){

        if(mvibrator != null){
            // Stops any pattern already running before starting a new one.
            mvibrator.cancel();
            // Timings alternate off and on in milliseconds, starting with a 0 ms wait. Repeat
            // index 2 makes the pattern loop from the 2000 ms pause onward until it is cancelled.
            long[] buzzpattern = {0, 1000, 2000, 1000, 2000, 3000, 2000, 2000, 1000, 1000, 4000};
            mvibrator.vibrate(VibrationEffect.createWaveform(buzzpattern,2));
        }
    }

    public void releaseVibration(){
        try {
            if(mvibrator != null){
                if(mvibrator.hasVibrator()){
                    mvibrator.cancel();
                }
                // Once this is null, runVibrator does nothing until runMediaPlayerSound fetches
                // the vibrator again.
                mvibrator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Also reached from the delayed focus-loss runnable and from the timeout. Clearing
     * focusRequest keeps a second call from abandoning focus again.
     */
    public void releaseMediaPlayer(){
        try{
            if(mediaPlayer != null){
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = null;
            }
            if(audioManager != null && focusRequest != null){
                audioManager.abandonAudioFocusRequest(focusRequest);
                focusRequest = null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Each startTimeout replaces this field, so cancelTimeout stops only the most recent timer.
     */
    private CountDownTimer countDownTimer;
    private Handler handler;

    /** Told when a ring times out unanswered; the incoming-call screen sets it while it shows. */
    public Runnable onRingingFinished;

    public void startTimeout(Supplier<String> callId, VideoCallingService videoCallingService, CompositeDisposable disposables, Runnable onTimeout) {
        // Stops ringing and vibration after 45 seconds unless cancelTimeout is called first, ends
        // the call on the server with the reason "timeout" (the call id read then, as a caller's
        // call has its id only once the server made it), then runs onTimeout.
        countDownTimer =  new CountDownTimer( 45000, 1000 ) {
            // Ticks every second but does nothing; only onFinish matters.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                releaseMediaPlayer();
                releaseVibration();
                if (onRingingFinished != null) {
                    onRingingFinished.run();
                }
                // The call id is read when the timer fires. onTimeout runs whether the server
                // report succeeds or fails, and the subscription goes into the caller's
                // disposables so the caller can dispose it.
                disposables.add(videoCallingService.timeoutVideoCall(callId.get()).subscribe(response -> onTimeout.run(), throwable -> {
                    Timber.d(throwable, "Timeout of call %s not sent", callId.get());
                    onTimeout.run();
                }));
            }
        }.start();
    }

    /**
     * Called before 45 seconds pass, this prevents the releases and the server report. It does
     * nothing if no timer was started.
     */
    public void cancelTimeout(){
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
