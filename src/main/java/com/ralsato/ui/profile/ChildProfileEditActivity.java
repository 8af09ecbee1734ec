/*
 * Hosts a ChildProfileEditFragment for the Device in the ARG_DEVICE extra. When editing completes,
 * the returned picture is saved through the application's ImageService under the device id and the
 * screen closes. Cancelling just closes it.
 */
package com.ralsato.ui.profile;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.ralsato.RalsaToApplication;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.ImageService;
import com.ralsato.ui.SingleFragmentActivity;

public class ChildProfileEditActivity extends SingleFragmentActivity implements ChildProfileEditFragment.Callback {
    public static final String ARG_DEVICE = "Device";

    private ImageService imageService;

    public ChildProfileEditActivity() {
        // Fetched when the activity is constructed, so the application's service component must
        // already exist by then.
        imageService = RalsaToApplication.getServiceComponent().getImageService();
    }

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        // The fragment receives null if the extra is absent.
        Device device = (Device) intent.getSerializableExtra(ARG_DEVICE);
        return ChildProfileEditFragment.newInstance(device);
    }

    @Override
    public void onEditComplete(Device device, Bitmap devicePicture) {
        // The picture is saved before finish, keyed by device.id.
        imageService.storeDevicePicture(device.id, devicePicture);
        finish();
    }

    @Override
    public void onEditCanceled() {
        finish();
    }
}
