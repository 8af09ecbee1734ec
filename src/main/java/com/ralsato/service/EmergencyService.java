/*
 * Keeps one repeating refresh per device id in a static map. Starting replaces any refresh already
 * running for that device, and stopping disposes the refresh and removes it.
 */
package com.ralsato.service;

import android.content.Context;

import com.ralsato.framework.model.Device;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Emergency mode of a device: while it is on, the device's position is refreshed (MapService)
 * every half minute.
 */
public final class EmergencyService {

    private static final long REFRESH_SECONDS = 30;
    private static final Map<Integer, Disposable> emergencies = new HashMap<>();

    private EmergencyService() {
    }

    public static void startEmergency(Context context, Device device) {
        // Only the application context is captured by the long-running subscription, so the
        // caller's context is not held.
        Context app = context.getApplicationContext();
        stopEmergency(app, device.getId());
        // Fires at once and then every 30 seconds, each tick starting a MapService refresh on the
        // main thread, until it is disposed.
        emergencies.put(device.getId(), Observable.interval(0, REFRESH_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> MapService.startRefresh(app, device.getId())));
    }

    public static void stopEmergency(Context context, Integer deviceId) {
        Disposable emergency = emergencies.remove(deviceId);
        if (emergency != null) {
            emergency.dispose();
        }
    }
}
