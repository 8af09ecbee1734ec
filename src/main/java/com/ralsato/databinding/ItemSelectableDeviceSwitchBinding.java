/*
 * Binds a selectable device row: a LinearLayout root holding a rounded device image, a name and a
 * switch, each kept in a final field. Both inflate methods hand the inflated root to bind, which
 * can also wrap a view inflated elsewhere. bind resolves the three children by id and builds the
 * binding only when all of them exist.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;
import com.ralsato.R;

public final class ItemSelectableDeviceSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView deviceImage;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final SwitchCompat deviceSwitch;

    private ItemSelectableDeviceSwitchBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView deviceImage, @NonNull TextView deviceName,
            @NonNull SwitchCompat deviceSwitch) {
        this.rootView = rootView;
        this.deviceImage = deviceImage;
        this.deviceName = deviceName;
        this.deviceSwitch = deviceSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectableDeviceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectableDeviceSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the layout's own root instead of the parent,
        // while a given parent still supplies layout parameters; attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_selectable_device_switch, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; with a null parent this
            // call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectableDeviceSwitchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in a fixed order and the first null breaks out, so only one id is reported:
        // a layout lacking both deviceName and deviceSwitch reports R.id.deviceName.
        missingId: {
            id = R.id.deviceImage;
            RoundedImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceImage == null) {
                break missingId;
            }

            id = R.id.deviceName;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.deviceSwitch;
            SwitchCompat deviceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (deviceSwitch == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemSelectableDeviceSwitchBinding((LinearLayout) rootView, deviceImage,
                    deviceName, deviceSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
