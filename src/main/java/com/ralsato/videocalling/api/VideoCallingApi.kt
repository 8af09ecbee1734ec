/*
 * Declares the call lifecycle endpoints as RxJava Observables of BaseWebRtcResponse: the two init
 * methods carry VideoCallInfo, while start, end and stats carry a Void payload.
 */
package com.ralsato.videocalling.api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface VideoCallingApi {
    fun initVideoCall(@Body request: InitCallRequest): Observable<BaseWebRtcResponse<VideoCallInfo>>

    fun initAnswerVideoCall(@Body request: ReceiveCallRequest): Observable<BaseWebRtcResponse<VideoCallInfo>>

    fun startVideoCall(@Body request: CallIdRequest): Observable<BaseWebRtcResponse<Void>>

    fun startAnswerVideoCall(@Body request: CallIdRequest): Observable<BaseWebRtcResponse<Void>>

    fun endVideoCall(@Body request: EndCallRequest): Observable<BaseWebRtcResponse<Void>>

    /**
     * The path is resolved against the base URL of the Retrofit instance that builds this
     * interface.
     */
    @POST("webrtc/callstats.set")
    fun sendCallStats(@Body request: SendCallStatsRequest): Observable<BaseWebRtcResponse<Void>>
}
