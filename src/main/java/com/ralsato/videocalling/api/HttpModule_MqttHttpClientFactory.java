/*
 * Dagger factory that builds the OkHttpClient from HttpModule, using a logging interceptor and a
 * header interceptor that it receives as providers. Dependencies are resolved in get(), not in the
 * constructor, so creating the factory does not build either interceptor.
 */
package com.ralsato.videocalling.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpModule_MqttHttpClientFactory implements Factory<OkHttpClient> {
    private final HttpModule module;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    private final Provider<Interceptor> headerInterceptorProvider;

    public HttpModule_MqttHttpClientFactory(HttpModule module,
                                            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                            Provider<Interceptor> headerInterceptorProvider) {
        this.module = module;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.headerInterceptorProvider = headerInterceptorProvider;
    }

    /**
     * Both interceptors are requested on every call. Because the component scopes them, repeated
     * calls reuse the same interceptor objects, even though this factory by itself would build a
     * new client each time.
     */
    @Override
    public OkHttpClient get() {
        return mqttHttpClient(module, loggingInterceptorProvider.get(), headerInterceptorProvider.get());
    }

    public static HttpModule_MqttHttpClientFactory create(HttpModule module,
                                                          Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                                          Provider<Interceptor> headerInterceptorProvider) {
        return new HttpModule_MqttHttpClientFactory(module, loggingInterceptorProvider, headerInterceptorProvider);
    }

    /**
     * Static entry point for callers that already hold both interceptors; a null client from the
     * module throws NullPointerException.
     */
    public static OkHttpClient mqttHttpClient(HttpModule instance, HttpLoggingInterceptor loggingInterceptor, Interceptor headerInterceptor) {
        return Preconditions.checkNotNullFromProvides(instance.mqttHttpClient(loggingInterceptor, headerInterceptor));
    }
}
