/*
 * Fetches the new-events count from EventApi and records it, with a timestamp, in
 * AppPreferencesManager before the subscriber sees it.
 */
package com.ralsato.framework.service;

import com.ralsato.framework.api.EventApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.manager.AppPreferencesManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The message center: what is new for the signed-in user.
 */
@Singleton
public class MessageCenterService {

    private final EventApi mEventApi;
    private final AppPreferencesManager mPreferences;

    @Inject
    public MessageCenterService(EventApi eventApi, AppPreferencesManager preferences) {
        mEventApi = eventApi;
        mPreferences = preferences;
    }

    /**
     * The number of new events. It is kept as the last notifications counter, with the time of
     * this check, which is what the screens' badges read.
     */
    public Observable<Integer> getNewEventsCount() {
        // There is no error handling here: a failed call writes nothing and reaches onError.
        return mEventApi.getNewEventsCount()
                .map(BaseResponse::getData)
                .doOnNext(count -> {
                    mPreferences.setLastNotificationsCounter(count);
                    // The time recorded is when the count arrived, not when the call was made.
                    mPreferences.setLastTimeNotificationsChecking(System.currentTimeMillis());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
