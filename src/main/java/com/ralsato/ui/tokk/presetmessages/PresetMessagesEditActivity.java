/*
 * Builds the preset message editor from three intent extras and handles the editor's callbacks.
 * Only a failed delete shows a toast; the other callbacks leave the screen as it is.
 */
package com.ralsato.ui.tokk.presetmessages;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralsato.R;
import com.ralsato.ui.SingleFragmentActivity;

/**
 * Adds or edits one preset message of a watch. Extras "deviceId", "preset_index" (-1 for a new one)
 * and "preset_message", as the list screen puts them.
 */
public class PresetMessagesEditActivity extends SingleFragmentActivity implements PresetMessagesFragment.Callbacks {

    @Override
    protected Fragment createFragment() {
        // Missing extras become -1 for the device and the index, and null for the message text.
        return PresetMessagesFragment.newInstance(getIntent().getIntExtra("deviceId", -1),
                getIntent().getIntExtra("preset_index", -1), getIntent().getStringExtra("preset_message"));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDeleteComplete() {
    }

    @Override
    public void onDeleteFailed() {
        Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveComplete() {
    }

    @Override
    public void onSaveFailed() {
    }
}
