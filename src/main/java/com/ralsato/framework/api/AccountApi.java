/*
 * Declares the Retrofit endpoints for account flows: country list, email verification checks,
 * token login and refresh, SSO login, logout, registration, password change, feedback and
 * analytics. Each Observable method sends its request only when subscribed; refreshToken is the
 * one method returning a Call, which can be executed synchronously or enqueued. Paths that start
 * with a slash resolve from the host root of the base URL, while the others are appended to the
 * base URL's path. Some endpoints fix version headers per method or take the Authorization value
 * as an argument.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.Analytics;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.api.model.LoginRequest;
import com.ralsato.framework.api.model.LoginRequestSSO;
import com.ralsato.framework.api.model.LogoutRequest;
import com.ralsato.framework.api.model.RefreshRequest;
import com.ralsato.framework.api.model.RegisterGabbUserRequest;
import com.ralsato.framework.api.model.RegisterUserRequest;
import com.ralsato.framework.api.model.UpdatePasswordRequest;
import com.ralsato.framework.model.BodyEmailVerification;
import com.ralsato.framework.model.Country;
import com.ralsato.framework.model.LoginReply;
import com.ralsato.framework.model.Session;
import com.ralsato.framework.model.WhiteLabel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountApi {
    /**
     * The caller passes the whole Authorization header value; Retrofit sends it unchanged.
     */
    @GET("v2/countries")
    @Headers({"X-Accept-Version: 1.0","Accept-Version: v1.0"})
    Observable<BaseResponse<List<Country>>> getCountriesV2(@Header("Authorization") String authHeader);

    @Headers("Accept-Version: v1.02")
    @POST("/user/isVerified")
    Observable<Response<Void>> isEmailVerified(@Body Map<String, String> body);

    @POST("/v2/analytics")
    Observable<ResponseBody> sendAnalytics(@Body Analytics analytics);

    /**
     * Relative-path v2 form of the check above, with its result wrapped in BaseResponse instead of
     * a bare Response.
     */
    @Headers({"X-Accept-Version: 1.0","Accept-Version: v1.0"})
    @POST("v2/user/isVerified")
    Observable<BaseResponse<Void>> isEmailVerifiedV2(@Body Map<String, String> body);

    /**
     * Returns a Session inside BaseResponse; both refresh endpoints return the same type.
     */
    @POST("v2/token")
    Observable<BaseResponse<Session>> login(@Body LoginRequest loginRequest);

    @POST("v2/sso/gabb")
    Observable<LoginReply> ssoLogin(@Body LoginRequestSSO loginRequest);

    /**
     * Pairs an explicit Authorization value with a LogoutRequest body.
     */
    @Headers("Accept-Version: v1.0")
    @POST("v2/logout")
    Observable<BaseResponse<Void>> logout(@Header("Authorization") String authToken, @Body LogoutRequest logoutRequest);

    @POST("v2/user/register")
    Observable<BaseResponse<Void>> registerUser(@Body RegisterUserRequest registerUserRequest);

    @POST("v2/user/register/gabb")
    Observable<BaseResponse<Void>> registerGabbUser(@Body RegisterGabbUserRequest registerGabbUserRequest);

    /**
     * Same path and body as refreshToken below; this form plugs into Rx chains.
     */
    @POST("v2/token/refresh")
    Observable<BaseResponse<Session>> refreshTokenObservable(@Body RefreshRequest request);

    /**
     * A Call can be run with execute() on the current thread, unlike the Observable form.
     */
    @POST("v2/token/refresh")
    Call<BaseResponse<Session>> refreshToken(@Body RefreshRequest request);

    /**
     * Takes a raw RequestBody, so the caller chooses the content type and encoding.
     */
    @POST("/v2/feedback")
    Observable<ResponseBody> sendFeedBack(@Body RequestBody body);

    @POST("v2/password/change")
    Observable<ResponseBody> updatePassword(@Body UpdatePasswordRequest updateRequest);

    @POST("/v2/user/emailVerification")
    Observable<ResponseBody> emailVerification(@Body BodyEmailVerification body);

    /**
     * Root-level legacy path with its own version header and an explicit Authorization value.
     */
    @Headers("Accept-Version: v1.02")
    @POST("/user/emailVerification")
    Observable<Response<Void>> resendEmailVerification(@Header("Authorization") String authToken, @Body WhiteLabel body);
}
