/*
 * Takes the Retrofit instance from its provider at each get() and lets the module turn it into a
 * VideoCallingApi. A null from the module throws through checkNotNullFromProvides.
 */
package com.ralsato.videocalling.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the call API (parent or device paths) from HttpModule with the Retrofit instance. The
 * component wraps this in DoubleCheck, so only one is created.
 */
public final class HttpModule_ProvideVideoCallApiFactory implements Factory<VideoCallingApi> {
    private final HttpModule module;

    /**
     * Because Retrofit comes from this provider, that binding's own scoping decides whether every
     * API shares one Retrofit.
     */
    private final Provider<Retrofit> builderProvider;

    public HttpModule_ProvideVideoCallApiFactory(HttpModule module, Provider<Retrofit> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public VideoCallingApi get() {
        return provideVideoCallApi(module, builderProvider.get());
    }

    public static HttpModule_ProvideVideoCallApiFactory create(HttpModule module, Provider<Retrofit> builderProvider) {
        return new HttpModule_ProvideVideoCallApiFactory(module, builderProvider);
    }

    public static VideoCallingApi provideVideoCallApi(HttpModule instance, Retrofit builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideVideoCallApi(builder));
    }
}
