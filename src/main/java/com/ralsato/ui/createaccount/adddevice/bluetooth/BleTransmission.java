package com.ralsato.ui.createaccount.adddevice.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

public class BleTransmission {
    BluetoothGattCharacteristic characteristic;
    byte[] value;

    public BleTransmission(BluetoothGattCharacteristic charateristic, byte[] value) {
        this.characteristic = charateristic;
        this.value = value;
    }
}
