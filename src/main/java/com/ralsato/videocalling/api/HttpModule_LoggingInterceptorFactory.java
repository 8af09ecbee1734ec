/*
 * Dagger factory returning HttpModule's HttpLoggingInterceptor, fetched anew on each get(). In the
 * component it is scoped with DoubleCheck and passed, with the header interceptor, into the
 * OkHttpClient factory.
 */
package com.ralsato.videocalling.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpModule_LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    private final HttpModule module;

    public HttpModule_LoggingInterceptorFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return loggingInterceptor(module);
    }

    public static HttpModule_LoggingInterceptorFactory create(HttpModule module) {
        return new HttpModule_LoggingInterceptorFactory(module);
    }

    /**
     * A null from the module throws NullPointerException here.
     */
    public static HttpLoggingInterceptor loggingInterceptor(HttpModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.loggingInterceptor());
    }
}
