package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Firmware over the air.
 */
public interface OtaApi {
    /**
     * Asks the watch to look for a newer firmware.
     */
    @POST("v2/devices/{id}/fw/check")
    Observable<BaseResponse<Void>> checkFirmware(@Path("id") int deviceId);

    /**
     * Has the watch install the firmware it has ready (Device.isOtaReady()).
     */
    @POST("v2/devices/{id}/fw/update")
    Observable<BaseResponse<Void>> updateFirmware(@Path("id") int deviceId);
}
