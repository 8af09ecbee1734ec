/*
 * Exposes the account calls: countries, sign-in, token refresh, sign-out, sign-up, email
 * verification and feedback. Every call except token refresh returns an Observable that does the
 * network work on the io scheduler and delivers on the main thread. Token refresh instead blocks
 * the calling thread and returns Retrofit's raw Response, so it cannot run on Android's main
 * thread. Sign-in and sign-up turn failures into parsed error replies, while the other calls let
 * errors reach onError.
 */
package com.ralsato.framework.service;

import android.text.TextUtils;

import com.ralsato.framework.api.AccountApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.api.model.LoginRequest;
import com.ralsato.framework.api.model.LogoutRequest;
import com.ralsato.framework.api.model.RefreshRequest;
import com.ralsato.framework.api.model.RegisterUserRequest;
import com.ralsato.framework.model.BodyEmailVerification;
import com.ralsato.framework.model.Country;
import com.ralsato.framework.model.Session;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

@Singleton
public class AccountService {

    private final AccountApi mAccountApi;

    @Inject
    public AccountService(AccountApi accountApi) {
        mAccountApi = accountApi;
    }

    public Observable<BaseResponse<List<Country>>> getCountriesV2(String accessToken) {
        // A null or empty token passes null instead of a value; otherwise the token is prefixed,
        // so "abc" becomes "Bearer abc".
        return mAccountApi.getCountriesV2(TextUtils.isEmpty(accessToken) ? null : "Bearer " + accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Renews the session with its refresh token, on the calling thread.
     */
    public Response<BaseResponse<Session>> extendToken(String refreshToken) throws IOException {
        // execute() throws IOException on a network failure, but an HTTP error status still
        // returns a Response, so callers check isSuccessful() and the body.
        return mAccountApi.refreshToken(new RefreshRequest(refreshToken)).execute();
    }

    /**
     * A refused sign-in comes as a failed response with the server's message.
     */
    public Observable<BaseResponse<Session>> login(int whiteLabelId, String email, String password, String appVersion) {
        // onErrorReturn comes after observeOn, so the parsed error reply is also delivered on the
        // main thread.
        return mAccountApi.login(new LoginRequest(whiteLabelId, email, password, appVersion))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError);
    }

    /**
     * Callers end the local session first, so the old token goes in the explicit header.
     */
    public Observable<BaseResponse<Void>> logout(String authToken) {
        // Unlike login, failures are not converted, so they reach the subscriber's onError.
        return mAccountApi.logout(authToken, new LogoutRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A refused sign-up comes as a failed response with the server's message.
     */
    public Observable<BaseResponse<Void>> registerUser(RegisterUserRequest request) {
        return mAccountApi.registerUser(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError);
    }

    public Observable<ResponseBody> emailVerification(BodyEmailVerification body) {
        // Returns the raw ResponseBody and leaves parsing to the caller; errors reach onError.
        return mAccountApi.emailVerification(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One multipart form: the text, the time it is about (epoch seconds), one part per device id,
     * the app's log file and each attached file.
     */
    public Observable<ResponseBody> sendFeedBack(File log, String text, List<Integer> deviceIds, Calendar when, List<String> attachmentPaths) {
        // date is epoch seconds by integer division, so 90500 ms gives "90".
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("text", text)
                .addFormDataPart("date", String.valueOf(when.getTimeInMillis() / 1000));
        // Each id becomes its own part under the same name, so three ids give three deviceIds
        // parts; an empty list adds none, and a null list throws NullPointerException.
        for (Integer deviceId : deviceIds) {
            form.addFormDataPart("deviceIds", String.valueOf(deviceId));
        }
        // A missing log file is left out rather than failing the whole request.
        if (log.exists()) {
            form.addFormDataPart("log", log.getName(), RequestBody.create(log, MediaType.get("text/plain")));
        }
        for (String path : attachmentPaths) {
            // Each path becomes a binary part named after its file; OkHttp reads the file only
            // when the body is written.
            File file = new File(path);
            form.addFormDataPart("attachments", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
        }
        return mAccountApi.sendFeedBack(form.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
