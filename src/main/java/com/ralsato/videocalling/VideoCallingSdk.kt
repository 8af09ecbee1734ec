/*
 * Entry point of the video-calling SDK. Constructing it builds the dependency component and stores
 * it in a static that every other call reads through get(). Outgoing calls open the host's call
 * activity at once. Incoming calls first install a session listener and start streaming. Ringing,
 * declines and streaming all receive one CompositeDisposable, which release() clears.
 */
package com.ralsato.videocalling

import android.app.Application
import android.content.Intent
import com.ralsato.videocalling.api.AndroidModule
import com.ralsato.videocalling.api.ApiComponent
import com.ralsato.videocalling.api.DaggerApiComponent
import com.ralsato.videocalling.api.HttpModule
import com.ralsato.videocalling.model.CallType
import com.ralsato.videocalling.realui.BaseActivity
import com.ralsato.videocalling.ui.VideoCallSession
import com.ralsato.videocalling.ui.VideoCallSessionListener
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class VideoCallingSdk(
    val environment: String,
    val token: String,
    val deviceId: String,
    val appType: AppType,
    val baseActivity: Class<out BaseActivity>,
    val application: Application,
    val compositeDisposable: CompositeDisposable = CompositeDisposable(),
) {
    /**
     * Overwrites the shared component, so a later SDK instance replaces an earlier one's
     * configuration for every caller of get().
     */
    init {
        api =
                DaggerApiComponent.builder()
                    .httpModule(HttpModule(environment, token, appType))
                    .androidModule(AndroidModule(application, baseActivity))
                    .build()
    }

    /*
     * The call screen is opened immediately when the method `startCallFlow()` is called
     */
    fun startCallFlow(deviceId: String, contactName: String, type: String) {
        // Outgoing side: isMaster is true and no callId is sent. The deviceId parameter, not the
        // constructor property, goes into the extras. NEW_TASK is required to start an activity
        // from the application context, and CLEAR_TASK empties that task first.
        val intent = Intent(application, baseActivity).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("deviceId", deviceId)
            putExtra("contactName", contactName)
            putExtra("isMaster", true)
            putExtra("type", type)
        }
        application.startActivity(intent)
    }

    /*
     * Starts streaming for an incoming call; once the stream is ready, ringing starts and
     * the call screen is opened.
     */
    fun startReceiveCallFlow(
        deviceId: String,
        type: String,
        callId: String,
        callerName: String,
        answerAutomatically: Boolean,
        notificationId: Int,
        onTimeout: () -> Unit,
    ) {
        get()
            .videoCallSession()
            ._videoCallSessionListener =
                object : VideoCallSessionListener {
                    override fun onConnectionFailed() {
                        Timber.d("VideoCall - The video call connection is failed.")
                    }

                    override fun onConnectionStart(callId: String) {
                        Timber.d("VideoCall - The video call is started.")
                    }

                    override fun onConnectionEstablished(callId: String) {
                        Timber.d("VideoCall - The video call connection is established.")
                    }

                    // A closed connection reports through the same onTimeout callback as an
                    // unanswered ring.
                    override fun onConnectionClosed() {
                        Timber.d("VideoCall - The video call connection is closed.")
                        onTimeout()
                    }

                    override fun onConnectionDisconnected() {
                        Timber.d("VideoCall - The video call connection is disconnected.")
                    }

                    // The incoming screen gets isMaster false, the callId, and the caller name
                    // under both callerName and contactName. CLEAR_TOP closes whatever sits above
                    // an existing instance of the activity instead of stacking another.
                    override fun onStreamReady() {
                        startRinging(callId, onTimeout)
                        val intent =
                                Intent(
                                        VideoCallingSdk.get().applicationContext(),
                                        VideoCallingSdk.get().baseActivity()
                                ).apply {
                                    addFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                    putExtra("deviceId", deviceId)
                                    putExtra("callId", callId)
                                    putExtra("type", type)
                                    putExtra("callerName", callerName)
                                    putExtra("contactName", callerName)
                                    putExtra("isMaster", false)
                                    putExtra("answerAutomatically", answerAutomatically)
                                    putExtra("notificationId", notificationId)
                                }
                        VideoCallingSdk.get().applicationContext().startActivity(intent)
                    }

                    override fun onRemoteCameraStateChange(isRemoteCameraOn: Boolean) {
                        Timber.d("VideoCall - isRemoteCameraOn. $isRemoteCameraOn")
                    }

                    override fun onCallDurationUpdated(callDuration: Int) {}

                    // This notification is sent between callers in a call.
                    override fun onNotificationFromPeer(channelId: String, notification: ByteArray) {
                        Timber.d("VideoCall - The video call connection is onNotificationFromPeer.")
                    }
                }

        get()
            .videoCallSession()
            .initiateVideoStreaming(
                false,
                callerName,
                deviceId,
                callId,
                type,
                compositeDisposable,
            )
    }

    /**
     * Plays the incoming sound and arms a timeout for this callId; if it fires, the SDK's
     * subscriptions and session are released before onTimeout runs.
     */
    fun startRinging(callId: String, onTimeout: () -> Unit) {
        val audioManagerIncomingCall = get().audioManagerIncomingCall()
        audioManagerIncomingCall.runMediaPlayerSound(CallType.CALLED)
        audioManagerIncomingCall.startTimeout(
            { callId },
            get().videoCallingService(),
            compositeDisposable,
        ) {
            release()
            onTimeout()
        }
    }

    /**
     * Counterpart of startRinging: stops vibration and sound and cancels the timeout armed there.
     */
    fun stopRinging() {
        val audioManagerIncomingCall = get().audioManagerIncomingCall()
        audioManagerIncomingCall.releaseVibration()
        audioManagerIncomingCall.releaseMediaPlayer()
        audioManagerIncomingCall.cancelTimeout()
    }

    /**
     * The decline request is handed the shared CompositeDisposable, the same one release() clears.
     */
    fun declineCall(
        callId: String,
        onDeclined: VideoCallSession.OnDeclineCallback,
    ) {
        get().videoCallSession().declineCall(callId, compositeDisposable, onDeclined)
    }

    /**
     * clear() disposes the current subscriptions but, unlike dispose(), keeps the container
     * usable, so later flows on this instance can add new ones.
     */
    fun release() {
        compositeDisposable.clear()
        get().videoCallSession().release()
    }

    companion object {
        /**
         * Set by each constructor run; null until the first SDK is built.
         */
        var api: ApiComponent? = null

        /**
         * Throws NullPointerException if no VideoCallingSdk has been constructed yet.
         */
        fun get(): ApiComponent = api!!
    }
}
