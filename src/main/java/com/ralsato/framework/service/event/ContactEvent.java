/*
 * Groups the immutable result objects of contact operations; each pairs the server's response with
 * what the subscriber needs to act on it, such as a contact id, a device id or loaded data.
 */
package com.ralsato.framework.service.event;

import android.graphics.Bitmap;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.contact.ContactEmergency;

/**
 * What ContactService reports; response tells success, or the server's message on failure.
 */
public class ContactEvent {

    public static class Edit {
        public final BaseResponse<String> response;

        /**
         * The raw argument is stored as BaseResponse<String> without a check; if its data is not a
         * String, the ClassCastException appears only where the data is read as one.
         */
        @SuppressWarnings("unchecked")
        public Edit(BaseResponse response) {
            this.response = response;
        }
    }

    public static class Delete {
        public final BaseResponse response;

        public Delete(BaseResponse response) {
            this.response = response;
        }
    }

    /** theImage is null when the picture could not be loaded. */
    public static class GetImage {
        public final int theContactId;
        public final Bitmap theImage;

        public GetImage(int contactId, Bitmap image) {
            theContactId = contactId;
            theImage = image;
        }

        /**
         * Used for a failed load: the image stays null.
         */
        public GetImage(int contactId) {
            this(contactId, null);
        }
    }

    public static class GetEmergencyContact {
        public final BaseResponse response;
        public final ContactEmergency contactEmergency;

        public GetEmergencyContact(BaseResponse response, ContactEmergency contactEmergency) {
            this.response = response;
            this.contactEmergency = contactEmergency;
        }
    }

    public static class UpdateEmergency {
        public final BaseResponse response;
        /**
         * Tells which device's emergency contact the response belongs to.
         */
        public final int deviceId;

        public UpdateEmergency(BaseResponse response, int deviceId) {
            this.response = response;
            this.deviceId = deviceId;
        }
    }

    public static class AddDevices {
        public final BaseResponse response;

        public AddDevices(BaseResponse response) {
            this.response = response;
        }
    }
}
