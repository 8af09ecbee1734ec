/*
 * One Retrofit endpoint that sends a watch's whole DeviceSettingsV2 by PUT.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.settings.model.DeviceSettingsV2;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The server's answer is wrapped in BaseResponse, so read getData() for the stored settings.
 */
public interface SettingsApiV2 {
    /**
     * Writes the settings in their read form and answers with the settings as now stored.
     */
    @PUT("v2/devices/{id}/settings")
    Observable<BaseResponse<DeviceSettingsV2>> updateSettings(@Path("id") int deviceId, @Body DeviceSettingsV2 settings);
}
