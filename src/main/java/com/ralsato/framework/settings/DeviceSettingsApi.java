/*
 * Retrofit endpoints for a device's settings: read through v2 as DeviceSettingsV2 and written
 * through v3 from a DeviceSettingsV3 body, with deviceId filling the {id} path segment.
 */
package com.ralsato.framework.settings;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.settings.model.DeviceSettingsV2;
import com.ralsato.framework.settings.model.DeviceSettingsV3;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit builds the implementation from these annotations; each request is sent when its
 * Observable is subscribed.
 */
public interface DeviceSettingsApi {
    @GET("v2/devices/{id}/settings")
    Observable<BaseResponse<DeviceSettingsV2>> getSettings(@Path("id") int deviceId);

    /**
     * Replaces the settings that DeviceSettingsV3 carries and keeps the others.
     */
    @PUT("v3/devices/{id}/settings")
    Observable<BaseResponse<Void>> updateSettingsV3(@Path("id") int deviceId, @Body DeviceSettingsV3 settings);
}
