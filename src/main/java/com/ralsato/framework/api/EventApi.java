/*
 * Posts a map body of integer values to one device's event path, and reads the count of new events
 * as a single Integer in a BaseResponse.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Events sent to a watch, such as power off (7) or ring (2), and the message center's new events.
 */
public interface EventApi {
    @POST("v2/devices/{id}/event")
    Observable<BaseResponse<Void>> sendEvent(@Path("id") int deviceId, @Body Map<String, Integer> body);

    @GET("v2/events/new/count")
    Observable<BaseResponse<Integer>> getNewEventsCount();
}
