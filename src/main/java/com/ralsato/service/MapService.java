/*
 * Each refresh reads the device once and requests a location. It then polls the device every
 * second through concatMap, so reads never overlap, and keeps the first poll whose GPS date passes
 * isNewer. take(1) ends the polling. Every refresh's subscription sits in one static
 * CompositeDisposable.
 */
package com.ralsato.service;

import android.content.Context;
import android.content.Intent;

import com.ralsato.RalsaToApplication;
import com.ralsato.framework.service.DeviceService;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

/**
 * Refreshes a device's position on request: asks the watch to locate itself, then reads the device
 * until it has reported a newer position, and tells the app with the broadcast
 * ACTION_LOCATION_UPDATED (extra EXTRA_DEVICE_ID). It gives up silently after a minute.
 */
public final class MapService {

    public static final String ACTION_LOCATION_UPDATED = "com.ralsato.action.location.updated";
    public static final String EXTRA_DEVICE_ID = "deviceId";

    private static final long POLL_SECONDS = 1;
    private static final long GIVE_UP_SECONDS = 60;
    private static final CompositeDisposable refreshes = new CompositeDisposable();

    private MapService() {
    }

    public static void startRefresh(Context context, Integer deviceId) {
        Context app = context.getApplicationContext();
        DeviceService devices = RalsaToApplication.getServiceComponent().getDeviceService();
        // The timeout counts from subscription to the first device emitted; after 60 seconds the
        // stream errors, and the error handler only logs it. setPackage keeps the broadcast within
        // this app.
        refreshes.add(devices.getDevice(deviceId)
                .flatMap(before -> devices.requestLocation(deviceId)
                        .flatMap(sent -> Observable.interval(POLL_SECONDS, TimeUnit.SECONDS)
                                .concatMap(tick -> devices.getDevice(deviceId)))
                        .filter(now -> isNewer(now.getGpsDate(), before.getGpsDate())))
                .take(1)
                .timeout(GIVE_UP_SECONDS, TimeUnit.SECONDS)
                .subscribe(device -> app.sendBroadcast(new Intent(ACTION_LOCATION_UPDATED)
                                .setPackage(app.getPackageName())
                                .putExtra(EXTRA_DEVICE_ID, deviceId.intValue())),
                        error -> Timber.w(error, "Location refresh of device %d ended", deviceId)));
    }

    private static boolean isNewer(Date now, Date before) {
        // A null current date never counts. With no earlier date any date counts; otherwise it
        // must be strictly later, so an equal date keeps the polling going.
        return now != null && (before == null || now.after(before));
    }
}
