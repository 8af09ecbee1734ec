/*
 * Dagger factory that obtains SharedPreferences from AndroidModule each time get() runs.
 */
package com.ralsato.videocalling.api;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AndroidModule module;

    public AndroidModule_ProvideSharedPreferencesFactory(AndroidModule module) {
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(module);
    }

    public static AndroidModule_ProvideSharedPreferencesFactory create(AndroidModule module) {
        return new AndroidModule_ProvideSharedPreferencesFactory(module);
    }

    /**
     * Rejects a null result with NullPointerException. The single shared instance that the
     * component hands to AppRTCAudioManager comes from its DoubleCheck wrapper, not from this
     * method.
     */
    public static SharedPreferences provideSharedPreferences(AndroidModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences());
    }
}
