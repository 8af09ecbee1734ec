/*
 * Immutable pair of a language id and the name shown for it; both are set once in the constructor.
 */
package com.ralsato.model;

public class AppLanguage {

    private final String id;
    private final String displayName;

    public AppLanguage(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
