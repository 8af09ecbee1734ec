package com.ralsato.videocalling.api

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.ralsato.videocalling.realui.BaseActivity
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dependencies from the android architecture that depend on the application object and/or the context
 * should be treated inside this module.
 */
@Module
internal class AndroidModule(
        private val application: Application,
        private val baseActivity: Class<out BaseActivity>
) {
    @Provides
    @Singleton
    fun provideApplicationContext(): Context {
        // The application context outlives any activity, so a singleton can hold it without
        // keeping an activity alive.
        return application.applicationContext
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(): SharedPreferences {
        // The file name is the package name with a fixed suffix appended, so each app gets its own
        // private preferences file.
        return application.getSharedPreferences(application.packageName + "PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun provideBaseActivity(): Class<out BaseActivity> {
        return baseActivity
    }
}
