/*
 * Turns UserApi calls for the signed-in user into RxJava streams that run on the io scheduler and
 * deliver on the Android main thread. Reads unwrap the response data into a User or a UserEvent.
 * The profile update and the password change turn errors into emitted values, while the other
 * calls pass errors to onError. The service holds only the injected UserApi.
 */
package com.ralsato.framework.service;

import com.ralsato.framework.api.UserApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.api.model.UserProfile;
import com.ralsato.framework.model.user.User;
import com.ralsato.framework.model.user.UserAccount;
import com.ralsato.framework.model.user.UserPassword;
import com.ralsato.framework.model.user.UserPrefs;
import com.ralsato.framework.service.event.UserEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user's profile and preferences.
 */
@Singleton
public class UserService {

    private final UserApi mUserApi;

    @Inject
    public UserService(UserApi userApi) {
        mUserApi = userApi;
    }

    /**
     * The response data is copied into a User by toUser; that copy runs on the io thread because
     * map comes before observeOn.
     */
    public Observable<User> getUserV2() {
        return mUserApi.getUser()
                .map(response -> toUser(response.getData()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserEvent.GetPreferencesV2> getPreferencesV2() {
        return mUserApi.getUserPreferencesV2()
                .map(response -> new UserEvent.GetPreferencesV2(response.getData()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The response body is discarded: emitting the empty UpdatePreferencesV2 event is itself the
     * success signal, and a failure reaches onError.
     */
    public Observable<UserEvent.UpdatePreferencesV2> updatePreferencesV2(UserPrefs preferences) {
        return mUserApi.updatePreferencesV2(preferences)
                .map(response -> new UserEvent.UpdatePreferencesV2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Void>> unregisterUserProfile() {
        return mUserApi.unregisterUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A refused update is folded into the event, with the server's message.
     */
    public Observable<UserEvent.UpdateV2> updateUserProfile(UserAccount account) {
        // The body is ignored and replaced by the shared SUCCESS response. tryParsingApiError
        // turns any error, network failures included, into an event, so the stream then completes
        // and subscribers never get onError.
        return mUserApi.updateUserProfile(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(body -> new UserEvent.UpdateV2(BaseResponse.Companion.getSUCCESS()))
                .onErrorReturn(e -> new UserEvent.UpdateV2(BaseResponse.Companion.tryParsingApiError(e)));
    }

    /**
     * A refused change comes as a failed response with the server's message.
     */
    public Observable<BaseResponse<Void>> changePassword(UserPassword password) {
        return mUserApi.changePassword(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError);
    }

    private static User toUser(UserProfile profile) {
        User user = new User();
        // id is assigned as a field while the others go through setters; only these six values are
        // copied, so every other User field keeps its default.
        user.id = profile.getId();
        user.setFirstName(profile.getFirstName());
        user.setLastName(profile.getLastName());
        user.setEmail(profile.getEmail());
        user.setPhone(profile.getPhone());
        user.setAddress(profile.getAddress());
        return user;
    }
}
