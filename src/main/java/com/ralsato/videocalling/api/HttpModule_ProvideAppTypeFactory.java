/*
 * Dagger factory for the AppType held by HttpModule. Both get() and the static provideAppType
 * consult the module each time and throw NullPointerException on a null result.
 */
package com.ralsato.videocalling.api;

import com.ralsato.videocalling.AppType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideAppTypeFactory implements Factory<AppType> {
    private final HttpModule module;

    public HttpModule_ProvideAppTypeFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public AppType get() {
        return provideAppType(module);
    }

    public static HttpModule_ProvideAppTypeFactory create(HttpModule module) {
        return new HttpModule_ProvideAppTypeFactory(module);
    }

    /**
     * The component calls this method directly rather than through a provider.
     */
    public static AppType provideAppType(HttpModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppType());
    }
}
