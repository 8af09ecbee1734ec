/*
 * A Parcelable friend request that Android components pass between them. The Parcel constructor
 * and writeToParcel must keep the same field order. otherDevice goes through Java serialization
 * because Device is Serializable rather than Parcelable. There is no public constructor, so
 * instances come only from deserialization or from a parcel through CREATOR.
 */
package com.ralsato.framework.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsato.framework.model.Device;

/**
 * A friend request between one of the user's watches (deviceId) and another watch (otherDevice).
 * Each approval is null until that side has answered.
 */
public class PendingFriend implements Parcelable {

    private int id;
    /**
     * Raw text; PendingFriendStatus lists the names this string is expected to hold, but nothing
     * here converts it.
     */
    private String status;
    private int deviceId;
    private Device otherDevice;
    /**
     * writeValue and readValue keep these nulls across a parcel, which writeInt could not do.
     */
    private Boolean youApproved;
    private Boolean otherApproved;

    protected PendingFriend(Parcel in) {
        id = in.readInt();
        status = in.readString();
        deviceId = in.readInt();
        // Device, and everything it holds, must stay Serializable, or both this read and the
        // matching write fail.
        otherDevice = (Device) in.readSerializable();
        youApproved = (Boolean) in.readValue(Boolean.class.getClassLoader());
        otherApproved = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(status);
        dest.writeInt(deviceId);
        dest.writeSerializable(otherDevice);
        dest.writeValue(youApproved);
        dest.writeValue(otherApproved);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PendingFriend> CREATOR = new Creator<PendingFriend>() {
        @Override
        public PendingFriend createFromParcel(Parcel in) {
            return new PendingFriend(in);
        }

        @Override
        public PendingFriend[] newArray(int size) {
            return new PendingFriend[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public Device getOtherDevice() {
        return otherDevice;
    }

    public Boolean getYouApproved() {
        return youApproved;
    }

    public Boolean getOtherApproved() {
        return otherApproved;
    }
}
