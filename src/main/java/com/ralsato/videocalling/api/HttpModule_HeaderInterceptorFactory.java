/*
 * Dagger factory that forwards to HttpModule.headerInterceptor() on every get() and rejects a null
 * result with NullPointerException. The component caches it through DoubleCheck before passing it
 * to the HTTP client factory.
 */
package com.ralsato.videocalling.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class HttpModule_HeaderInterceptorFactory implements Factory<Interceptor> {
    private final HttpModule module;

    public HttpModule_HeaderInterceptorFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public Interceptor get() {
        return headerInterceptor(module);
    }

    public static HttpModule_HeaderInterceptorFactory create(HttpModule module) {
        return new HttpModule_HeaderInterceptorFactory(module);
    }

    public static Interceptor headerInterceptor(HttpModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.headerInterceptor());
    }
}
