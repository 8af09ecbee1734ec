/*
 * Runs the call screen: it sets up a VideoCallSession as either the calling or the answering side
 * and turns session events into LiveData for the UI, covering contact name, microphone, camera,
 * volume picker, control visibility, duration text and disconnect events. createVideoSession must
 * be called first, because it registers sessionListener on the session and starts ringing or
 * answering. After that, connection callbacks drive isCallOngoing, the camera state and the
 * timers. Every Rx subscription goes into one CompositeDisposable, which is cleared in onCleared.
 * Volume is shown on a fixed ten-level scale and mapped to the stream's own range in both
 * directions.
 */
package com.ralsato.videocalling.realui.callscreen

import android.app.Application
import android.content.Context
import android.media.AudioManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ralsato.videocalling.AppType
import com.ralsato.videocalling.VideoCallingSdk
import com.ralsato.videocalling.api.CallIdRequest
import com.ralsato.videocalling.api.RetrofitWebRtcInstance
import com.ralsato.videocalling.api.VideoCallingService
import com.ralsato.videocalling.model.CallType
import com.ralsato.videocalling.tools.AppUtils
import com.ralsato.videocalling.tools.SingleLiveEvent
import com.ralsato.videocalling.ui.AudioManagerIncomingCall
import com.ralsato.videocalling.ui.VideoCallSession
import com.ralsato.videocalling.ui.VideoCallSessionListener
import com.ralsato.videocalling.ui.VideoCallUtils

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.webrtc.SurfaceViewRenderer

import timber.log.Timber

import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Built by the companion factory from the SDK's shared session and audio helper, so the session
 * can hold state from earlier calls.
 */
