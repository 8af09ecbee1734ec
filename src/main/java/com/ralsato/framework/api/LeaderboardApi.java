/*
 * Declares Retrofit endpoints for a watch's goals and daily health readings. Each returns an
 * RxJava Observable that makes the HTTP call only when subscribed. The device id fills the
 * {deviceId} path segment, and a range goes as the startDate and stopDate query strings, exactly
 * as passed. Goals come in the list envelope; readings come in the plain BaseResponse.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseListResponse;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.DailyHeartRateAverage;
import com.ralsato.framework.model.DailyHeartRateResult;
import com.ralsato.framework.model.DailySleepMonitor;
import com.ralsato.framework.model.DailySpo2Result;
import com.ralsato.framework.model.leaderboard.Goals;
import com.ralsato.framework.model.leaderboard.StepsCounterDaily;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A watch's goals and health readings. Readings are asked for by a range of days, both included,
 * as "yyyy-MM-dd".
 */
public interface LeaderboardApi {
    /**
     * Answers in BaseListResponse, so getData() gives a List of Goals rather than one object.
     */
    @GET("v2/leaderboard/{deviceId}/goals")
    Observable<BaseListResponse<Goals>> getGoals(@Path("deviceId") int deviceId);

    /**
     * Sends the Goals as the JSON body and gets back a single Goals, not the list that getGoals
     * returns.
     */
    @PUT("v2/leaderboard/{deviceId}/goals")
    Observable<BaseResponse<Goals>> updateGoals(@Path("deviceId") int deviceId, @Body Goals goals);

    /**
     * Both ends are included, so passing the same day as startDate and stopDate asks for one day.
     */
    @GET("v2/leaderboard/{deviceId}/steps")
    Observable<BaseResponse<StepsCounterDaily>> getStepsCounterDaily(@Path("deviceId") int deviceId,
            @Query("startDate") String startDate, @Query("stopDate") String stopDate);

    /**
     * Same range rules as the steps call; the result is one DailyHeartRateResult object, not a
     * list.
     */
    @GET("v2/leaderboard/{deviceId}/heart-rate")
    Observable<BaseResponse<DailyHeartRateResult>> getDailyHeartRates(@Path("deviceId") int deviceId,
            @Query("startDate") String startDate, @Query("stopDate") String stopDate);

    /**
     * The list sits inside a plain BaseResponse rather than BaseListResponse, so getData() is read
     * directly as a List.
     */
    @GET("v2/leaderboard/{deviceId}/heart-rate/average")
    Observable<BaseResponse<List<DailyHeartRateAverage>>> getDailyHeartRatesAverage(@Path("deviceId") int deviceId,
            @Query("startDate") String startDate, @Query("stopDate") String stopDate);

    @GET("v2/leaderboard/{deviceId}/spo2")
    Observable<BaseResponse<DailySpo2Result>> getDailySpo2(@Path("deviceId") int deviceId,
            @Query("startDate") String startDate, @Query("stopDate") String stopDate);

    /**
     * The data type is the nested DailySleepMonitor.Result, not DailySleepMonitor itself.
     */
    @GET("v2/leaderboard/{deviceId}/sleep")
    Observable<BaseResponse<DailySleepMonitor.Result>> getDailySleepMonitor(@Path("deviceId") int deviceId,
            @Query("startDate") String startDate, @Query("stopDate") String stopDate);

    /** Asks the watch to send its readings now; they reach the server some time later. */
    @POST("v2/leaderboard/{deviceId}/sync")
    Observable<BaseResponse<Void>> initiateDataSync(@Path("deviceId") int deviceId);
}
