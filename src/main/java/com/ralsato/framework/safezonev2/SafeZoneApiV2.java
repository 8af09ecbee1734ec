/*
 * Declares the four Retrofit calls for safe zones: list, create, update by id and delete by id.
 * Each returns an Observable of the server's wrapped reply, and create and update send the whole
 * zone as the request body.
 */
package com.ralsato.framework.safezonev2;

import com.ralsato.framework.api.model.BaseListResponse;
import com.ralsato.framework.api.model.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The signed-in user's safe zones.
 */
public interface SafeZoneApiV2 {

    @GET("v2/safezones")
    Observable<BaseListResponse<SafeZoneV2>> getSafeZones();

    @POST("v2/safezones")
    Observable<BaseResponse<SafeZoneV2>> create(@Body SafeZoneV2 safeZone);

    /**
     * The id goes in the path while the body carries the full zone as well.
     */
    @PUT("v2/safezones/{id}")
    Observable<BaseResponse<SafeZoneV2>> update(@Path("id") int id, @Body SafeZoneV2 safeZone);

    @DELETE("v2/safezones/{id}")
    Observable<BaseResponse<Void>> delete(@Path("id") int id);
}
