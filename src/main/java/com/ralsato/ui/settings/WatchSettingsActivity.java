/*
 * Reads the device from the intent and hands it to WatchSettingsFragment. On the fragment's
 * callbacks it either closes or, after a reset, returns to the map.
 */
package com.ralsato.ui.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralsato.framework.model.Device;
import com.ralsato.ui.SingleFragmentActivity;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.profile.ChildProfileActivity;

/** Hosts the watch settings of the device passed in EXTRA_DEVICE. */
public class WatchSettingsActivity extends SingleFragmentActivity implements WatchSettingsFragment.Callbacks {

    public static final String EXTRA_DEVICE = "device";

    private Device theDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so theDevice is ready if createFragment is called during it.
        theDevice = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        return WatchSettingsFragment.newInstance(theDevice);
    }

    @Override
    public void onUpdate() {
        // Every exit path here calls ready() before leaving.
        ready();
        finish();
    }

    @Override
    public void onCancel() {
        ready();
        finish();
    }

    /** As the dashboard does: the map, told which device went. */
    @Override
    public void onDeviceReset() {
        ready();
        Intent intent = new Intent(this, MapActivity.class);
        // CLEAR_TOP brings back a MapActivity already in the task and closes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Passes the removed device's id under ChildProfileActivity's extra key.
        intent.putExtra(ChildProfileActivity.EXTRA_DEVICE_REMOVED, theDevice.getId());
        startActivity(intent);
        finish();
    }
}
