/*
 * Logs foreground and background changes. It acts only once it is added as an observer of a
 * lifecycle, whose owner reaching started or stopped triggers onStart and onStop.
 */
package com.ralsato;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import timber.log.Timber;

/**
 * Notes when the app as a whole comes to the foreground or goes to the background.
 */
public class AppLifecycleObserver implements DefaultLifecycleObserver {

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Timber.i("App in foreground");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Timber.i("App in background");
    }
}
