/*
 * Pairs a language id with its display name; with getters only, neither value changes after the
 * object is built.
 */
package com.ralsato.framework.settings.model;

import java.io.Serializable;

/**
 * A language the watch offers, as the watch reports it.
 */
public class SupportedLanguage implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
