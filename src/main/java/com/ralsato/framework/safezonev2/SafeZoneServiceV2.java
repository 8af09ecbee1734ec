/*
 * Wraps SafeZoneApiV2 so each call does its network work on the io scheduler and delivers on the
 * main thread. The list call unwraps the reply into a fresh ArrayList. Delete turns a failure into
 * a parsed error reply instead of an error signal, while create and update pass the reply through
 * unchanged.
 */
package com.ralsato.framework.safezonev2;

import com.ralsato.framework.api.model.BaseResponse;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists, creates, edits and deletes the user's safe zones. A failed create or update reaches the
 * subscriber as an error.
 */
@Singleton
public class SafeZoneServiceV2 {

    private final SafeZoneApiV2 mSafeZoneApi;

    @Inject
    public SafeZoneServiceV2(SafeZoneApiV2 safeZoneApi) {
        mSafeZoneApi = safeZoneApi;
    }

    public Observable<ArrayList<SafeZoneV2>> getSafeZones() {
        return mSafeZoneApi.getSafeZones()
                .map(response -> {
                    ArrayList<SafeZoneV2> zones = new ArrayList<>();
                    // A reply without data yields an empty list rather than null, so callers can
                    // iterate at once.
                    if (response.getData() != null) {
                        zones.addAll(response.getData());
                    }
                    return zones;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<SafeZoneV2>> create(SafeZoneV2 safeZone) {
        return mSafeZoneApi.create(safeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<SafeZoneV2>> update(SafeZoneV2 safeZone) {
        // The path id is taken from the zone itself and unboxed to int, so the zone must already
        // be saved (isNew() false); a null id throws before any request.
        return mSafeZoneApi.update(safeZone.getId(), safeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Void>> delete(Integer id) {
        // Unboxed to the int the path expects, so a null id throws NullPointerException when this
        // is called.
        return mSafeZoneApi.delete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError);
    }
}
