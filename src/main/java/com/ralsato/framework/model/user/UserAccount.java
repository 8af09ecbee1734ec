/*
 * Collects the profile fields through setters only; the class never reads them back, and any field
 * left unset stays null.
 */
package com.ralsato.framework.model.user;

import com.ralsato.framework.model.AccountAddress;

/** The profile edit sent to v2/user/update. */
public class UserAccount {

    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String photo;
    /**
     * The address stays one nested AccountAddress, unlike User, which exposes its parts through
     * flat getters.
     */
    private AccountAddress address;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** Base64 picture; an empty string removes it. */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setAddress(AccountAddress address) {
        this.address = address;
    }
}
