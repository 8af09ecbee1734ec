/*
 * Binds the device-pairing layout, whose root is a RelativeLayout, and exposes its twelve required
 * children as typed fields. inflate inflates the layout detached, attaches it if asked, and hands
 * it to bind. bind finds each child by ID in a fixed order and constructs the binding only when
 * all twelve exist; otherwise it throws, naming the first missing ID. Field names come from the
 * layout IDs with underscores removed.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;

/**
 * FragmentPairDeviceBinding
 *
 * Binding class for fragment_pair_device.xml
 */

public final class FragmentPairDeviceBinding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout; bind casts the root to that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field names follow their IDs with underscores removed and the rest kept as written:
     * Buttons_Tools gives ButtonsTools and ListView_Available_Devices gives
     * ListViewAvailableDevices, which is why some fields begin with a capital letter.
     */
    @NonNull
    public final LinearLayout ButtonsTools;

    @NonNull
    public final LinearLayout LayoutButtons;

    @NonNull
    public final LinearLayout LayoutDevicesFound;

    @NonNull
    public final LinearLayout LayoutSearchDevice;

    @NonNull
    public final LinearLayout LayoutSearchDeviceFailed;

    /**
     * A framework ListView, not a RecyclerView, so it is filled through an adapter set on this
     * view.
     */
    @NonNull
    public final ListView ListViewAvailableDevices;

    @NonNull
    public final ProgressBar PairingProgress;

    /**
     * The four Button fields from here to refreshButton are each required; the layout must contain
     * every one of them, or bind throws.
     */
    @NonNull
    public final Button buttonKidWatch05a;

    @NonNull
    public final Button buttonKidWatch662;

    @NonNull
    public final Button buttonLinkATT;

    @NonNull
    public final Button buttonThales;

    @NonNull
    public final Button refreshButton;

    /**
     * Private, so the only way to get an instance is through bind with all twelve views resolved.
     */
    private FragmentPairDeviceBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout ButtonsTools,
            @NonNull LinearLayout LayoutButtons,
            @NonNull LinearLayout LayoutDevicesFound,
            @NonNull LinearLayout LayoutSearchDevice,
            @NonNull LinearLayout LayoutSearchDeviceFailed,
            @NonNull ListView ListViewAvailableDevices,
            @NonNull ProgressBar PairingProgress,
            @NonNull Button buttonKidWatch05a,
            @NonNull Button buttonKidWatch662,
            @NonNull Button buttonLinkATT,
            @NonNull Button buttonThales,
            @NonNull Button refreshButton) {
        this.rootView = rootView;
        this.ButtonsTools = ButtonsTools;
        this.LayoutButtons = LayoutButtons;
        this.LayoutDevicesFound = LayoutDevicesFound;
        this.LayoutSearchDevice = LayoutSearchDevice;
        this.LayoutSearchDeviceFailed = LayoutSearchDeviceFailed;
        this.ListViewAvailableDevices = ListViewAvailableDevices;
        this.PairingProgress = PairingProgress;
        this.buttonKidWatch05a = buttonKidWatch05a;
        this.buttonKidWatch662 = buttonKidWatch662;
        this.buttonLinkATT = buttonLinkATT;
        this.buttonThales = buttonThales;
        this.refreshButton = refreshButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPairDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the caller adds the returned root itself.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView, so the container must be given
     * whenever attaching is requested.
     */
    @NonNull
    public static FragmentPairDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the new RelativeLayout root rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_pair_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPairDeviceBinding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first one missing is reported by its ID.
        int id;
        // Example: if every layout container is present but ListView_Available_Devices is not, id
        // holds that ID at the break, PairingProgress and the buttons are never looked up, and the
        // message names ListView_Available_Devices.
        missingId: {
            id = R.id.Buttons_Tools;
            LinearLayout ButtonsTools = ViewBindings.findChildViewById(rootView, id);
            if (ButtonsTools == null) {
                break missingId;
            }

            id = R.id.Layout_Buttons;
            LinearLayout LayoutButtons = ViewBindings.findChildViewById(rootView, id);
            if (LayoutButtons == null) {
                break missingId;
            }

            id = R.id.Layout_DevicesFound;
            LinearLayout LayoutDevicesFound = ViewBindings.findChildViewById(rootView, id);
            if (LayoutDevicesFound == null) {
                break missingId;
            }

            id = R.id.Layout_SearchDevice;
            LinearLayout LayoutSearchDevice = ViewBindings.findChildViewById(rootView, id);
            if (LayoutSearchDevice == null) {
                break missingId;
            }

            id = R.id.Layout_SearchDeviceFailed;
            LinearLayout LayoutSearchDeviceFailed = ViewBindings.findChildViewById(rootView, id);
            if (LayoutSearchDeviceFailed == null) {
                break missingId;
            }

            // The local name drops the underscores, but the lookup still uses the underscored
            // resource ID.
            id = R.id.ListView_Available_Devices;
            ListView ListViewAvailableDevices = ViewBindings.findChildViewById(rootView, id);
            if (ListViewAvailableDevices == null) {
                break missingId;
            }

            id = R.id.PairingProgress;
            ProgressBar PairingProgress = ViewBindings.findChildViewById(rootView, id);
            if (PairingProgress == null) {
                break missingId;
            }

            id = R.id.button_kid_watch_05a;
            Button buttonKidWatch05a = ViewBindings.findChildViewById(rootView, id);
            if (buttonKidWatch05a == null) {
                break missingId;
            }

            id = R.id.button_kid_watch_662;
            Button buttonKidWatch662 = ViewBindings.findChildViewById(rootView, id);
            if (buttonKidWatch662 == null) {
                break missingId;
            }

            id = R.id.button_Link_ATT;
            Button buttonLinkATT = ViewBindings.findChildViewById(rootView, id);
            if (buttonLinkATT == null) {
                break missingId;
            }

            id = R.id.button_Thales;
            Button buttonThales = ViewBindings.findChildViewById(rootView, id);
            if (buttonThales == null) {
                break missingId;
            }

            id = R.id.refreshButton;
            Button refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after all twelve lookups succeed; a root of
            // another class throws ClassCastException here.
            return new FragmentPairDeviceBinding((RelativeLayout) rootView, ButtonsTools, LayoutButtons,
                    LayoutDevicesFound, LayoutSearchDevice, LayoutSearchDeviceFailed, ListViewAvailableDevices,
                    PairingProgress, buttonKidWatch05a, buttonKidWatch662, buttonLinkATT, buttonThales, refreshButton);
        }
        // Converts the failing ID to its resource name so the error names the underscored ID from
        // the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
