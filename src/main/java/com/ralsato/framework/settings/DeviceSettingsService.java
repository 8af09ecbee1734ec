/*
 * Reads device settings through the v2 GET. It writes them through the v3 PUT, or through
 * SettingsApiV2 for the two status-card switches, and that route answers with the stored settings.
 * The toggles change the passed DeviceSettingsV2 in place before writing, so the caller's object
 * holds the new value whether or not the write succeeds. The service holds only its two injected
 * APIs.
 */
package com.ralsato.framework.settings;

import com.ralsato.framework.api.SettingsApiV2;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.settings.model.DeviceSettingsV2;
import com.ralsato.framework.settings.model.DeviceSettingsV3;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A device's settings: read, written from the watch-settings screen, and the two switches of the
 * map's status card. Results arrive on the main thread.
 */
@Singleton
public class DeviceSettingsService {

    private final DeviceSettingsApi mSettingsApi;
    private final SettingsApiV2 mSettingsApiV2;

    @Inject
    public DeviceSettingsService(DeviceSettingsApi settingsApi, SettingsApiV2 settingsApiV2) {
        mSettingsApi = settingsApi;
        mSettingsApiV2 = settingsApiV2;
    }

    public Single<DeviceSettingsV2> getDeviceSettings(int deviceId) {
        // singleOrError turns the single expected response into a Single. An empty stream errors,
        // and so does a null data, since RxJava 2 rejects a null returned from map.
        return mSettingsApi.getSettings(deviceId)
                .map(BaseResponse::getData)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The device, its settings (getSettings()) read from the server. */
    public Single<Device> getDeviceSettings(Device device) {
        // Sets the settings on the same Device instance and returns it, so every other holder of
        // that object sees the new settings once this succeeds.
        return getDeviceSettings(device.getId())
                .map(settings -> {
                    device.setSettings(settings);
                    return device;
                });
    }

    public Observable<BaseResponse<Void>> updateDeviceSettingsV3(int deviceId, DeviceSettingsV3 settings) {
        return mSettingsApi.updateSettingsV3(deviceId, settings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Switches active (turbo) tracking in the given settings and writes them; answers the settings
     * as stored. The device type does not change the request.
     */
    public Observable<DeviceSettingsV2> toggleActiveTracking(int deviceId, DeviceSettingsV2 settings, boolean enable, int deviceType) {
        settings.setActiveTrackingEnabled(enable);
        return write(deviceId, settings);
    }

    public Observable<DeviceSettingsV2> toggleLostMode(int deviceId, DeviceSettingsV2 settings, boolean enable) {
        settings.setLostModeEnabled(enable);
        return write(deviceId, settings);
    }

    /**
     * getData runs on the main thread here because map comes after observeOn; a null data ends the
     * stream with an error.
     */
    private Observable<DeviceSettingsV2> write(int deviceId, DeviceSettingsV2 settings) {
        return mSettingsApiV2.updateSettings(deviceId, settings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseResponse::getData);
    }
}
