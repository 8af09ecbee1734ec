/*
 * Retrofit interface for the user side of the API: the same five VideoCallingApi calls as
 * DeviceAppApi, posted under /api/webrtc/user/, and HttpModule picks it for every app type except
 * DEVICE_APP.
 */
package com.ralsato.videocalling.api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ParentAppApi : VideoCallingApi {
    @POST("/api/webrtc/user/call.start")
    override fun startVideoCall(@Body body: CallIdRequest): Observable<BaseWebRtcResponse<Void>>

    @POST("/api/webrtc/user/call.answer")
    override fun startAnswerVideoCall(@Body body: CallIdRequest): Observable<BaseWebRtcResponse<Void>>

    @POST("/api/webrtc/user/call.init")
    override fun initVideoCall(@Body body: InitCallRequest): Observable<BaseWebRtcResponse<VideoCallInfo>>

    /**
     * initanswer takes a ReceiveCallRequest, not the CallIdRequest used by start and answer, and
     * returns VideoCallInfo.
     */
    @POST("/api/webrtc/user/call.initanswer")
    override fun initAnswerVideoCall(@Body body: ReceiveCallRequest): Observable<BaseWebRtcResponse<VideoCallInfo>>

    @POST("/api/webrtc/user/call.end")
    override fun endVideoCall(@Body body: EndCallRequest): Observable<BaseWebRtcResponse<Void>>
}
