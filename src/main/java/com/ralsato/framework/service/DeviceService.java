/*
 * Fronts four APIs (devices, events, firmware and settings) and keeps one in-memory device list
 * plus two flags: whether it is loaded, and whether that load included settings. Reads go through
 * devices(), which serves a copy of the cache when it can. Otherwise fetchDevices() downloads the
 * list, optionally fetches each device's settings in turn, then replaces the cache on the main
 * thread. The remaining calls are thin io-to-main wrappers; clearListDevices() and a successful
 * registration mark the cache stale.
 */
package com.ralsato.framework.service;

import android.content.Context;

import com.ralsato.framework.api.DeviceApi;
import com.ralsato.framework.api.EventApi;
import com.ralsato.framework.api.OtaApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.api.model.DeviceIMEIRegisterRequest;
import com.ralsato.framework.api.model.DeviceIMEIRegisterResponse;
import com.ralsato.framework.api.model.InitPairingRequest;
import com.ralsato.framework.model.ChildProfile;
import com.ralsato.framework.model.ChildProfileV2;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.LocationHistory;
import com.ralsato.framework.settings.DeviceSettingsApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The signed-in user's devices. The list is cached once fetched: screens read it synchronously
 * through getDeviceList(), and a fetch replaces it. Results arrive on the main thread, which is
 * also the only thread that touches the cache.
 */
@Singleton
public class DeviceService {

    /** The watch event that makes it ring. */
    private static final int EVENT_RING = 2;

    private final DeviceApi mDeviceApi;
    private final EventApi mEventApi;
    private final OtaApi mOtaApi;
    private final DeviceSettingsApi mSettingsApi;
    /**
     * Handed out only as copies, so screens cannot change the list itself, though the Device
     * objects inside are shared.
     */
    private final ArrayList<Device> mDevices = new ArrayList<>();
    /**
     * True once a fetch has filled the cache; cleared by clearListDevices() and by a successful
     * registration.
     */
    private boolean mLoaded;
    /**
     * Whether the last fetch also loaded settings; a cached list without them is fetched again
     * when settings are requested.
     */
    private boolean mLoadedWithSettings;

    @Inject
    public DeviceService(DeviceApi deviceApi, EventApi eventApi, OtaApi otaApi, DeviceSettingsApi settingsApi) {
        mDeviceApi = deviceApi;
        mEventApi = eventApi;
        mOtaApi = otaApi;
        mSettingsApi = settingsApi;
    }

    /** The cached list (a copy); empty before the first fetch and after clearListDevices(). */
    public ArrayList<Device> getDeviceList() {
        // A new ArrayList on each call, so the caller may sort or edit it without affecting the
        // cache.
        return new ArrayList<>(mDevices);
    }

    /** Forgets the cached list, e.g. on sign-out, so the next read fetches it again. */
    public void clearListDevices() {
        mDevices.clear();
        mLoaded = false;
    }

    /**
     * The device list; with refresh, or while nothing is cached, fetched from the server into the
     * cache, else the cached one.
     */
    public Observable<ArrayList<Device>> getDeviceListObservable(boolean refresh) {
        return devices(refresh, false);
    }

    /**
     * As getDeviceListObservable, each device carrying its settings (Device.getSettings()) when
     * withSettings. The context is not needed.
     */
    public Observable<ArrayList<Device>> getDeviceListWithSettingsObservable(Context context, boolean refresh, boolean withSettings) {
        return devices(refresh, withSettings);
    }

    /** The devices the user owns rather than follows as a guest. */
    public Observable<List<Device>> getPrimaryDeviceListObservable() {
        // Built on the unrefreshed read, so it uses the cache when one exists and fetches only
        // while nothing is loaded.
        return getDeviceListObservable(false)
                .map(devices -> {
                    List<Device> primary = new ArrayList<>();
                    for (Device device : devices) {
                        if (!device.isGuest()) {
                            primary.add(device);
                        }
                    }
                    return primary;
                });
    }

    private Observable<ArrayList<Device>> devices(boolean refresh, boolean withSettings) {
        // defer checks the flags at subscription, not when the Observable is built. The cache is
        // used only if refresh is false, the cache is loaded, and settings are either not wanted
        // or already present. For example, refresh false, loaded true and withSettings true after
        // a load without settings leads to a fetch.
        return Observable.defer(() -> !refresh && mLoaded && (mLoadedWithSettings || !withSettings)
                ? Observable.just(getDeviceList())
                : fetchDevices(withSettings));
    }