class CallViewModel(
    private val application: Application,
    private val audioManagerIncomingCall: AudioManagerIncomingCall,
    internal val videoCallSession: VideoCallSession,
    private val videoCallingService: VideoCallingService,
    private val appType: AppType
) : ViewModel() {

    /**
     * Used for the delayed jobs in showCallTerminated and showUi. They run in their own
     * CoroutineScope, not as children of viewModelScope, so clearing the ViewModel does not cancel
     * them.
     */
    private val uiDispatcher: MainCoroutineDispatcher = Dispatchers.Main

    /**
     * Collects the subscriptions from streaming, the ring timeout, answering and declining, so
     * onCleared can drop them all at once.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts as true and is only written through setCameraState, so it holds what the session
     * accepted rather than what was requested.
     */
    val cameraState: MutableLiveData<Boolean> = MutableLiveData(true)

    val onCallPreparing = SingleLiveEvent<Unit>()

    val callId: String
        get() = videoCallSession.callId

    /**
     * The session's return value is stored, so if the session refuses a change the LiveData still
     * matches the real camera.
     */
    private fun setCameraState(enabled: Boolean) {
        cameraState.value = videoCallSession.setCameraState(enabled)
    }

    fun toggleCameraState() {
        // A null value counts as on, so the first toggle turns the camera off.
        setCameraState(!(cameraState.value ?: true))
    }

    /**
     * Carries the end reason and the duration text for a warning; _onCallDisconnected then tells
     * the screen to close.
     */
    internal val _onWarnCallDisconnected = SingleLiveEvent<CallEndReason>()

    internal val _onCallDisconnected = SingleLiveEvent<Unit>()

    private val _contactName = MutableLiveData<String>()

    /**
     * Replaced by UNAVAILABLE in createVideoSession when the app type is DEVICE_APP; the camera
     * type is treated the same way.
     */
    private val onMicrophoneStateChanged = MutableLiveData<MicrophoneState>(MicrophoneState.UNMUTE);

    private val onCameraTypeChanged = MutableLiveData<CameraType>(CameraType.FRONT)

    private val onCallTimeOutWarning = SingleLiveEvent<CallTimeOutWarning>()

    private val onEndCallInformation = SingleLiveEvent<EndCallScreen>()

    /**
     * Holds the elapsed time as m:ss text, rewritten on every onCallDurationUpdated.
     */
    val callCountdown: MutableLiveData<String> = MutableLiveData("")

    fun createVideoSession(
        callId: String,
        deviceId: String,
        contactName: String,
        callType: CallType,
        type: String,
        local: SurfaceViewRenderer,
        remote: SurfaceViewRenderer
    ) {
        // Both sides run the same setup first: contact name, microphone and camera availability,
        // the listener and the controls. Then they split on callType; any other CallType value
        // stops after this setup.
        viewModelScope.launch {
            _contactName.value = contactName
            onMicrophoneStateChanged.value =
                if (appType == AppType.DEVICE_APP) MicrophoneState.UNAVAILABLE else MicrophoneState.UNMUTE
            onCameraTypeChanged.value =
                if (appType == AppType.DEVICE_APP) CameraType.UNAVAILABLE else CameraType.FRONT
            // The listener is set before streaming or answering starts, so no connection callback
            // is missed.
            videoCallSession._videoCallSessionListener = sessionListener
            showUi()
            // Only the exact string "video" counts as a video call, and only the answering side
            // uses this flag.
            val isVideoCall = type == "video"
            when (callType) {
                CallType.CALLER -> {
                    // Stays false until onConnectionEstablished posts true.
                    isCallOngoing.postValue(false)
                    videoCallSession.apply {
                        onCreate(local, remote)
                        initiateVideoStreaming(
                            true,
                            contactName,
                            deviceId,
                            "",
                            type,
                            compositeDisposable
                        )
                    }
                    // Any earlier ring, vibration and timeout are released before the caller's
                    // ring starts, so they never stack.
                    audioManagerIncomingCall.let {
                        it.releaseMediaPlayer()
                        it.releaseVibration()
                        it.cancelTimeout()
                        it.runMediaPlayerAndVibrator(true, CallType.CALLER)
                        // When no one answers in time, the call is timed out and hung up using the
                        // session's current call id.
                        it.startTimeout({ this@CallViewModel.callId }, videoCallingService, compositeDisposable) {
                            Timber.d("onTimeout with call Id ${this@CallViewModel.callId}")
                            hangUp(this@CallViewModel.callId)
                        }
                    }
                }
                CallType.CALLED -> {
                    // Shared by the unsuccessful-response path and the error path. It posts only
                    // the warning, not _onCallDisconnected, so this path does not close the
                    // screen.
                    val handleCallError = {
                        _onWarnCallDisconnected.postValue(
                            CallEndReason.Error("Video Call Error", durationToString(videoCallSession.getCallDuration()))
                        )
                    }
                    compositeDisposable.add(
                        videoCallingService.startAnswerVideoCall(CallIdRequest(callId))
                            .subscribe(
                                {
                                    if (!it.isSuccessful()) {
                                        handleCallError()
                                    } else {
                                        // On the answering side the call counts as ongoing once
                                        // the server accepts the answer, without waiting for the
                                        // connection.
                                        isCallOngoing.postValue(true)
                                    }
                                },
                                { handleCallError() }
                            )
                    )
                    // Renderers and media are created right away, in parallel with the answer
                    // request rather than after it succeeds.
                    videoCallSession.onCreateForNonMaster(local, remote)
                    videoCallSession.createVideoAudioForNonMaster(isVideoCall)
                }
                else -> {}
            }
        }
    }

    /**
     * The warning is shown first, and three seconds later the close event follows, giving the user
     * time to read the reason.
     */
    private fun showCallTerminated(reason: CallEndReason) {
        viewModelScope.launch {
            CoroutineScope(uiDispatcher).launch {
                _onWarnCallDisconnected.postValue(reason)
                delay(TimeUnit.SECONDS.toMillis(3))
                _onCallDisconnected.postValue(Unit)
            }
        }
    }

    val onCallDisconnectedWarning: LiveData<CallEndReason>
        get() = _onWarnCallDisconnected

    val onCallDisconnected: LiveData<Unit>
        get() = _onCallDisconnected

    /**
     * Stats are requested before release while the session still exists. Ringing and the timeout
     * are then stopped, the server is told to decline, and the screen closes at once without a
     * warning.
     */
    fun hangUp(callId: String) {
        videoCallSession.getAndSendVideoCallStats(compositeDisposable)
        videoCallSession.release()
        audioManagerIncomingCall.releaseMediaPlayer()
        audioManagerIncomingCall.releaseVibration()
        audioManagerIncomingCall.cancelTimeout()
        VideoCallUtils.declineVideoCall(callId, videoCallingService, compositeDisposable) {
            Timber.d("The video call is declined.")
        }
        _onCallDisconnected.postValue(Unit)
    }

    fun onContactName(): LiveData<String> = _contactName

    /**
     * Cast so observers get a read-only view; toggleMuteState is the only writer after setup.
     */
    fun getMicrophoneState() = onMicrophoneStateChanged as LiveData<MicrophoneState>

    fun toggleMuteState() {
        viewModelScope.launch {
            // Every state except MUTE, including UNAVAILABLE and null, becomes MUTE. So one tap on
            // a device app mutes it.
            val micState = if (onMicrophoneStateChanged.value == MicrophoneState.MUTE) {
                MicrophoneState.UNMUTE
            } else {
                MicrophoneState.MUTE
            }
            // The session is told true for mute and false for unmute before the LiveData changes.
            videoCallSession.onMuteUnmute(micState == MicrophoneState.MUTE)
            onMicrophoneStateChanged.value = micState
        }
    }

    fun getCameraUsed() = onCameraTypeChanged as LiveData<CameraType>

    fun toggleCameraUsed() {
        viewModelScope.launch {
            // The camera type is read back from the session after the flip instead of being
            // inverted locally. This also replaces UNAVAILABLE with FRONT or REAR.
            videoCallSession.onFlipCamera()
            onCameraTypeChanged.value =
                if (videoCallSession.isFrontCameraUsed()) CameraType.FRONT else CameraType.REAR
        }
    }

    companion object {
        /**
         * The Application comes from the creation extras under APPLICATION_KEY; if it is missing,
         * the cast fails when the ViewModel is created.
         */
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val app = this[APPLICATION_KEY] as Application
                CallViewModel(
                    app,
                    VideoCallingSdk.get().audioManagerIncomingCall(),
                    VideoCallingSdk.get().videoCallSession(),
                    RetrofitWebRtcInstance.getVideoCallingService(),
                    AppUtils.getAppType(),
                )
            }
        }
    }

    /**
     * The only stream that the volume picker reads and sets.
     */
    private var audioChannel: Int = AudioManager.STREAM_VOICE_CALL

    private val sessionListener = object : VideoCallSessionListener {
        override fun onStreamReady() {
        }

        override fun onConnectionFailed() {
            Timber.d("The video call connection is failed.")
        }

        override fun onConnectionStart(callId: String) {
            Timber.d("The video call is started.")
        }

        // Marks the call as ongoing and signals onCallPreparing. It then re-applies the stored
        // camera state to the session, falling back to off when null, and stops ringing and the
        // unanswered-call timeout.
        override fun onConnectionEstablished(callId: String) {
            Timber.d("The video call connection is established.")
            isCallOngoing.postValue(true)
            Timber.d("calling onCallPreparing")
            onCallPreparing.value = Unit
            Timber.d("setting camera state to ${cameraState.value ?: false}")
            setCameraState(cameraState.value ?: false)
            audioManagerIncomingCall.cancelTimeout()
            audioManagerIncomingCall.releaseMediaPlayer()
            audioManagerIncomingCall.releaseVibration()
        }

        override fun onConnectionClosed() {
            Timber.d("The video call connection is closed.")
        }

        // An unexpected drop shows an error with the duration so far, then closes the screen after
        // three seconds.
        override fun onConnectionDisconnected() {
            showCallTerminated(
                CallEndReason.Error(
                    reason = "Unexpected",
                    duration = durationToString(videoCallSession.getCallDuration())
                )
            )
        }

        // callDuration is in seconds; for example, 75 becomes "1:15".
        override fun onCallDurationUpdated(callDuration: Int) {
            callCountdown.postValue(durationToString(callDuration))
        }

        override fun onRemoteCameraStateChange(isRemoteCameraOn: Boolean) {
            Timber.d("The remote camera is $isRemoteCameraOn.")
        }

        override fun onNotificationFromPeer(channelId: String, notification: ByteArray) {
            Timber.d("The video call connection is onNotificationFromPeer.")
        }

    }

    private val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val onToggleDownVolumeControl = SingleLiveEvent<VolumeControl>()

    /**
     * Top of the picker's scale; setVolume maps level 10 to the stream maximum.
     */
    private val maxVolumeLevel = 10;

    fun isVolumePickerShown(): LiveData<VolumeControl> = onToggleDownVolumeControl

    fun toggleVolume(show: Boolean) {
        viewModelScope.launch {
            // The current volume on the picker's scale of ten levels, rounded as setVolume rounds.
            // For example, volume 14 of 20 gives level 7.
            val level = (audioManager.getStreamVolume(audioChannel) * maxVolumeLevel /
                    audioManager.getStreamMaxVolume(audioChannel).toFloat()).roundToInt()
            // Show carries both the current level and the scale top; a false argument sends
            // Dismiss instead.
            onToggleDownVolumeControl.value =
                if (show) VolumeControl.Show(level, maxVolumeLevel) else VolumeControl.Dismiss;
        }
    }

    fun setVolume(level: Int) {
        viewModelScope.launch {
            // Level ten is the stream's maximum, the others in proportion, rounded. For example, a
            // maximum of 15 gives volume 6 for level 4.
            val volume = (level * audioManager.getStreamMaxVolume(audioChannel) / maxVolumeLevel.toFloat()).roundToInt()
            Timber.d("volume level : $level, stream volume : $volume")
            // Flags of 0 change the volume without showing the system volume panel.
            audioManager.setStreamVolume(audioChannel, volume, 0);
        }
    }

    private val _isUiVisible = MutableLiveData<Boolean>();

    fun isUiVisible(): LiveData<Boolean> = _isUiVisible

    /**
     * Each call shows the controls and starts its own three-second hide job. Earlier jobs are not
     * cancelled, so the controls hide three seconds after the earliest call still pending.
     */
    fun showUi() {
        viewModelScope.launch {
            _isUiVisible.value = true;

            // Hide the controls again after three seconds
            CoroutineScope(uiDispatcher).launch {
                delay(3000);
                _isUiVisible.value = false;
            }
        }
    }

    /**
     * Has no value until createVideoSession or a connection event sets it.
     */
    val isCallOngoing: MutableLiveData<Boolean> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        // clear disposes the current subscriptions but leaves the container usable.
        compositeDisposable.clear()
    }

    /**
     * Splits the seconds into minutes and a two-digit remainder; for example, 125 gives "2:05" and
     * 600 gives "10:00". Minutes are not padded or capped.
     */
    private fun durationToString(seconds: Int): String {
        val minutes = seconds / 60
        // This local shadows the parameter, which the line above has already used.
        val seconds = seconds % 60
        val text = "$minutes:${if (seconds < 10) "0$seconds" else seconds}"
        return text
    }
}
