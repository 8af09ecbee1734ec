/*
 * Reach the list with getData().getContacts(); either step returns null when that level is absent
 * from the answer.
 */
package com.ralsato.framework.model.contact;

import java.util.List;

/**
 * The answer to the contact list: {"data": {"contacts": [...]}}.
 */
public class ContactList {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Contact> contacts;

        public List<Contact> getContacts() {
            return contacts;
        }
    }
}
