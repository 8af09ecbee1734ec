/*
 * A request body holding only a contact id; the constructor sets it, and only serialization reads
 * it.
 */
package com.ralsato.framework.model.contact;

/**
 * The contact to make a device's emergency (SOS) contact.
 */
public class UpdateEmergency {

    private int contactId;

    public UpdateEmergency(int contactId) {
        this.contactId = contactId;
    }
}
