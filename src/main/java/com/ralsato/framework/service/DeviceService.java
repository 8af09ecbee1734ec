package com.ralsato.framework.service;

import android.content.Context;

import com.ralsato.framework.api.DeviceApi;
import com.ralsato.framework.model.Device;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

/**
 * The signed-in user's devices.
 */
@Singleton
public class DeviceService {

    private final DeviceApi mDeviceApi;
    private List<Device> mDevices = new ArrayList<>();

    @Inject
    public DeviceService(DeviceApi deviceApi) {
        mDeviceApi = deviceApi;
    }

    public Observable<List<Device>> getDeviceListWithSettingsObservable(Context context, boolean refresh, boolean withSettings) {
        return Observable.just(mDevices);
    }
}
