/*
 * Drives the incoming-call screen by stopping the ringtone, vibration and ring timeout when the
 * user answers, and by reporting the outcome through one-shot events. Its three collaborators come
 * from the VideoCallingSdk singleton through the factory. The ringing-finished callback is set in
 * init and cleared in onCleared, along with any decline subscription, so a late callback or
 * response cannot reach a cleared model.
 */
package com.ralsato.videocalling.realui.incomingcallscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ralsato.videocalling.VideoCallingSdk
import com.ralsato.videocalling.api.VideoCallingService
import com.ralsato.videocalling.model.CallAnswered
import com.ralsato.videocalling.tools.SingleLiveEvent
import com.ralsato.videocalling.ui.AudioManagerIncomingCall
import com.ralsato.videocalling.ui.VideoCallSession
import com.ralsato.videocalling.ui.VideoCallUtils

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.launch

import timber.log.Timber

class IncomingCallViewModel(
    private val audioManagerIncomingCall: AudioManagerIncomingCall,
    private val videoCallingService: VideoCallingService,
    private val videoCallSession: VideoCallSession
) : ViewModel() {

    companion object {
        /**
         * Each collaborator is fetched from the SDK singleton when the provider first creates the
         * model.
         */
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                VideoCallingSdk.get().run {
                    IncomingCallViewModel(
                        audioManagerIncomingCall(),
                        videoCallingService(),
                        videoCallSession()
                    )
                }
            }
        }
    }

    /**
     * Holds the decline request's subscription so onCleared can dispose it.
     */
    private val compositeDisposable = CompositeDisposable()

    val onCallAnswered = SingleLiveEvent<CallAnswered>()

    /**
     * Posted when the ring times out unanswered.
     */
    val onRingingFinished = SingleLiveEvent<Unit>()

    init {
        // The callback may fire off the main thread, which is why postValue is used instead of
        // setValue.
        audioManagerIncomingCall.onRingingFinished = Runnable { onRingingFinished.postValue(Unit) }
    }

    fun acceptCall() {
        viewModelScope.launch {
            releaseMediaPlayer()
            onCallAnswered.postValue(CallAnswered.Accepted)
        }
    }

    fun declineCall(callId: String) {

        viewModelScope.launch {
            releaseMediaPlayer()

            // Only declining tears down the call session; accepting leaves it running.
            videoCallSession.release()

            VideoCallUtils.declineVideoCall(
                callId,
                videoCallingService,
                compositeDisposable
            ) {
                Timber.d("Call declined")
            }

            onCallAnswered.postValue(CallAnswered.Declined)
        }

    }

    override fun onCleared() {
        super.onCleared()
        audioManagerIncomingCall.onRingingFinished = null
        compositeDisposable.clear()
    }

    /**
     * Stopping the timeout here keeps a ringing-finished event from following an answer or
     * decline.
     */
    private fun releaseMediaPlayer() {
        audioManagerIncomingCall.releaseMediaPlayer()
        audioManagerIncomingCall.releaseVibration()
        audioManagerIncomingCall.cancelTimeout()
    }

}
