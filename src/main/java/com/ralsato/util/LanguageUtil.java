/*
 * Supplies the app's language codes and display choices; in the shown public methods only English
 * is available or offered, and the default code is "en".
 */
package com.ralsato.util;

import com.ralsato.model.AppLanguage;

import java.util.ArrayList;

public class LanguageUtil {

    /**
     * Double-brace initialization makes an anonymous subclass holding just "en".
     * isLanguageAvailable matches codes exactly and case-sensitively, so "EN" is rejected.
     */
    private ArrayList<String> availableLanguages = new ArrayList<String>() {{
        add("en");
    }};

    public boolean isLanguageAvailable(String lang) {
        return availableLanguages.contains(lang);
    }

    /**
     * Returns a new single-entry list on every call, so callers may modify it without affecting
     * later calls.
     */
    public ArrayList<AppLanguage> getLanguages() {
        return getDefaultLanguages();
    }

    public static String getDefaultLanguageCode() {
        return "en";
    }

    private ArrayList<AppLanguage> getDefaultLanguages() {
        return new ArrayList<AppLanguage>() {{
            add(new AppLanguage("en", "English"));
        }};
    }

    private ArrayList<AppLanguage> getCoolpadLanguages() {
        return new ArrayList<AppLanguage>() {{
            add(new AppLanguage("en", "English"));
            add(new AppLanguage("es", "Español"));
            add(new AppLanguage("fr", "Français"));
        }};
    }

    private ArrayList<AppLanguage> getUkidLanguages() {
        return new ArrayList<AppLanguage>() {{
            add(new AppLanguage("en", "English"));
            add(new AppLanguage("hy", "Հայերեն"));
        }};
    }

    private ArrayList<AppLanguage> getFilipLanguages() {
        return new ArrayList<AppLanguage>() {{
            add(new AppLanguage("en", "English"));
            add(new AppLanguage("es", "Español"));
            add(new AppLanguage("fr", "Français"));
        }};
    }
}
