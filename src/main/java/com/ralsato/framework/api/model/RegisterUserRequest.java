/*
 * Carries the sign-up fields as private, final fields with no getters. They leave the app only
 * through reflection-based serialization. The fields are set once in the constructor and cannot
 * change afterwards.
 */
package com.ralsato.framework.api.model;

/** Sign-up: the new account's owner, with the brand, operator and device type of this app. */
public class RegisterUserRequest {

    private final String firstName;
    private final String lastName;
    private final String password;
    private final String email;
    private final String phone;
    /**
     * A primitive int, so some value is always present, 0 if the caller passes 0.
     */
    private final int operatorId;
    /** Base64 picture. */
    private final String photo;
    private final int deviceId;
    private final String streetAddress;
    private final String city;
    /**
     * Like the other ids, an int that can never be null.
     */
    private final int countryId;
    private final int whiteLabelId;

    /**
     * Takes twelve arguments in a fixed order in which neighbours share types. A swap such as
     * operatorId and deviceId, or streetAddress and city, still compiles and goes unnoticed.
     */
    public RegisterUserRequest(String firstName, String lastName, String password, String email, String phone,
                               int operatorId, String photo, int deviceId, String streetAddress, String city,
                               int countryId, int whiteLabelId) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
        this.email = email;
        this.phone = phone;
        this.operatorId = operatorId;
        this.photo = photo;
        this.deviceId = deviceId;
        this.streetAddress = streetAddress;
        this.city = city;
        this.countryId = countryId;
        this.whiteLabelId = whiteLabelId;
    }
}
