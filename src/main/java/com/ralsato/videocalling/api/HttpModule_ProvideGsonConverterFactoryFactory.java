/*
 * Dagger factory for the converter. get() and the static provide method both call the module and
 * pass its result through checkNotNullFromProvides, which throws if the module returns null.
 */
package com.ralsato.videocalling.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supplies the Gson converter from HttpModule. The binding is unscoped, so each get() builds a new
 * converter.
 */
public final class HttpModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
    private final HttpModule module;

    public HttpModule_ProvideGsonConverterFactoryFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public GsonConverterFactory get() {
        // Goes through the static method, so both entry points share the null check.
        return provideGsonConverterFactory(module);
    }

    public static HttpModule_ProvideGsonConverterFactoryFactory create(HttpModule module) {
        return new HttpModule_ProvideGsonConverterFactoryFactory(module);
    }

    public static GsonConverterFactory provideGsonConverterFactory(HttpModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory());
    }
}
