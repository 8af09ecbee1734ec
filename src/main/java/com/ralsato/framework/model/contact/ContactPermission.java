/*
 * A read-only pair of a contact id and one location flag; the boolean getter is named getLocation,
 * not isLocation.
 */
package com.ralsato.framework.model.contact;

/**
 * Whether a contact may see the location of the user's devices.
 */
public class ContactPermission {

    private int contactId;
    private boolean location;

    public int getContactId() {
        return contactId;
    }

    public boolean getLocation() {
        return location;
    }
}
