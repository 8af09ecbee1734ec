/*
 * Has two routes: setLanguage changes the process's default Locale, while updateResources wraps a
 * context so its resources use the saved language.
 */
package com.ralsato.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ralsato.RalsaToApplication;

import java.util.Locale;

/**
 * Applies the language chosen in the app, whatever the device's own language.
 */
public final class AppLocaleManager {

    private AppLocaleManager() {
    }

    public static void setLanguage(String language) {
        // A null or empty language leaves the default Locale as it was.
        if (!TextUtils.isEmpty(language)) {
            Locale.setDefault(new Locale(language));
        }
    }

    public static Context updateResources(Context context) {
        String language = RalsaToApplication.getApplication().getAppPrefsManager().getSelectedLanguage();
        // With no saved language the context is returned as is, keeping the device's language.
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        // Works on a copy, so the passed context's own configuration stays untouched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
