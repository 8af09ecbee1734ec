/*
 * Wraps VideoCallingApi so each network request subscribes on the RxJava IO scheduler and emits on
 * the Android main thread. initVideoCall chooses the request layout from the injected AppType. The
 * three end-call methods share one endpoint and differ only in the reason string they send.
 */
package com.ralsato.videocalling.api

import com.ralsato.videocalling.AppType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class VideoCallingService @Inject constructor(
    private val videoCallingApi: VideoCallingApi,
    private val appType: AppType
) {

    fun initVideoCall(id: Int, type: String): Observable<BaseWebRtcResponse<VideoCallInfo>> {
        // PARENT_APP puts id in the first InitCallRequest slot and null in the third, and any
        // other app type swaps them. For example, id 42 with type "video" gives
        // InitCallRequest(42, "video", null) in the parent app and InitCallRequest(null, "video",
        // 42) otherwise.
        val request= if (appType == AppType.PARENT_APP) InitCallRequest(id, type, null) else InitCallRequest(
            null,
            type, id
        )
        Timber.d("initVideoCall: $request")

        // Without observeOn, results would arrive on an IO thread, where Android views must not be
        // touched.
        return videoCallingApi.initVideoCall(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun initVideoCallAnswer(request: ReceiveCallRequest): Observable<BaseWebRtcResponse<VideoCallInfo>> {
        return videoCallingApi.initAnswerVideoCall(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun startVideoCall(request: CallIdRequest): Observable<BaseWebRtcResponse<Void>> {
        return videoCallingApi.startVideoCall(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun startAnswerVideoCall(request: CallIdRequest): Observable<BaseWebRtcResponse<Void>> {
        return videoCallingApi.startAnswerVideoCall(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Decline, timeout and hang-up all post an EndCallRequest to endVideoCall, and only the reason
     * differs: "reject" here, then "timeout" and "end" below.
     */
    fun declineVideoCall(callId: String): Observable<BaseWebRtcResponse<Void>> {
        return videoCallingApi.endVideoCall(EndCallRequest(callId = callId, reason = "reject"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun timeoutVideoCall(callId: String): Observable<BaseWebRtcResponse<Void>> {
        return videoCallingApi.endVideoCall(EndCallRequest(callId = callId, reason = "timeout"))
                .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun hangUpVideoCall(callId: String): Observable<BaseWebRtcResponse<Void>> {
        return videoCallingApi.endVideoCall(EndCallRequest(callId = callId, reason = "end"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun sendCallStats(request: SendCallStatsRequest): Observable<BaseWebRtcResponse<Void>> {
        return videoCallingApi.sendCallStats(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
