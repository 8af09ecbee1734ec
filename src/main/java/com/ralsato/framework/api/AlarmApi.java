/*
 * Each method is a relative path under the client's base URL, and each returned Observable sends
 * its request when subscribed.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.Alarm;
import com.ralsato.framework.model.AlarmsAll;
import com.ralsato.framework.model.EditAlarm;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Alarms, school-mode periods and one-time alerts of the user's watches.
 */
public interface AlarmApi {
    @GET("v2/alarm")
    Observable<AlarmsAll> getAlarmsAll();

    @POST("v2/alarm")
    Observable<BaseResponse<Alarm>> add(@Body EditAlarm alarm);

    /**
     * The alarm id goes into the path. add and edit both send an EditAlarm and get back the Alarm
     * in a BaseResponse; delete gets a response with no payload.
     */
    @PUT("v2/alarm/{id}")
    Observable<BaseResponse<Alarm>> edit(@Path("id") int id, @Body EditAlarm alarm);

    @DELETE("v2/alarm/{id}")
    Observable<BaseResponse<Void>> delete(@Path("id") int id);
}
