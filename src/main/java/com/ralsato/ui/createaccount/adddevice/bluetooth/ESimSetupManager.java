/*
 * Runs a phone-side GATT server that relays HTTP requests from one paired watch, plus two
 * client-side writes to that watch. The watch writes a URI, headers and a body (in flagged chunks)
 * to the server's characteristics, and a control-point write makes HttpUtils perform the request
 * from the stored values. A successful response is split into flagged chunks and queued, and a
 * status notification is sent. Each later read of the body characteristic dequeues one chunk.
 * setupServer must run before any callback fires; disconnecting the watch tears the server down
 * and sets it to null.
 */
package com.ralsato.ui.createaccount.adddevice.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import bluetooth.BlueToothDeviceInfos;
import bluetooth.BlueToothManager;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import timber.log.Timber;

public class ESimSetupManager {

    private static final String TAG = "ESimSetupManager";

    private static final UUID UUID_HPS_SERVICE = UUID.fromString("00001823-0000-1000-8000-00805F9B34FB");
    private static final UUID UUID_URI = UUID.fromString("00002AB6-0000-1000-8000-00805F9B34FB");
    private static final UUID UUID_HTTP_HEADER = UUID.fromString("00002AB7-0000-1000-8000-00805F9B34FB");
    private static final UUID UUID_HTTP_ENTITY_BODY = UUID.fromString("00002AB9-0000-1000-8000-00805F9B34FB");
    private static final UUID UUID_HTTP_CONTROL_POINT = UUID.fromString("00002ABA-0000-1000-8000-00805F9B34FB");
    private static final UUID UUID_HTTP_STATUS_CODE = UUID.fromString("00002AB8-0000-1000-8000-00805F9B34FB");
    private static final UUID UUID_HTTP_STATUS_CODE_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


    /**
     * The watch being set up. Every callback compares the caller against its device, and it also
     * supplies the MTU used for chunking and the GATT client connection used by the send methods.
     */
    private BlueToothDeviceInfos mDeviceInfo;
    private Context mContext;

    private BluetoothGattService mBluetoothGattService;
    private BluetoothGattServer mBluetoothGattServer;

    //Server Characteristics
    private BluetoothGattCharacteristic mPairingCodeCharacteristic;
    private BluetoothGattCharacteristic mUriCharacteristic;
    private BluetoothGattCharacteristic mHttpHeaderCharacteristic;
    private BluetoothGattCharacteristic mHttpBodyCharacteristic;
    private BluetoothGattCharacteristic mHttpControlPointCharacteristic;
    private BluetoothGattCharacteristic mHttpStatusCodeCharacteristic;

    //Relays all HTTP Requests
    private HttpUtils httpUtils;

    BluetoothManager mBluetoothManager;
    private HttpErrorCallback mHttpErrorCallback;

    /**
     * Holds whichever device connected last; the relay's checks compare against mDeviceInfo
     * instead of this field.
     */
    private BluetoothDevice bluetoothDevice;

    /**
     * mHttpResponseListener is a field initializer, and Java runs those before the constructor
     * body, so HttpUtils receives a non-null listener here.
     */
    public ESimSetupManager(Context context, BlueToothDeviceInfos deviceInfos) {
        mContext = context;
        mDeviceInfo = deviceInfos;

        mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        httpUtils = new HttpUtils(mHttpResponseListener,context);
    }


    /**
     * Opens a new server on each call. After a disconnect of the watch nulls mBluetoothGattServer,
     * this must run again before the relay can work.
     */
    public void setupServer() {
        // Create a new GATT server.
        mBluetoothGattServer = mBluetoothManager.openGattServer(mContext, mPhoneGattServerCallback);

        // Add a service for a total of three services (Generic Attribute and Generic Access
        // are present by default).
        mBluetoothGattService =
                new BluetoothGattService(UUID_HPS_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);

        // Uri Characteristic
        mUriCharacteristic = new BluetoothGattCharacteristic(UUID_URI,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);

        // Http Header Characteristic
        mHttpHeaderCharacteristic = new BluetoothGattCharacteristic(UUID_HTTP_HEADER,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);

        // Http Body Characteristic
        mHttpBodyCharacteristic = new BluetoothGattCharacteristic(UUID_HTTP_ENTITY_BODY,
                BluetoothGattCharacteristic.PROPERTY_READ
                        | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ
                        | BluetoothGattCharacteristic.PERMISSION_WRITE);

        // Http Control Point Characteristic
        mHttpControlPointCharacteristic = new BluetoothGattCharacteristic(UUID_HTTP_CONTROL_POINT,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);

        // Http Status Code Characteristic
        mHttpStatusCodeCharacteristic = new BluetoothGattCharacteristic(UUID_HTTP_STATUS_CODE,
                BluetoothGattCharacteristic.PROPERTY_READ
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);

        // Client configuration descriptor of the status code, notifications initially off
        BluetoothGattDescriptor httpStatusCodeDescriptor = new BluetoothGattDescriptor(UUID_HTTP_STATUS_CODE_DESCRIPTOR,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ);
        httpStatusCodeDescriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

        mHttpStatusCodeCharacteristic.addDescriptor(httpStatusCodeDescriptor);

        // Add all characteristics to the service
        mBluetoothGattService.addCharacteristic(mUriCharacteristic);
        mBluetoothGattService.addCharacteristic(mHttpHeaderCharacteristic);
        mBluetoothGattService.addCharacteristic(mHttpBodyCharacteristic);
        mBluetoothGattService.addCharacteristic(mHttpControlPointCharacteristic);
        mBluetoothGattService.addCharacteristic(mHttpStatusCodeCharacteristic);

        // Add the service to the GATT server
        mBluetoothGattServer.addService(mBluetoothGattService);
    }


