/*
 * Pairs a GATT characteristic with one chunk of bytes waiting to be read; ESimSetupManager queues
 * these and returns them one per read request.
 */
package com.ralsato.ui.createaccount.adddevice.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

public class BleTransmission {
    BluetoothGattCharacteristic characteristic;
    byte[] value;

    public BleTransmission(BluetoothGattCharacteristic characteristic, byte[] value) {
        this.characteristic = characteristic;
        this.value = value;
    }
}
