/*
 * Hosts a CosmoChildProfileFragment for the device passed in the launching intent and reacts to
 * its callbacks. It opens the edit screen and shows error dialogs. It also toggles a blocking
 * progress dialog, and it either finishes or returns to the map with the removed device's id.
 */
package com.ralsato.ui.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ralsato.R;
import com.ralsato.framework.api.error.FilipErrorList;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.ErrorDialogFragment;
import com.ralsato.ui.SingleFragmentActivity;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.settings.SettingsErrorDialog;

public class ChildProfileActivity extends SingleFragmentActivity implements ChildProfileFragment.Callback, ErrorDialogFragment.ErrorDialogListener,
        CosmoChildProfileFragment.Callbacks {

    public static final String EXTRA_DEVICE = "device";
    public static final String EXTRA_DEVICE_REMOVED = "DeviceRemoved";

    /**
     * Prefixing with the class name keeps this tag distinct from other dialog tags in the fragment
     * manager.
     */
    private static final String TAG_ERROR_DIALOG = ChildProfileActivity.class.getName()+".ErrorDialog";

    private Device theDevice;
    private Dialog mProgressDialog;

    @Override
    protected Fragment createFragment() {
        return CosmoChildProfileFragment.newInstance(theDevice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so theDevice is already set if the fragment is created during
        // that call; onDeviceReset needs it non-null.
        theDevice = (Device)getIntent().getSerializableExtra(EXTRA_DEVICE);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void edit(Device device) {
        Intent intent = new Intent(this, ChildProfileEditActivity.class);
        intent.putExtra(ChildProfileEditActivity.ARG_DEVICE, device);
        startActivity(intent);
    }

    @Override
    public void failed(Device device, FilipErrorList error) {
        ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(error);
        errorDialog.show(getSupportFragmentManager(), TAG_ERROR_DIALOG);
    }

    @Override
    public void uninitialized(Device device) {
        // Choosing the dialog's button closes this screen.
        SettingsErrorDialog errorDialog = SettingsErrorDialog.newInstance(this, (di, i) -> {
            finish();
        });
        errorDialog.show();
    }

    /**
     * Called when the error dialog is dismissed; the profile screen closes with it.
     */
    @Override
    public void onDialogDismiss()
    {
        finish();
    }

    @Override
    public void loading() {
        ShowProgress(true);
    }

    @Override
    public void ready() {
        ShowProgress(false);
    }

    @Override
    public void onUpdate() {
        // The progress dialog is hidden before finishing so it is not left attached to a closing
        // activity.
        ShowProgress(false);
        finish();
    }

    @Override
    public void onCancel() {
        // A cancel can arrive after the activity is already closing; the guard skips touching the
        // dialog and finishing again.
        if (!isFinishing() && !isDestroyed()) {
            ShowProgress(false);
            finish();
        }
    }

    @Override
    public void onDeviceReset() {
        // finish back to Map
        Intent intent = new Intent(this, MapActivity.class);
        // CLEAR_TOP returns to a MapActivity already in the task and removes the activities above
        // it; the extra tells it which device id was removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_DEVICE_REMOVED, theDevice.getId());
        startActivity(intent);
        finish();
    }

    /**
     * With true, a new non-cancelable dialog is built and shown; with false, the current one is
     * cancelled and dropped, and nothing happens if none is showing.
     */
    private void ShowProgress(boolean show) {
        // show the dialog
        if (show) {
            LayoutInflater layoutInflater = this.getLayoutInflater();
            // No parent is given because the AlertDialog supplies the container for this layout.
            View layoutView = layoutInflater.inflate(R.layout.dialog_loading_progress, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(layoutView);
            // Back and outside taps cannot dismiss it; only ShowProgress(false) removes it.
            builder.setCancelable(false);
            mProgressDialog = builder.create();
            mProgressDialog.show();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }
}
