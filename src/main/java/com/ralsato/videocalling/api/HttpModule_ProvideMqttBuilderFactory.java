/*
 * Obtains its two dependencies only when get() is called, not when the factory is built. It hands
 * them to the module's provideMqttBuilder and rejects a null result through
 * checkNotNullFromProvides. create is the static way to build the factory from the module and its
 * providers.
 */
package com.ralsato.videocalling.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance from HttpModule with the client and the Gson converter. The component
 * wraps this in DoubleCheck, so only one is built.
 */
public final class HttpModule_ProvideMqttBuilderFactory implements Factory<Retrofit> {
    private final HttpModule module;

    /**
     * Held as a Provider rather than a client, so the client is only obtained on demand.
     */
    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    public HttpModule_ProvideMqttBuilderFactory(HttpModule module, Provider<OkHttpClient> httpClientProvider,
                                                Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        // The client is fetched before the converter. Because the converter binding is unscoped,
        // each call here also gets a fresh converter.
        return provideMqttBuilder(module, httpClientProvider.get(), gsonConverterFactoryProvider.get());
    }

    public static HttpModule_ProvideMqttBuilderFactory create(HttpModule module, Provider<OkHttpClient> httpClientProvider,
                                                              Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        return new HttpModule_ProvideMqttBuilderFactory(module, httpClientProvider, gsonConverterFactoryProvider);
    }

    public static Retrofit provideMqttBuilder(HttpModule instance, OkHttpClient httpClient, GsonConverterFactory gsonConverterFactory) {
        return Preconditions.checkNotNullFromProvides(instance.provideMqttBuilder(httpClient, gsonConverterFactory));
    }
}
