/*
 * A mutable postal address with setters for each part. Unlike AccountAddress, it is neither
 * immutable nor Serializable.
 */
package com.ralsato.framework.model;

public class Address {

    private String streetAddress;
    private String city;
    private String state;
    private String zipCode;
    /**
     * 0 until setCountryId is called.
     */
    private int countryId;

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
