package com.ralsato;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import bluetooth.BluetoothDeviceType;
import bluetooth.UuidManager;

/**
 * A kid watch for the pairing screens, on Robolectric's Bluetooth shadows: it advertises its
 * service, offers its GATT profile (bluetooth.UuidManager) with the IMEI, EID, eSIM status and
 * activation code it is given, and notifies what a test makes it send.
 */
public final class StandInWatch {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final UuidManager uuids = new UuidManager(BluetoothDeviceType.KID_WATCH);
    private final String address;
    private final String name;
    private final BluetoothGattService information;
    private final BluetoothGattService miscellaneous;
    private BluetoothGatt gatt;

    public StandInWatch(String address, String name, String imei, String eid, String eSimStatus) {
        this.address = address;
        this.name = name;
        information = new BluetoothGattService(uuids.getServiceInformation(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(information, uuids.getCharacteristicImei(), imei, false);
        add(information, uuids.getCharacteristicEid(), eid, false);
        add(information, uuids.getCharacteristicEsimStatus(), eSimStatus, true);
        add(information, uuids.getCharacteristicActivationCode(), "", true);
        miscellaneous = new BluetoothGattService(uuids.getServiceMiscellaneous(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writable(miscellaneous, uuids.getCharacteristicSmdp());
        writable(miscellaneous, uuids.getCharacteristicError()).setValue("");
        writable(miscellaneous, uuids.getCharacteristicPairing());
    }

    /** Turns the phone's Bluetooth on and advertises, so that the next scan finds the watch. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnection);
        ScanRecord record = ScanRecord.parseFromBytes(advertisement());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, -50, 0));
    }

    /** What the phone last wrote into one of the watch's characteristics (null if nothing). */
    public String written(UUID characteristic) {
        byte[] value = miscellaneous.getCharacteristic(characteristic).getValue();
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** Sends a notification of one of the watch's values. */
    public void notify(UUID characteristic, String value) {
        BluetoothGattCharacteristic target = information.getCharacteristic(characteristic) != null
                ? information.getCharacteristic(characteristic) : miscellaneous.getCharacteristic(characteristic);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        target.setValue(bytes);
        ((ShadowBluetoothGatt) shadowOf(gatt)).getGattCallback().onCharacteristicChanged(gatt, target, bytes);
    }

    public UuidManager uuids() {
        return uuids;
    }

    private void onConnection(BluetoothGatt gatt) {
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(new BluetoothGattService(uuids.getServiceAdvertisement(), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadow.addDiscoverableService(information);
        shadow.addDiscoverableService(miscellaneous);
        for (BluetoothGattService service : new BluetoothGattService[]{information, miscellaneous}) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                shadow.allowCharacteristicNotification(characteristic);
            }
        }
        shadow.notifyConnection(address);
    }

    private static void add(BluetoothGattService service, UUID uuid, String value, boolean notifies) {
        int properties = BluetoothGattCharacteristic.PROPERTY_READ | (notifies ? BluetoothGattCharacteristic.PROPERTY_NOTIFY : 0);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ);
        if (notifies) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        characteristic.setValue(value);
        service.addCharacteristic(characteristic);
    }

    private static BluetoothGattCharacteristic writable(BluetoothGattService service, UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    /** Flags, the complete list of 128-bit service UUIDs (little-endian), the complete name. */
    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{2, 0x01, 0x06, 17, 0x07});
        UUID service = uuids.getServiceAdvertisement();
        out.writeBytes(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits()).array());
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length + 1);
        out.write(0x09);
        out.writeBytes(bytes);
        return out.toByteArray();
    }
}
