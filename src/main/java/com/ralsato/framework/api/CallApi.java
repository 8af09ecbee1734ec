/*
 * Calls for one watch, addressed by its device id in the path. requestCall posts a map of integers
 * as its body and returns no payload; getCallLog returns the entries in a BaseListResponse.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseListResponse;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.CallLogEntry;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CallApi {
    /**
     * Asks the watch to call the user back; body {"type": callType}.
     */
    @POST("v2/devices/{id}/call")
    Observable<BaseResponse<Void>> requestCall(@Path("id") int deviceId, @Body Map<String, Integer> body);

    /**
     * The calls the watch reported, newest first.
     */
    @GET("v2/devices/{id}/calls")
    Observable<BaseListResponse<CallLogEntry>> getCallLog(@Path("id") int deviceId);
}
