/*
 * Dagger factory exposing the BaseActivity subclass chosen by AndroidModule, as a Class object
 * rather than an instance.
 */
package com.ralsato.videocalling.api;

import com.ralsato.videocalling.realui.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideBaseActivityFactory implements Factory<java.lang.Class<? extends BaseActivity>> {
    private final AndroidModule module;

    public AndroidModule_ProvideBaseActivityFactory(AndroidModule module) {
        this.module = module;
    }

    @Override
    public Class<? extends BaseActivity> get() {
        return provideBaseActivity(module);
    }

    public static AndroidModule_ProvideBaseActivityFactory create(AndroidModule module) {
        return new AndroidModule_ProvideBaseActivityFactory(module);
    }

    /**
     * Each call reads the module again, and a null Class makes checkNotNullFromProvides throw
     * NullPointerException. The component wraps this factory in DoubleCheck, so there the module
     * is read once.
     */
    public static Class<? extends BaseActivity> provideBaseActivity(AndroidModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBaseActivity());
    }
}
