/*
 * Wraps one scanned watch. BlueToothManager sets bluetoothGatt when it connects and mtu when
 * negotiation succeeds, and both can be written only inside the module. deviceName falls back to
 * the address, and getCharacteristic returns null before connection or when the service or
 * characteristic is missing.
 */
package bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import java.util.UUID

/** A watch seen by the scan; once connected, its GATT client and the negotiated MTU. */
class BlueToothDeviceInfos(val bluetoothDevice: BluetoothDevice, private val name: String?) {
    var bluetoothGatt: BluetoothGatt? = null
        internal set
    var mtu: Int = 23
        internal set

    val deviceAddress: String get() = bluetoothDevice.address
    val deviceName: String get() = name ?: bluetoothDevice.address

    fun getCharacteristic(characteristic: UUID, service: UUID): BluetoothGattCharacteristic? =
        bluetoothGatt?.getService(service)?.getCharacteristic(characteristic)
}
