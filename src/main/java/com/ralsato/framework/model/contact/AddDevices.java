/*
 * A request body that adds and removes links in one call: the devices in selectedDevices get the
 * watch as a contact, and the devices in unselectedDevices lose it. The name and phone describe
 * the contact entry. Every field has a setter, so callers build the body one field at a time.
 */
package com.ralsato.framework.model.contact;

import java.util.List;

/**
 * Links a watch (ownerId) as a contact of the selected devices, and unlinks it from the unselected
 * ones.
 */
public class AddDevices {

    /**
     * This is the watch being added as a contact, not one of the devices that receive it.
     */
    private int ownerId;
    private String firstName;
    private String lastName;
    private String phone;
    /**
     * The two lists are independent; nothing here stops an id from appearing in both, or either
     * list from being null.
     */
    private List<Integer> selectedDevices;
    private List<Integer> unselectedDevices;

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<Integer> getSelectedDevices() {
        return selectedDevices;
    }

    public void setSelectedDevices(List<Integer> selectedDevices) {
        this.selectedDevices = selectedDevices;
    }

    public List<Integer> getUnselectedDevices() {
        return unselectedDevices;
    }

    public void setUnselectedDevices(List<Integer> unselectedDevices) {
        this.unselectedDevices = unselectedDevices;
    }
}
