/*
 * Maps each device operation to an HTTP call. Paths are keyed by the server's device id, or by the
 * IMEI for registration steps. Replies come wrapped in BaseResponse or BaseListResponse, except
 * the picture, which is a raw ResponseBody that the caller must read and close. Nothing is sent
 * until the Observable is subscribed.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseListResponse;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.api.model.DeviceIMEIRegisterRequest;
import com.ralsato.framework.api.model.DeviceIMEIRegisterResponse;
import com.ralsato.framework.api.model.InitPairingRequest;
import com.ralsato.framework.model.ChildProfile;
import com.ralsato.framework.model.ChildProfileV2;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.LocationHistory;

import io.reactivex.Observable;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the signed-in user's devices: the list, registration by IMEI, removal,
 * the wearer's profile and the location history.
 */
public interface DeviceApi {
    /**
     * There are no paging parameters: the whole list comes in one response.
     */
    @GET("v2/devices")
    Observable<BaseListResponse<Device>> getDevices();

    /**
     * Fetches one device by the id in the path; the same id keys the profile, location and locate
     * calls.
     */
    @GET("v2/devices/{id}")
    Observable<BaseResponse<Device>> getDevice(@Path("id") int id);

    /**
     * The IMEI travels in the request body here, while registerTracker and sendActivationCode put
     * it in the path.
     */
    @POST("v2/devices/imei")
    Observable<BaseResponse<DeviceIMEIRegisterResponse>> registerWithImei(@Body DeviceIMEIRegisterRequest request);

    /**
     * A tracker is registered first and paired afterwards, when it reports in.
     */
    @POST("v2/devices/tracker/{imei}")
    Observable<BaseResponse<DeviceIMEIRegisterResponse>> registerTracker(@Path("imei") String imei, @Body InitPairingRequest request);

    /**
     * Has the server send the device with this IMEI the code that the user then types in.
     */
    @POST("v2/devices/activation-code/{imei}")
    Observable<BaseResponse<Void>> sendActivationCode(@Path("imei") String imei);

    /**
     * Removes the device from the account; delete=false also resets the watch to its factory state.
     */
    @DELETE("v2/devices/{id}")
    Observable<BaseResponse<Void>> unregister(@Path("id") int id, @Query("delete") boolean delete);

    /**
     * Reads the ChildProfile form from the v2 path, while updateChildProfile writes that form to
     * the unversioned device/{id}/profile path; ChildProfileV2 goes through updateChildProfileV2.
     */
    @GET("v2/devices/{id}/profile")
    Observable<BaseResponse<ChildProfile>> getChildProfile(@Path("id") int id);

    /**
     * The legacy form: birth date in epoch seconds, with relationship and parent's name.
     */
    @PUT("device/{id}/profile")
    Observable<BaseResponse<Void>> updateChildProfile(@Path("id") int id, @Body ChildProfile profile);

    /**
     * Uses the same path as getChildProfile with the newer body type; the reply carries no
     * payload.
     */
    @PUT("v2/devices/{id}/profile")
    Observable<BaseResponse<Void>> updateChildProfileV2(@Path("id") int id, @Body ChildProfileV2 profile);

    /**
     * The positions reported between two instants, given in epoch seconds.
     */
    @GET("v2/devices/{id}/locations")
    Observable<BaseListResponse<LocationHistory>> getLocationHistory(@Path("id") int id, @Query("from") long from, @Query("to") long to);

    /**
     * Asks the watch to report its position now; the position comes later, when the watch reports.
     */
    @POST("v2/devices/{id}/locate")
    Observable<BaseResponse<Void>> locate(@Path("id") int id);

    // Pictures (ImageService)
    @GET("v2/device/image/{id}")
    Observable<ResponseBody> getDevicePicture(@Path("id") int deviceId);
}
