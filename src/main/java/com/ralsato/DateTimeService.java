package com.ralsato;

import com.ralsato.framework.manager.AppPreferencesManager;

/** Dates and times as the user's preferences show them; the screens that format them hold one. */
public class DateTimeService {

    private final AppPreferencesManager preferences;

    public DateTimeService(AppPreferencesManager preferences) {
        this.preferences = preferences;
    }
}