    /**
     * Acts as a GATT client on the watch's own connection, not through the server above. If the
     * characteristic is not found, nothing is written and nothing is logged.
     */
    public void sendSmdpAddress(String address) {
        if (mDeviceInfo == null) {
            Timber.tag(TAG).e("sendSMDPAddress() - no valid device information found");
            return;
        }

        BluetoothGattCharacteristic bluetoothGATTChar = mDeviceInfo.getCharacteristic(
                BlueToothManager.INSTANCE.mUuidManager.getCharacteristicSmdp(),
                BlueToothManager.INSTANCE.mUuidManager.getServiceMiscellaneous());

        if (bluetoothGATTChar != null) {
            bluetoothGATTChar.setValue(address);
            mDeviceInfo.getBluetoothGatt().writeCharacteristic(bluetoothGATTChar);
        }
    }

    /**
     * Same client-side path as sendSmdpAddress, writing a fixed string to the error characteristic
     * of the same service.
     */
    public void sendESimNotAvailableError() {
        if (mDeviceInfo == null) {
            Timber.tag(TAG).e("sendESimNotReadyError() - no valid device information found");
            return;
        }

        BluetoothGattCharacteristic bluetoothGattCharacteristic = mDeviceInfo.getCharacteristic(
                BlueToothManager.INSTANCE.mUuidManager.getCharacteristicError(),
                BlueToothManager.INSTANCE.mUuidManager.getServiceMiscellaneous());

        if (bluetoothGattCharacteristic != null) {
            bluetoothGattCharacteristic.setValue("ESimNotAvailable");
            mDeviceInfo.getBluetoothGatt().writeCharacteristic(bluetoothGattCharacteristic);
            Timber.tag(TAG).i("sendESimNotReadyError() - ESimNotAvailable sent");
        } else {
            Timber.tag(TAG).e("sendESimNotReadyError() - no valid characteristic found");
        }
    }

