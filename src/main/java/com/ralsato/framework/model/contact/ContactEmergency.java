/*
 * Maps the emergency-contact answer: each ContactEmergencyItem pairs a device id with a slim
 * nested Contact that holds only an id and names. That nested Contact is a separate class from
 * contact.Contact and cannot be used where the full one is expected.
 */
package com.ralsato.framework.model.contact;

import java.util.List;

/**
 * The emergency (SOS) contact of each device: {"data": [{"deviceId": …, "contact": {…}}]}.
 */
public class ContactEmergency {

    private List<ContactEmergencyItem> data;

    public List<ContactEmergencyItem> getData() {
        return data;
    }

    public static class ContactEmergencyItem {

        private int deviceId;
        private Contact contact;

        public int getDeviceId() {
            return deviceId;
        }

        public Contact getContact() {
            return contact;
        }

        public static class Contact {

            /**
             * A primitive int, so a missing id reads as 0.
             */
            private int id;
            private String firstName;
            private String lastName;

            public int getId() {
                return id;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }
        }
    }
}
