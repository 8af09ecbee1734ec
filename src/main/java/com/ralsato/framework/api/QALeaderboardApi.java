/*
 * One Retrofit endpoint for a watch's detailed daily steps, returned as an RxJava Observable of
 * the envelope.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.leaderboard.FullStepCounterDailyResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A watch's steps in detail. The caller hands in the Authorization header.
 */
public interface QALeaderboardApi {
    /**
     * The Authorization value is sent exactly as passed. The range uses the same startDate and
     * stopDate strings as the steps call.
     */
    @GET("v2/leaderboard/{deviceId}/steps/details")
    Observable<BaseResponse<FullStepCounterDailyResponse>> getFullStepsCounterDaily(@Header("Authorization") String authorization,
            @Path("deviceId") int deviceId, @Query("startDate") String startDate, @Query("stopDate") String stopDate);
}
