/*
 * A read-only result with no setters; both fields are primitives, so missing values read as 0 and
 * false.
 */
package com.ralsato.framework.model.contact;

/**
 * The answer to adding or editing a contact: its id, and whether a guardian's email already has an
 * account.
 */
public class ContactResponse {

    private int id;
    private boolean accountExists;

    public int getId() {
        return id;
    }

    public boolean getAccountExists() {
        return accountExists;
    }
}
