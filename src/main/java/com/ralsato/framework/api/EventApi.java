package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * The message center's events.
 */
public interface EventApi {
    @GET("v2/events/new/count")
    Observable<BaseResponse<Integer>> getNewEventsCount();
}
