/*
 * Holds the profile fields with no setters or constructor, so only reflection fills them.
 */
package com.ralsato.framework.api.model;

import com.ralsato.framework.model.AccountAddress;

/** The signed-in user's profile as v2/user/profile sends it. */
public class UserProfile {

    /**
     * Stays 0 when the reply has no id.
     */
    private int id;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    /**
     * Null when the reply carries no address object.
     */
    private AccountAddress address;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public AccountAddress getAddress() {
        return address;
    }
}
