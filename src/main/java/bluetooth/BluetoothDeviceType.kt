/*
 * Picks the watch model, and with it the advertisement service the scan filters on. fromDeviceType
 * compares the id with the senior_watch_device_type integer resource, read at call time, so every
 * other id gives KID_WATCH.
 */
package bluetooth

import android.content.Context
import com.ralsato.R

/** The watch models the app pairs over Bluetooth LE; each advertises its own service. */
enum class BluetoothDeviceType(val advertisementService: String) {
    KID_WATCH("7a5c0001-6b2f-4c1e-9d3a-52a0b7c1e001"),
    SENIOR_WATCH("7a5c0001-6b2f-4c1e-9d3a-52a0b7c1e002");

    companion object {
        /** deviceTypeId is one of the app's device type integers; anything else is the kid watch. */
        fun fromDeviceType(context: Context, deviceTypeId: Int): BluetoothDeviceType =
            if (deviceTypeId == context.resources.getInteger(R.integer.senior_watch_device_type)) SENIOR_WATCH
            else KID_WATCH
    }
}
