/*
 * Fetches the announcements for a given latest file version. Both success and failure become the
 * same GetAppNotificationEvents type, so subscribers handle a single path.
 */
package com.ralsato.framework.service;

import com.ralsato.framework.api.AppNotificationApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.service.event.AppNotificationEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The in-app announcements.
 */
@Singleton
public class AppNotificationsService {

    private final AppNotificationApi mAppNotificationApi;

    @Inject
    public AppNotificationsService(AppNotificationApi appNotificationApi) {
        mAppNotificationApi = appNotificationApi;
    }

    /**
     * A failure comes as an event with the parsed error and no notifications.
     */
    public Observable<AppNotificationEvent.GetAppNotificationEvents> getAppNotifications(String latestFileVersion) {
        // The event takes the reply first and its data second; in the failure branch the second
        // argument is null, and a successful reply with no data also yields null there, so
        // subscribers check the reply rather than the data alone.
        return mAppNotificationApi.getAppNotifications(latestFileVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> new AppNotificationEvent.GetAppNotificationEvents(response, response.getData()))
                .onErrorReturn(e -> new AppNotificationEvent.GetAppNotificationEvents(BaseResponse.Companion.tryParsingApiError(e), null));
    }
}
