/*
 * A Parcelable contact record that Android components can pass to each other. The short
 * constructor delegates to the full one with a null image and userId. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, and CREATOR is what Android
 * uses to rebuild an instance. Nullable Integer fields travel through readValue and writeValue so
 * that null survives; booleans travel as 0 or 1 ints.
 */
package com.ralsato.framework.model.contact;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's contacts: a person, a guardian (guest) or another watch (device). The picture
 * is sent once as base64 in photo; the loaded picture is kept in image, which Gson skips.
 */
public class Contact implements Parcelable {

    private Integer id;
    private String firstName;
    private String lastName;
    private String phone;
    /**
     * writeIntArray and createIntArray carry a null array across a parcel as null.
     */
    private int[] devices;
    private boolean emergency;
    private boolean primary;
    private boolean guest;
    private String relationship;
    private String email;
    private boolean invitePending;
    private String photo;
    private boolean device;
    /** The watch this contact stands for, when it is a device. */
    private Integer ownerDeviceId;
    /**
     * accountExists and userId travel through the parcel but have no getters here.
     */
    private boolean accountExists;
    private Integer userId;
    /**
     * transient keeps Java serialization from writing the Bitmap, but writeToParcel still carries
     * it with writeParcelable, so a large picture makes the parcel larger.
     */
    private transient Bitmap image;

    public Contact(Integer id, String firstName, String lastName, String phone, int[] devices, boolean emergency,
                   boolean primary, boolean guest, String relationship, String email, boolean invitePending,
                   String photo, boolean device, Integer ownerDeviceId, boolean accountExists) {
        // For callers that have no loaded picture or user id; both stay null.
        this(id, firstName, lastName, phone, devices, emergency, primary, guest, relationship, email, invitePending,
                photo, device, ownerDeviceId, accountExists, null, null);
    }

    public Contact(Integer id, String firstName, String lastName, String phone, int[] devices, boolean emergency,
                   boolean primary, boolean guest, String relationship, String email, boolean invitePending,
                   String photo, boolean device, Integer ownerDeviceId, boolean accountExists, Bitmap image,
                   Integer userId) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.devices = devices;
        this.emergency = emergency;
        this.primary = primary;
        this.guest = guest;
        this.relationship = relationship;
        this.email = email;
        this.invitePending = invitePending;
        this.photo = photo;
        this.device = device;
        this.ownerDeviceId = ownerDeviceId;
        this.accountExists = accountExists;
        this.image = image;
        this.userId = userId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every later field is read from the wrong bytes.
     */
    protected Contact(Parcel in) {
        // readValue with the Integer class loader restores null as well as a number, which readInt
        // could not do.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        firstName = in.readString();
        lastName = in.readString();
        phone = in.readString();
        devices = in.createIntArray();
        // Each boolean is written as 1 or 0, and any nonzero int reads back as true.
        emergency = in.readInt() != 0;
        primary = in.readInt() != 0;
        guest = in.readInt() != 0;
        relationship = in.readString();
        email = in.readString();
        invitePending = in.readInt() != 0;
        photo = in.readString();
        device = in.readInt() != 0;
        ownerDeviceId = (Integer) in.readValue(Integer.class.getClassLoader());
        accountExists = in.readInt() != 0;
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Read last because it is written last; readParcelable returns null when no image was
        // written.
        image = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(phone);
        dest.writeIntArray(devices);
        dest.writeInt(emergency ? 1 : 0);
        dest.writeInt(primary ? 1 : 0);
        dest.writeInt(guest ? 1 : 0);
        dest.writeString(relationship);
        dest.writeString(email);
        dest.writeInt(invitePending ? 1 : 0);
        dest.writeString(photo);
        dest.writeInt(device ? 1 : 0);
        dest.writeValue(ownerDeviceId);
        dest.writeInt(accountExists ? 1 : 0);
        dest.writeValue(userId);
        dest.writeParcelable(image, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild a Contact and newArray to
     * make arrays of them.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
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

    /**
     * Returns the array itself, so a caller that changes it also changes this contact.
     */
    public int[] getDevices() {
        return devices;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isGuest() {
        return guest;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getEmail() {
        return email;
    }

    public boolean isInvitePending() {
        return invitePending;
    }

    public boolean isDevice() {
        return device;
    }

    public Integer getOwnerDeviceId() {
        return ownerDeviceId;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
