/*
 * Retrofit interface for the device side of the video-calling API: each VideoCallingApi method is
 * posted as a JSON body to a path under /api/webrtc/device/ and returns an RxJava Observable of
 * the response envelope.
 */
package com.ralsato.videocalling.api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceAppApi : VideoCallingApi {
    @POST("/api/webrtc/device/call.start")
    override fun startVideoCall(@Body body: CallIdRequest): Observable<BaseWebRtcResponse<Void>>

    @POST("/api/webrtc/device/call.answer")
    override fun startAnswerVideoCall(@Body body: CallIdRequest): Observable<BaseWebRtcResponse<Void>>

    /**
     * Only init and initanswer return a payload (VideoCallInfo); the other calls carry Void data.
     */
    @POST("/api/webrtc/device/call.init")
    override fun initVideoCall(@Body body: InitCallRequest): Observable<BaseWebRtcResponse<VideoCallInfo>>

    @POST("/api/webrtc/device/call.initanswer")
    override fun initAnswerVideoCall(@Body body: ReceiveCallRequest): Observable<BaseWebRtcResponse<VideoCallInfo>>

    @POST("/api/webrtc/device/call.end")
    override fun endVideoCall(@Body body: EndCallRequest): Observable<BaseWebRtcResponse<Void>>
}
