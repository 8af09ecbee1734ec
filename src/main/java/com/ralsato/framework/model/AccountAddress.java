/*
 * Holds an account's postal address. Every part is fixed in the constructor and read through
 * getters. It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.ralsato.framework.model;

import java.io.Serializable;

/** The postal address of the user's account, as the profile holds it. */
public class AccountAddress implements Serializable {

    private final String streetAddress;
    private final String city;
    private final String zipCode;
    private final String state;
    /**
     * A primitive int, so it can never be null.
     */
    private final int countryId;

    /**
     * Argument order is street, city, zip code, state, country. Swapping two String arguments
     * still compiles.
     */
    public AccountAddress(String streetAddress, String city, String zipCode, String state, int countryId) {
        this.streetAddress = streetAddress;
        this.city = city;
        this.zipCode = zipCode;
        this.state = state;
        this.countryId = countryId;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getState() {
        return state;
    }

    public int getCountryId() {
        return countryId;
    }
}