    private Observable<ArrayList<Device>> fetchDevices(boolean withSettings) {
        // listOf turns a null data list into an empty one, so neither the settings step nor the
        // cache ever sees null.
        Observable<List<Device>> devices = mDeviceApi.getDevices()
                .map(response -> listOf(response.getData()));
        if (withSettings) {
            // concatMap fetches settings one device at a time in list order, so N devices mean N
            // sequential calls and the server's order is kept. toList waits for all of them, and
            // one failing settings call fails the whole fetch with the cache untouched.
            devices = devices.flatMap(list -> Observable.fromIterable(list)
                    .concatMap(device -> mSettingsApi.getSettings(device.getId())
                            .map(settings -> {
                                // Sets the settings on the same Device object that then goes into
                                // the cache.
                                device.setSettings(settings.getData());
                                return device;
                            }))
                    .toList()
                    .toObservable());
        }
        // subscribeOn moves the whole chain, settings calls included, to io; the cache update
        // below comes after observeOn and so runs on the main thread.
        return devices
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> {
                    // Replaces the cache rather than merging, so a device missing from the new
                    // reply disappears from it.
                    mDevices.clear();
                    mDevices.addAll(list);
                    mLoaded = true;
                    mLoadedWithSettings = withSettings;
                    return getDeviceList();
                })
                .doOnError(Timber::d);
    }

    /** One device, fresh from the server. */
    public Observable<Device> getDevice(int id) {
        // Neither reads nor updates the cache; if the reply's data is null, the map makes RxJava
        // signal a NullPointerException error.
        return mDeviceApi.getDevice(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseResponse::getData);
    }

    /** The cached device's first name, or "" for a device not in the cache. */
    public String getDeviceName(int id) {
        for (Device device : mDevices) {
            // Reads the cache directly, so it belongs on the main thread. getId() is checked for
            // null before unboxing, and a matching device with a null name is skipped, so the
            // search goes on to later entries.
            if (device.getId() != null && device.getId() == id && device.getFirstName() != null) {
                return device.getFirstName();
            }
        }
        return "";
    }

    /** Asks the watch for its position; it shows in the device (getDevice) once the watch reports. */
    public Observable<BaseResponse<Void>> requestLocation(int deviceId) {
        return mDeviceApi.locate(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Void>> sendEventToWatch(int deviceId, int event) {
        // Sends the code as the one-entry body {"event": code}; findMyWatch is this call with
        // EVENT_RING.
        return mEventApi.sendEvent(deviceId, Collections.singletonMap("event", event))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Void>> findMyWatch(int deviceId) {
        return sendEventToWatch(deviceId, EVENT_RING);
    }

    public Observable<BaseResponse<Void>> checkDeviceFw(int deviceId) {
        // Its reply carries no data, only the response's outcome.
        return mOtaApi.checkFirmware(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Void>> updateFirmware(int deviceId) {
        return mOtaApi.updateFirmware(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Resets the watch and removes it from the account. */
    public Observable<BaseResponse<Void>> unregisterDevice(int deviceId) {
        // Passes isDelete false, which takes the reset-and-remove path.
        return unregisterDevice(deviceId, false);
    }

    /** With isDelete the device is only removed from the account, not reset. */
    public Observable<BaseResponse<Void>> unregisterDevice(int deviceId, boolean isDelete) {
        // Leaves the cache untouched, so the removed device stays in getDeviceList() until the
        // next fetch.
        return mDeviceApi.unregister(deviceId, isDelete)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<ChildProfile>> getChildProfile(int deviceId) {
        return mDeviceApi.getChildProfile(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Void>> updateChildProfile(int deviceId, ChildProfile profile) {
        return mDeviceApi.updateChildProfile(deviceId, profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Void>> updateChildProfileV2(int deviceId, ChildProfileV2 profile) {
        return mDeviceApi.updateChildProfileV2(deviceId, profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A refused registration arrives as a failed response carrying the server's message. A new
     * device makes the cached list stale, so the next read fetches it.
     */
    public Observable<BaseResponse<DeviceIMEIRegisterResponse>> registerDeviceWithImei(DeviceIMEIRegisterRequest request) {
        // doOnNext fires only for a successful reply, so only success marks the cache stale; a
        // failure, turned into a parsed reply by onErrorReturn, leaves it marked loaded.
        return mDeviceApi.registerWithImei(request)
                .doOnNext(response -> mLoaded = false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError);
    }

    public Observable<BaseResponse<DeviceIMEIRegisterResponse>> registerTrackerWithImei(String imei, InitPairingRequest request) {
        // The imei travels separately from the pairing request; the cache keeps its loaded state.
        return mDeviceApi.registerTracker(imei, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError);
    }

    public Observable<BaseResponse<Void>> sendActivationCodeWithImei(String imei) {
        return mDeviceApi.sendActivationCode(imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The positions reported between two instants in epoch seconds. */
    public Observable<List<LocationHistory>> getLocationHistoryForPeriod(int deviceId, long from, long to) {
        return mDeviceApi.getLocationHistory(deviceId, from, to)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> listOf(response.getData()));
    }

    /** A list response's data; empty when it has none. */
    private static <T> List<T> listOf(List<? extends T> data) {
        // Copies into a new ArrayList, so the result is mutable and independent of the reply's
        // list; the wildcard lets a list of any subtype of T come back as List<T>.
        return data != null ? new ArrayList<>(data) : new ArrayList<>();
    }
}
