/*
 * Calls VideoCallingService's constructor directly with the API and the app type, each taken from
 * its provider at get() time.
 */
package com.ralsato.videocalling.api;

import com.ralsato.videocalling.AppType;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds VideoCallingService through its @Inject constructor. Unscoped: each get() builds a new
 * service around the shared API.
 */
public final class VideoCallingService_Factory implements Factory<VideoCallingService> {
    /**
     * Both providers are read on every get(), so each new service gets whatever instance the API
     * binding hands out.
     */
    private final Provider<VideoCallingApi> videoCallingApiProvider;

    private final Provider<AppType> appTypeProvider;

    public VideoCallingService_Factory(Provider<VideoCallingApi> videoCallingApiProvider, Provider<AppType> appTypeProvider) {
        this.videoCallingApiProvider = videoCallingApiProvider;
        this.appTypeProvider = appTypeProvider;
    }

    @Override
    public VideoCallingService get() {
        return newInstance(videoCallingApiProvider.get(), appTypeProvider.get());
    }

    public static VideoCallingService_Factory create(Provider<VideoCallingApi> videoCallingApiProvider, Provider<AppType> appTypeProvider) {
        return new VideoCallingService_Factory(videoCallingApiProvider, appTypeProvider);
    }

    public static VideoCallingService newInstance(VideoCallingApi videoCallingApi, AppType appType) {
        // A constructor can't return null, so unlike the module factories there is no null check
        // here.
        return new VideoCallingService(videoCallingApi, appType);
    }
}
