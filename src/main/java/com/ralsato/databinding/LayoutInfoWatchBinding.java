/*
 * Binds a watch information bar: a RelativeLayout root holding left and right sections, a child
 * name, and text views for the device address, city, GPS date and battery. The inflate methods
 * inflate the layout and call bind, which can also wrap an existing view. bind takes the root
 * itself as LayoutChildBar, resolves the other eight children by id in order, and throws an
 * exception naming the first one it cannot find.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

public final class LayoutInfoWatchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the same view as rootView, because bind assigns it from the root, not from an id
     * lookup.
     */
    @NonNull
    public final RelativeLayout LayoutChildBar;

    @NonNull
    public final TextView childName;

    @NonNull
    public final TextView deviceAddress;

    @NonNull
    public final TextView deviceBatteryLabel;

    @NonNull
    public final TextView deviceBatteryLevel;

    @NonNull
    public final TextView deviceCity;

    @NonNull
    public final TextView deviceGpsDate;

    @NonNull
    public final RelativeLayout layoutLeft;

    @NonNull
    public final RelativeLayout layoutRight;

    private LayoutInfoWatchBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout LayoutChildBar, @NonNull TextView childName,
            @NonNull TextView deviceAddress, @NonNull TextView deviceBatteryLabel,
            @NonNull TextView deviceBatteryLevel, @NonNull TextView deviceCity,
            @NonNull TextView deviceGpsDate, @NonNull RelativeLayout layoutLeft,
            @NonNull RelativeLayout layoutRight) {
        this.rootView = rootView;
        this.LayoutChildBar = LayoutChildBar;
        this.childName = childName;
        this.deviceAddress = deviceAddress;
        this.deviceBatteryLabel = deviceBatteryLabel;
        this.deviceBatteryLevel = deviceBatteryLevel;
        this.deviceCity = deviceCity;
        this.deviceGpsDate = deviceGpsDate;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInfoWatchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and without layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInfoWatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this returns the layout root, and bind always receives that
        // root rather than the parent.
        View root = inflater.inflate(R.layout.layout_info_watch, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent makes this
            // throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInfoWatchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Casting before any lookup means a root that is not a RelativeLayout throws
            // ClassCastException at once, and LayoutChildBar can never be the id reported missing.
            RelativeLayout LayoutChildBar = (RelativeLayout) rootView;
            // Lookup order decides what is reported: if both device_city and layoutRight are
            // absent, the break leaves id at R.id.device_city.
            id = R.id.childName;
            TextView childName = ViewBindings.findChildViewById(rootView, id);
            if (childName == null) {
                break missingId;
            }

            id = R.id.device_address;
            TextView deviceAddress = ViewBindings.findChildViewById(rootView, id);
            if (deviceAddress == null) {
                break missingId;
            }

            // Ids mix naming styles, and a field drops each underscore and capitalises the letter
            // after it, so device_batteryLabel becomes deviceBatteryLabel.
            id = R.id.device_batteryLabel;
            TextView deviceBatteryLabel = ViewBindings.findChildViewById(rootView, id);
            if (deviceBatteryLabel == null) {
                break missingId;
            }

            id = R.id.device_batteryLevel;
            TextView deviceBatteryLevel = ViewBindings.findChildViewById(rootView, id);
            if (deviceBatteryLevel == null) {
                break missingId;
            }

            id = R.id.device_city;
            TextView deviceCity = ViewBindings.findChildViewById(rootView, id);
            if (deviceCity == null) {
                break missingId;
            }

            id = R.id.device_gps_date;
            TextView deviceGpsDate = ViewBindings.findChildViewById(rootView, id);
            if (deviceGpsDate == null) {
                break missingId;
            }

            id = R.id.layoutLeft;
            RelativeLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
            if (layoutLeft == null) {
                break missingId;
            }

            id = R.id.layoutRight;
            RelativeLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
            if (layoutRight == null) {
                break missingId;
            }

            // Runs only when all eight lookups found a view; the root is cast again and also
            // passed as LayoutChildBar, so two fields hold the same object.
            return new LayoutInfoWatchBinding((RelativeLayout) rootView, LayoutChildBar, childName, deviceAddress, deviceBatteryLabel, deviceBatteryLevel, deviceCity, deviceGpsDate, layoutLeft, layoutRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
