/*
 * Keeps the user's identity, contact details, password, picture and address in one serializable
 * object. The address is held as an AccountAddress but is exposed only through flat getters that
 * pass each part through. When no address is set they return null, or 0 for the country id, so
 * callers never have to check the address themselves.
 */
package com.ralsato.framework.model.user;

import com.ralsato.framework.model.AccountAddress;

import java.io.Serializable;

/**
 * The signed-in user. Sign-up fills it before any session exists, with the password that the
 * email confirmation step signs in with; the profile call fills it without one.
 */
public class User implements Serializable {

    /**
     * id is a public field with a getter but no setter, so it can only be set by writing the field
     * directly.
     */
    public int id;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Stored like the other fields, so Java serialization of a User carries the password too.
     */
    private String password;
    private String phone;
    private String photo;
    private AccountAddress address;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** Base64 picture, as sign-up and the profile edit send it. */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * The address has no getter of its own; it is read only through the flat getters below.
     */
    public void setAddress(AccountAddress address) {
        this.address = address;
    }

    public String getStreetAddress() {
        return address == null ? null : address.getStreetAddress();
    }

    public String getCity() {
        return address == null ? null : address.getCity();
    }

    public String getZipCode() {
        return address == null ? null : address.getZipCode();
    }

    public String getState() {
        return address == null ? null : address.getState();
    }

    public int getCountryId() {
        return address == null ? 0 : address.getCountryId();
    }
}
