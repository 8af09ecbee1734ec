/*
 * Passes the device from the intent to the SOS setup fragment. The fragment's cancel callback
 * calls ready and then closes the screen.
 */
package com.ralsato.ui.sos;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralsato.framework.model.Device;
import com.ralsato.ui.SingleFragmentActivity;

/** Hosts the SOS setup of the device passed in EXTRA_DEVICE (the device dashboard's SOS row). */
public class SOSSettingsActivity extends SingleFragmentActivity implements SOSSettingsFragment.Callbacks {

    public static final String EXTRA_DEVICE = "device";

    private Device theDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so that createFragment sees the device if it is called from
        // there.
        theDevice = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        return SOSSettingsFragment.newInstance(theDevice);
    }

    @Override
    public void onCancel() {
        ready();
        finish();
    }
}
