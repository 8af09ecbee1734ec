/*
 * Formats server instants as local times of day, in the pattern picked by the user's 12- or
 * 24-hour preference.
 */
package com.ralsato;

import com.ralsato.framework.manager.AppPreferencesManager;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Times as the user's settings show them (12 or 24 hours). */
public class DateTimeService {

    private final AppPreferencesManager preferences;

    public DateTimeService(AppPreferencesManager preferences) {
        this.preferences = preferences;
    }

    /** A server time such as "2026-12-14T11:28:09.123Z" as a local time of day. */
    public String formatTime(String utc) {
        // The preference is read on each call, so a changed setting applies at once. Example: an
        // instant at 11:28 UTC, shown in a zone one hour ahead, reads 12:28 or, in an English
        // locale, 12:28 PM. A string that Instant.parse cannot read throws.
        String pattern = preferences.isTime24HoursFormat() ? "HH:mm" : "h:mm a";
        return DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).withZone(ZoneId.systemDefault()).format(Instant.parse(utc));
    }
}
