/*
 * A write-only request element: the constructor sets it once, it has no getters, and only
 * serialization reads it.
 */
package com.ralsato.framework.model.contact;

/**
 * Whether a contact may see one device's location.
 */
public class UpdateContactPermissionFields {

    private int deviceId;
    private boolean active;

    public UpdateContactPermissionFields(int deviceId, boolean active) {
        this.deviceId = deviceId;
        this.active = active;
    }
}
