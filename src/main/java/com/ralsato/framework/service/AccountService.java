package com.ralsato.framework.service;

import android.text.TextUtils;

import com.ralsato.framework.api.AccountApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.api.model.RefreshRequest;
import com.ralsato.framework.model.Country;
import com.ralsato.framework.model.Session;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

@Singleton
public class AccountService {

    private final AccountApi mAccountApi;

    @Inject
    public AccountService(AccountApi accountApi) {
        mAccountApi = accountApi;
    }

    public Observable<BaseResponse<List<Country>>> getCountriesV2(String accessToken) {
        return mAccountApi.getCountriesV2(TextUtils.isEmpty(accessToken) ? null : "Bearer " + accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Renews the session with its refresh token, on the calling thread.
     */
    public Response<BaseResponse<Session>> extendToken(String refreshToken) throws IOException {
        return mAccountApi.refreshToken(new RefreshRequest(refreshToken)).execute();
    }
}
