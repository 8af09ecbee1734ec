/*
 * A request body wrapping one UpdateContactPermissionFields per device; it keeps the list that was
 * passed in rather than a copy, and exposes no getter.
 */
package com.ralsato.framework.model.contact;

import java.util.List;

/**
 * A contact's location permission for each of the user's devices.
 */
public class UpdateContactPermissionRequest {

    private List<UpdateContactPermissionFields> permissions;

    public UpdateContactPermissionRequest(List<UpdateContactPermissionFields> permissions) {
        this.permissions = permissions;
    }
}
