/*
 * Binds PairDeviceFragment's layout containers, progress bar, device list and refresh button to
 * the inflated views. It also attaches click handlers for the refresh button and four further
 * option buttons. Every lookup is required, so a layout missing any of these ids fails at bind
 * time. unbind clears the fragment fields and then removes the five listeners. It may run only
 * once.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.R;

public class PairDeviceFragment_ViewBinding implements Unbinder {

    private PairDeviceFragment target;

    /**
     * The clicked views are kept here so that unbind can detach their listeners; only the refresh
     * button is also stored on the fragment.
     */
    private View refreshButtonView;
    private View attButtonView;
    private View thalesButtonView;
    private View kid662ButtonView;
    private View kid05AButtonView;

    public PairDeviceFragment_ViewBinding(final PairDeviceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, so every container field is non-null after construction.
        target.layoutSearchDevice = Utils.findRequiredViewAsType(source ,R.id.Layout_SearchDevice, "field 'layoutSearchDevice'", ViewGroup.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.PairingProgress, "field 'mProgressBar'", ProgressBar.class);
        target.layoutSearchDeviceFailed = Utils.findRequiredViewAsType(source, R.id.Layout_SearchDeviceFailed, "field 'layoutSearchDeviceFailed'", ViewGroup.class);
        target.layoutDevicesFound = Utils.findRequiredViewAsType(source, R.id.Layout_DevicesFound, "field 'layoutDevicesFound'", ViewGroup.class);
        target.lvDevicesList = Utils.findRequiredViewAsType(source, R.id.ListView_Available_Devices, "field 'lvDevicesList'", ListView.class);
        target.layout_ButtonsTools = Utils.findRequiredViewAsType(source, R.id.Buttons_Tools, "field 'layout_ButtonsTools'", ViewGroup.class);
        View view;
        // The refresh view is looked up once and then used twice: castView checks that it is a
        // Button for the field, and the same view gets the click listener.
        view = Utils.findRequiredView(source, R.id.refreshButton, "field 'refreshButton' and method 'onRefreshButtonClicked'");
        target.refreshButton = Utils.castView(view, R.id.refreshButton, "field 'refreshButton'", Button.class);
        refreshButtonView = view;
        // Debouncing drops rapid repeat taps, so one tap triggers one refresh.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefreshButtonClicked(p0);
            }
        });

        // The remaining four buttons need no fragment field: they are looked up only to attach a
        // click handler each, and their views are kept here.
        view = Utils.findRequiredView(source, R.id.button_Link_ATT, "method 'onATTClicked'");
        attButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onATTClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_Thales, "method 'onThalesClicked'");
        thalesButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThalesClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_kid_watch_662, "method 'onKid662WatchClicked'");
        kid662ButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKid662WatchClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_kid_watch_05a, "method 'onKid05AWatchClicked'");
        kid05AButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKid05AWatchClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        PairDeviceFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields lets the views be released after the view hierarchy is
        // torn down.
        target.layoutSearchDevice = null;
        target.mProgressBar = null;
        target.layoutSearchDeviceFailed = null;
        target.layoutDevicesFound = null;
        target.lvDevicesList = null;
        target.layout_ButtonsTools = null;
        target.refreshButton = null;

        // Each listener captures target, so it must be removed for the views to stop referencing
        // the fragment.
        refreshButtonView.setOnClickListener(null);
        refreshButtonView = null;
        attButtonView.setOnClickListener(null);
        attButtonView = null;
        thalesButtonView.setOnClickListener(null);
        thalesButtonView = null;
        kid662ButtonView.setOnClickListener(null);
        kid662ButtonView = null;
        kid05AButtonView.setOnClickListener(null);
        kid05AButtonView = null;

    }
}
