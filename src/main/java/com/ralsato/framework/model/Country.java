/*
 * Holds a country as the server describes it: an id, a display name, its region code and its
 * dialling code, all read through getters with no setters.
 */
package com.ralsato.framework.model;

public class Country {

    private int id;
    private String name;
    /** ISO 3166 region, as libphonenumber names it. */
    private String countryCode;
    /** Dialling code. */
    private int code;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getCode() {
        return code;
    }
}
