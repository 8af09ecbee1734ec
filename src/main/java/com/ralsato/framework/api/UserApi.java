/*
 * Declares the Retrofit endpoints for the signed-in user's profile, permissions, image,
 * preferences, push token registration and password. Several resources have both an older route
 * and a v2 route. The older route returns a Response or raw body, and the v2 route wraps its
 * result in BaseResponse, as with getUserDEPRECATED and getUser, or getUserPreferencesV1 and
 * getUserPreferencesV2. Each method returns an Observable that sends its request on subscription,
 * and some fix Accept-Version headers per method.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseListResponse;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.api.model.GetUserResponseDEPRECATED;
import com.ralsato.framework.api.model.UserProfile;
import com.ralsato.framework.model.user.FcmInfo;
import com.ralsato.framework.model.user.UserAccount;
import com.ralsato.framework.model.user.UserPassword;
import com.ralsato.framework.model.user.UserPermission;
import com.ralsato.framework.model.user.UserPreferences;
import com.ralsato.framework.model.user.UserPrefs;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserApi {

    @GET("v2/user/permissions")
    Observable<BaseListResponse<UserPermission>> getUserPermissions();

    /**
     * The Response wrapper exposes status and headers alongside the parsed body.
     */
    @GET("user/profile")
    Observable<Response<GetUserResponseDEPRECATED>> getUserDEPRECATED();

    @GET("v2/user/profile")
    @Headers({"Accept-Version: v1.0","X-Accept-Version: 1.0"})
    Observable<BaseResponse<UserProfile>> getUser();

    @PUT("v2/user/update")
    @Headers("Accept-Version: v1.01")
    Observable<ResponseBody> updateUserProfile(@Body UserAccount account);

    @POST("v2/user/unregister")
    @Headers("Accept-Version: v1.01")
    Observable<BaseResponse<Void>> unregisterUserProfile();

    /**
     * The older image route identifies the user with a userId query; the v2 route below takes no
     * user argument.
     */
    @GET("user/image")
    Observable<ResponseBody> fetchUserImageDEPRECATED(@Query("userId") int userId);

    @GET("v2/user/image")
    @Headers({"Accept-Version: v1.0","X-Accept-Version: 1.0"})
    Observable<ResponseBody> fetchUserImage();

    /**
     * The leading slash resolves from the host root rather than under the base URL's path.
     */
    @GET("/user/preferences")
    @Headers("Accept-Version: v1.01")
    Observable<Response<UserPreferences>> getUserPreferencesV1();

    @GET("v2/user/preferences")
    Observable<BaseResponse<UserPrefs>> getUserPreferencesV2();

    @POST("user/setGcm")
    Observable<Response<Void>> setGcm(@Body Map<String, String> fcmToken);

    /**
     * Two overloads share this path. The second adds a fixed X-Accept-Version header and lets the
     * caller supply the Authorization value directly.
     */
    @POST("v2/push/register/fcm")
    Observable<BaseResponse<Void>> setFcm(@Body FcmInfo info);

    @POST("v2/push/register/fcm")
    @Headers("X-Accept-Version: 1.0")
    Observable<BaseResponse<Void>> setFcm(@Header("Authorization") String accessToken, @Body FcmInfo info);

    @POST("/user/updatePreferences")
    @Headers("Accept-Version: v1.01")
    Observable<ResponseBody> updatePreferencesV1(@Body UserPreferences pref);

    /**
     * The V2 update takes UserPrefs while V1 takes UserPreferences, so each route needs its own
     * model.
     */
    @POST("v2/user/preferences")
    Observable<BaseResponse<Void>> updatePreferencesV2(@Body UserPrefs pref);

    /**
     * Posts a UserPassword to the set route, which is separate from the change route that
     * AccountApi uses.
     */
    @POST("v2/password/set")
    Observable<BaseResponse<Void>> changePassword(@Body UserPassword pref);

}
