/*
 * Hosts FotaReadyFragment and gives it the Device from the intent extra "Device"; without that
 * extra the fragment gets null.
 */
package com.ralsato.ui.fota;

import androidx.fragment.app.Fragment;

import com.ralsato.framework.model.Device;
import com.ralsato.ui.SingleFragmentActivity;

/** Offers the firmware update that the watch passed in the extra "Device" has ready. */
public class FotaActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return FotaReadyFragment.newInstance((Device) getIntent().getSerializableExtra("Device"));
    }
}
