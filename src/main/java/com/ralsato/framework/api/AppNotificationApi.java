/*
 * Makes one GET of latest, resolved against the base URL of this interface's client, with
 * latestFileVersion as the fileVersion query parameter.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.appNotification.AppNotifications;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The in-app announcements, on their own host (no session header).
 */
public interface AppNotificationApi {
    @GET("latest")
    Observable<BaseResponse<AppNotifications>> getAppNotifications(@Query("fileVersion") String latestFileVersion);
}
