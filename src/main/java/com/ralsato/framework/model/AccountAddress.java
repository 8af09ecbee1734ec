package com.ralsato.framework.model;

/**
 * The address part of a profile update.
 */
public class AccountAddress {

    private final String streetAddress;
    private final String city;
    private final String zipCode;
    private final String state;
    private final Integer countryId;

    public AccountAddress(String streetAddress, String city, String zipCode, String state, Integer countryId) {
        this.streetAddress = streetAddress;
        this.city = city;
        this.zipCode = zipCode;
        this.state = state;
        this.countryId = countryId;
    }
}
