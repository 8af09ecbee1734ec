/*
 * Wraps CallApi for two per-watch calls: asking the watch to place a call, and reading its call
 * log. Both run on the io scheduler and deliver on the main thread; the log call unwraps the reply
 * into a fresh list.
 */
package com.ralsato.framework.service;

import com.ralsato.framework.api.CallApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.CallLogEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Singleton
public class CallService {

    private final CallApi mCallApi;

    @Inject
    public CallService(CallApi callApi) {
        mCallApi = callApi;
    }

    /** Asks the watch to call the user; whether it did comes back later, by push. */
    public Observable<BaseResponse<Void>> requestCallFromDevice(int callType, int deviceId) {
        // The body is a one-entry map keyed "type", so callType 1 sends {"type": 1}.
        return mCallApi.requestCall(deviceId, Collections.singletonMap("type", callType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The watch's calls, newest first; empty when it reported none. */
    public Observable<List<CallLogEntry>> getCallLog(int deviceId) {
        return mCallApi.getCallLog(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .<List<CallLogEntry>>map(response -> response.getData() != null ? new ArrayList<>(response.getData()) : new ArrayList<>());
    }
}
