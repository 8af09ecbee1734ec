/*
 * Keeps a process-wide map, keyed by device id, of the devices whose name and phone number match a
 * phone contact. updateDeviceContacts checks a list of devices on a new single-thread executor.
 * With contact permissions granted, it adds each matching device to the map, removes each device
 * that no longer matches, then calls the optional callback. isContactExist and
 * getMapDevicesContacts read the map, which is synchronized for single calls.
 */
package com.ralsato.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralsato.framework.model.Device;
import com.ralsato.util.ContactUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import timber.log.Timber;

public enum DeviceContacts {

    INSTANCE;

    private boolean mbReady = true;
    private Map<Integer, Device> mMapDevicesContacts =
            Collections.synchronizedMap(new HashMap<Integer, Device>());

    public Map<Integer, Device> getMapDevicesContacts() {
        // The live map is returned and is written by a background thread; single calls are
        // locked, but callers may see it change between calls.
        return mMapDevicesContacts;
    }

    /**
     * Looks up the device's id in the map, so the answer reflects the last finished update. It is
     * false when mbReady is false.
     */
    public boolean isContactExist(final Device device) {
        if (mbReady) {

            boolean result = null != this.mMapDevicesContacts
                    && this.mMapDevicesContacts.containsKey(device.getId());
            if (!result) {
                Timber.e("");
            }

            return result;
        }

        return false;
    }

    /**
     * Does nothing for a null context or a null or empty list. Each call submits its scan to a
     * fresh single-thread executor.
     */
    public void updateDeviceContacts(final Context context, List<Device> devices,
                                     final CallBack callBack) {
        if (context != null
                && devices != null
                && !devices.isEmpty()) {
            Executors.newSingleThreadExecutor().submit(new updateContactTask(this,
                    context, devices, callBack));
        }
    }

    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     */
    private boolean hasPermissions(final Context context, @NonNull String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static class updateContactTask implements Runnable {

        private final Context context;
        private List<Device> mDevicesList;
        private CallBack callBack;

        private final DeviceContacts deviceContacts;

        public updateContactTask(final DeviceContacts deviceContacts,
                                 final Context context,
                                 List<Device> devicesList,
                                 final CallBack callBack) {
            this.deviceContacts = deviceContacts;
            this.context = context;
            this.mDevicesList = devicesList;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            deviceContacts.mbReady = false;
            deviceContacts.mbReady = true;

            // Needs both read and write contact permissions. Without them the map stays unchanged
            // and the callback is not called.
            if (deviceContacts.hasPermissions(context
                    , Manifest.permission.READ_CONTACTS
                    , Manifest.permission.WRITE_CONTACTS)) {

                for (Device device : mDevicesList) {
                    final boolean contactExist = ContactUtil.isContactExist(context,
                            device.getFirstName(),
                            device.getLastName(),
                            device.getGsmNumber());
                    if (contactExist) {
                        // Devices that are not in this list keep their current entries.
                        deviceContacts.mMapDevicesContacts.put(device.getId(), device);
                    } else {
                        deviceContacts.mMapDevicesContacts.remove(device.getId());
                    }
                }

                if (null != this.callBack) {
                    // Runs on the background thread, so UI work in updated() must be posted to the
                    // main thread.
                    callBack.updated();
                }
            }


        }
    }

    /**
     * The callBack that will fire when contacts were checked and updated the map
     */
    public interface CallBack {

        void updated();
    }
}
