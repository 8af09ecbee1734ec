/*
 * Hosts the list fragment for one device, which arrives as a serializable intent extra. Add and
 * edit requests from the fragment both open the edit activity. A missing message becomes empty
 * text and index -1, which is how create mode is signalled.
 */
package com.ralsato.ui.tokk.presetmessages;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.tokk.presetmessages.PresetMessage;
import com.ralsato.ui.SingleFragmentActivity;

public class PresetMessagesListActivity extends SingleFragmentActivity implements PresetMessagesListFragment.Callbacks {
    public static String ARG_DEVICE = "device";

    @Override
    protected Fragment createFragment(){
        // The intent must carry a Device under ARG_DEVICE; without it device is null and getId
        // throws.
        Device device = (Device) getIntent().getSerializableExtra(ARG_DEVICE);
        return  PresetMessagesListFragment.newInstance(device.getId());
    }

    @Override
    public void addPresetMessage(int deviceId) {
        startPresetMessageActivity(deviceId, null);
    }

    @Override
    public void editPresetMessage(int deviceId, PresetMessage presetMessage) {
        startPresetMessageActivity(deviceId, presetMessage);
    }

    private void startPresetMessageActivity(int deviceId, PresetMessage presetMessage){
        Intent intent = new Intent(PresetMessagesListActivity.this, PresetMessagesEditActivity.class);
        // These extra names are what the edit activity has to read; they are not the same as the
        // fragment's argument keys.
        intent.putExtra("deviceId", deviceId);

        String message = "";
        int index = -1;
        if(presetMessage != null){
            message = presetMessage.getMessage();
            // The message id serves as its index, so a message with id 2 opens edit mode for slot
            // 2.
            index = presetMessage.getId();
        }

        intent.putExtra("preset_message", message);
        intent.putExtra("preset_index", index);

        startActivity(intent);
    }

}
