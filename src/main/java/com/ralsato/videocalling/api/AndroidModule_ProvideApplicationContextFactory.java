/*
 * Dagger factory that asks AndroidModule for the application Context on every get(), with no
 * caching of its own.
 */
package com.ralsato.videocalling.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideApplicationContextFactory implements Factory<Context> {
    private final AndroidModule module;

    public AndroidModule_ProvideApplicationContextFactory(AndroidModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideApplicationContext(module);
    }

    public static AndroidModule_ProvideApplicationContextFactory create(AndroidModule module) {
        return new AndroidModule_ProvideApplicationContextFactory(module);
    }

    /**
     * Throws NullPointerException if the module returns null, so a missing context fails at
     * injection rather than later.
     */
    public static Context provideApplicationContext(AndroidModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext());
    }
}