    /**
     * Shares uri, headers, body, buffer and bleTransmissionQueue with handleWriteRequest and the
     * HTTP listener. Read, write and connection events from the watch all arrive here.
     */
    private final BluetoothGattServerCallback mPhoneGattServerCallback = new BluetoothGattServerCallback() {

        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            super.onConnectionStateChange(device, status, newState);

            // Any device that connects is recorded, but only the watch's own disconnect triggers
            // teardown. Other devices disconnecting leave the server running.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                bluetoothDevice = device;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && device.equals(mDeviceInfo.getBluetoothDevice())) {
                Timber.tag(TAG).i("onConnectionStateChange - Connection dropped/closed");

                // Clears services, drops the link and closes the server, then nulls the field so a
                // later setupServer starts fresh.
                mBluetoothGattServer.clearServices();
                mBluetoothGattServer.cancelConnection(device);
                mBluetoothGattServer.close();
                mBluetoothGattServer = null;
            }
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic);

            // Http Body Characteristic, read by the watch being set up only
            if (!characteristic.getUuid().equals(UUID_HTTP_ENTITY_BODY) || !device.equals(mDeviceInfo.getBluetoothDevice())) {
                return;
            }

            // Each read consumes exactly one queued chunk, whatever the requested offset is, and
            // always answers with offset 0. For example, a three-chunk response needs three reads
            // by the watch.
            BleTransmission bleTransmission = bleTransmissionQueue.poll();
            if (bleTransmission == null) {
                // With an empty queue, for example a read before any response arrived or after all
                // chunks were taken, the read fails instead of returning stale data.
                mBluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE, 0, null);
                return;
            }
            Timber.tag(TAG).i("onCharacteristicReadRequest - Sending response of size %s", bleTransmission.value.length);

            mBluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, bleTransmission.value);
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device,
                                                 int requestId,
                                                 BluetoothGattCharacteristic characteristic,
                                                 boolean preparedWrite,
                                                 boolean responseNeeded,
                                                 int offset,
                                                 byte[] value) {

            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            // Only the watch being set up may send requests through the relay.
            boolean handled = device.equals(mDeviceInfo.getBluetoothDevice()) && handleWriteRequest(characteristic, value);

            // Prepared writes are only logged. Their value goes through handleWriteRequest like a
            // direct write.
            if (preparedWrite) {
                Timber.tag(TAG).i("preparedWrite received");
            }

            if (!handled) {
                Timber.tag(TAG).i("Failed to handle write request");
            }

            // The status reflects both the device check and handleWriteRequest, so writes from any
            // other device are answered with GATT_FAILURE.
            if (responseNeeded) {
                boolean success = mBluetoothGattServer.sendResponse(device, requestId, handled ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE, 0, null);
                Timber.tag(TAG).i("Send response %s", success ? "succeeded" : "failed");
            }
        }

        @Override
        public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
            super.onExecuteWrite(device, requestId, execute);
            Timber.tag(TAG).i("onExecuteWrite");
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);

            Timber.tag(TAG).i("onDescriptorWriteRequest: %s", descriptor.getUuid());
            // Echoes the written value with success. The value is not stored on the descriptor,
            // and onSuccess notifies without consulting it.
            if (responseNeeded) {
                mBluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            }
        }

        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
            super.onDescriptorReadRequest(device, requestId, offset, descriptor);

            Timber.tag(TAG).i("onDescriptorReadRequest: %s", descriptor.getUuid());
        }
    };

    /**
     * These keep their last values across requests until overwritten, so a control-point write
     * reuses any part the watch did not resend.
     */
    private String uri;
    private String headers;
    private String body;

    /**
     * Drops the one-byte chunk flag and decodes the rest as UTF-8. For example, bytes 0x52 'a' 'b'
     * give "ab".
     */
    private String removeFirstByte(byte[] bytes) {
        byte[] resBytes = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, resBytes, 0, bytes.length - 1);
        return new String(resBytes, StandardCharsets.UTF_8);
    }

    /**
     * Collects body chunks flagged 0x51 until a 0x52 chunk completes the body. It is then emptied,
     * ready for the next body.
     */
    private StringBuilder buffer = new StringBuilder();

    /**
     * Returns true when the write was understood. That value becomes the GATT response status in
     * onCharacteristicWriteRequest.
     */
    private boolean handleWriteRequest(BluetoothGattCharacteristic characteristic, byte[] value) {
        UUID uuid = characteristic.getUuid();
        if (uuid.equals(UUID_URI)) {
            uri = new String(value, StandardCharsets.UTF_8);
            Timber.tag(TAG).i("onCharacteristicWriteRequest - URI received: %s", uri);
            return true;
        }

        if (uuid.equals(UUID_HTTP_HEADER)) {
            headers = new String(value, StandardCharsets.UTF_8);
            Timber.tag(TAG).i("onCharacteristicWriteRequest - Headers received: %s", headers);
            return true;
        }

        if (uuid.equals(UUID_HTTP_ENTITY_BODY)) {
            // Body writes carry the same one-byte flag that getChunks produces for outgoing data.
            byte firstByte = value[0];
            String valueWithoutFirstByte = removeFirstByte(value);

            // The flag 0x51 means more chunks follow, so the text is only buffered and body keeps
            // its previous value.
            if (firstByte == 0x51) {
                buffer.append(valueWithoutFirstByte);
                return true;
            }

            // The flag 0x52 marks the last chunk. The buffer becomes the body and is reset. A
            // single write of 0x52 "x" sets body to "x".
            if (firstByte == 0x52) {
                buffer.append(valueWithoutFirstByte);
                body = buffer.toString();
                buffer.setLength(0);
                Timber.tag(TAG).i("onCharacteristicWriteRequest - Body received: %s", body);
                return true;
            }
            // A body write with any other flag is rejected, and the buffer is left unchanged.
            return false;
        }

        if (uuid.equals(UUID_HTTP_CONTROL_POINT)) {
            // Only the first byte is used to choose the control point. The request is built from
            // whatever uri, headers and body are stored at this moment.
            HttpControlPoint httpControlPoint = HttpControlPoint.fromByte(value[0]);
            Timber.tag(TAG).i("onCharacteristicWriteRequest - Control received: %s", httpControlPoint.getValue());
            Timber.tag(TAG).i("Control Point received: %s", httpControlPoint.getValue());

            try {
                httpUtils.callHttpRequest(uri, headers, body, httpControlPoint);
            } catch (MalformedURLException e) {
                return false;
            }
            return true;
        }

        return false;
    }

    private final HttpUtils.HttpResponseListener mHttpResponseListener = new HttpUtils.HttpResponseListener() {
        @Override
        public void onSuccess(String response, int httpCode) {
            Timber.tag(TAG).i("HttpResponseListener onSuccess: %s", response);

            // Queues the response chunks before the notification, so the watch can read them as
            // soon as it sees the status.
            prepareTransmission(mHttpBodyCharacteristic, response);

            // The HTTP code goes in little-endian order. For example, 200 gives 0xC8, 0x00, and
            // 404 gives 0x94, 0x01.
            byte[] statusCode = new byte[3];
            statusCode[0] = (byte) (httpCode & 0xFF);
            statusCode[1] = (byte) ((httpCode >> 8) & 0xFF);
            // The flag is chosen by comparing the response's character count with the MTU. For
            // example, a 150-character response with MTU 185 gets 0x04, and 300 characters get
            // 0x08.
            statusCode[2] = response.length() <= mDeviceInfo.getMtu() ? (byte) 0x04 : (byte) 0x08;

            mHttpStatusCodeCharacteristic.setValue(statusCode);
            // Passing false sends a notification, not an indication, so no confirmation from the
            // watch is awaited.
            mBluetoothGattServer.notifyCharacteristicChanged(mDeviceInfo.getBluetoothDevice(), mHttpStatusCodeCharacteristic, false);
        }

        @Override
        public void onFailed(String response) {
            // Failures are passed on only if a callback was set. Nothing is queued or notified to
            // the watch in that case.
            if (mHttpErrorCallback != null)
                mHttpErrorCallback.onError(response);

        }
    };

    /**
     * One queue for all responses. Chunks not yet read stay ahead of the chunks of any later
     * response.
     */
    private Queue<BleTransmission> bleTransmissionQueue = new LinkedList<>();

    public void prepareTransmission(BluetoothGattCharacteristic characteristic, String value) {
        // Ten units below the MTU are kept back from each chunk. For example, MTU 185 gives 175
        // characters per chunk, plus the flag byte.
        final int maxPayloadSize = mDeviceInfo.getMtu() - 10;
        List<byte[]> chunkList = getChunks(value, maxPayloadSize);

        for (byte[] chunk : chunkList) {
            BleTransmission bleTransmission = new BleTransmission(characteristic, chunk);
            bleTransmissionQueue.add(bleTransmission);
        }
    }

    /**
     * chunkSize counts string characters before UTF-8 encoding. Every chunk starts with a flag
     * byte, and only the last chunk carries 0x52.
     */
    private List<byte[]> getChunks(String data, int chunkSize) {
        List<byte[]> returnList = new ArrayList<>();
        byte[] chunkBytes;

        // An empty response still yields one chunk holding only 0x52, so the watch's read gets a
        // final marker.
        if (data.isEmpty()) {
            returnList.add(new byte[]{(byte) 0x52});
        } else {
            for (int i = 0; i < data.length(); ) {
                int lookup = i + chunkSize;

                byte command;
                // With chunkSize 20 and 45 characters, i=0 and i=20 give 0x51 chunks, and i=40
                // reaches the end, taking the last 5 characters with 0x52. At exactly 40
                // characters, i=20 already ends it, so no empty trailing chunk is made.
                if (lookup >= data.length()) {
                    chunkBytes = data.substring(i).getBytes(StandardCharsets.UTF_8);
                    command = 0x52;
                } else {
                    chunkBytes = data.substring(i, i + chunkSize).getBytes(StandardCharsets.UTF_8);
                    command = 0x51;
                }
                byte[] packedBytes = new byte[chunkBytes.length + 1];

                packedBytes[0] = (byte) command;
                System.arraycopy(chunkBytes, 0, packedBytes, 1, chunkBytes.length);
                returnList.add(packedBytes);

                // Steps by whole chunks. After the final branch, i is at or beyond the length,
                // which ends the loop.
                i += chunkSize;
            }
        }

        return returnList;
    }


    public void setHttpErrorCallback(HttpErrorCallback httpErrorCallback) {
        this.mHttpErrorCallback = httpErrorCallback;
    }

    /**
     * Receives the failure text that HttpUtils reports through onFailed.
     */
    public interface HttpErrorCallback {

        public void onError(String message);
    }

}
