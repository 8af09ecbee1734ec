/*
 * Passes the device from the intent to the SOS contact editor fragment. The save and cancel
 * callbacks end the screen the same way: ready first, then finish.
 */
package com.ralsato.ui.sos;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralsato.framework.model.Device;
import com.ralsato.ui.SingleFragmentActivity;

/** Hosts the choice of the SOS contact of the device passed in EXTRA_DEVICE; a save or cancel closes it. */
public class EditSOSSettingsActivity extends SingleFragmentActivity implements EditSOSSettingsFragment.Callbacks {

    public static final String EXTRA_DEVICE = "device";

    private Device theDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so theDevice is already set if createFragment runs during
        // it. With no extra it stays null and is passed on as null.
        theDevice = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        return EditSOSSettingsFragment.newInstance(theDevice);
    }

    @Override
    public void onUpdate() {
        ready();
        finish();
    }

    @Override
    public void onCancel() {
        ready();
        finish();
    }
}
