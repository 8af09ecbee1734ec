/*
 * Plays a kid watch to the app in Robolectric tests. The constructor builds two GATT services, and
 * advertise puts a scan result in the adapter's scanner and hooks the device's connection so that
 * onConnection shows those services to the app. After that, notify pushes values through the app's
 * own GATT callback. downloadProfile and relayAnswers act as a client of the server that
 * PhoneBluetooth captured: they write the phone's HTTP proxy characteristics, wait for the status
 * characteristic to change, then read the body back in chunks. Calls must follow this order: the
 * app connects before notify; the app opens its server, and for downloadProfile also writes the
 * SM-DP+ characteristic, before those calls.
 */
package com.ralsato;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsato.stub.server.Smdp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import bluetooth.BluetoothDeviceType;
import bluetooth.UuidManager;

/**
 * A kid watch for the pairing screens, on Robolectric's Bluetooth shadows: it advertises its
 * service, offers its GATT profile (bluetooth.UuidManager) with the IMEI, EID, eSIM status and
 * activation code it is given, and notifies what a test makes it send. It downloads its eSIM profile
 * through the phone's HTTP relay (ESimSetupManager), as the GATT client of the phone's server.
 */
public final class StandInWatch {

    /**
     * Client Characteristic Configuration descriptor, which a client writes to turn notifications
     * on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Bluetooth SIG HTTP Proxy Service and, below, its URI, headers, status code, entity body and
     * control point characteristics.
     */
    private static final UUID HTTP_PROXY = UUID.fromString("00001823-0000-1000-8000-00805F9B34FB");
    private static final UUID HTTP_URI = UUID.fromString("00002AB6-0000-1000-8000-00805F9B34FB");
    private static final UUID HTTP_HEADERS = UUID.fromString("00002AB7-0000-1000-8000-00805F9B34FB");
    private static final UUID HTTP_STATUS = UUID.fromString("00002AB8-0000-1000-8000-00805F9B34FB");
    private static final UUID HTTP_BODY = UUID.fromString("00002AB9-0000-1000-8000-00805F9B34FB");
    private static final UUID HTTP_CONTROL_POINT = UUID.fromString("00002ABA-0000-1000-8000-00805F9B34FB");
    /**
     * Control point opcode for an HTTPS POST request.
     */
    private static final byte HTTPS_POST = 0x08;

    /**
     * Source of every service and characteristic UUID that the watch advertises and offers.
     */
    private final UuidManager uuids = new UuidManager(BluetoothDeviceType.KID_WATCH);
    private final String address;
    private final String name;
    private final BluetoothGattService information;
    private final BluetoothGattService miscellaneous;
    private final String eid;
    /**
     * Set only by onConnection, so notify needs the app to have connected first.
     */
    private BluetoothGatt gatt;
    /**
     * Request id shared by write and relay; it is incremented before each use, so the first
     * request gets id 1.
     */
    private int requests;

    public StandInWatch(String address, String name, String imei, String eid, String eSimStatus) {
        this.address = address;
        this.name = name;
        this.eid = eid;
        // Information characteristics are read-only; eSIM status and activation code also notify.
        // The activation code stays empty until downloadProfile notifies it.
        information = new BluetoothGattService(uuids.getServiceInformation(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(information, uuids.getCharacteristicImei(), imei, false);
        add(information, uuids.getCharacteristicEid(), eid, false);
        add(information, uuids.getCharacteristicEsimStatus(), eSimStatus, true);
        add(information, uuids.getCharacteristicActivationCode(), "", true);
        // Miscellaneous characteristics are written by the phone and start with no value, except
        // the error one, which starts as an empty string.
        miscellaneous = new BluetoothGattService(uuids.getServiceMiscellaneous(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writable(miscellaneous, uuids.getCharacteristicSmdp());
        writable(miscellaneous, uuids.getCharacteristicError()).setValue("");
        writable(miscellaneous, uuids.getCharacteristicPairing());
    }

    /** Turns the phone's Bluetooth on and advertises, so that the next scan finds the watch. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter must be enabled before the app can scan or connect.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // When the app connects to this address, the shadow calls onConnection instead of doing a
        // real connection.
        shadowOf(device).setGattConnectionInterceptor(this::onConnection);
        ScanRecord record = ScanRecord.parseFromBytes(advertisement());
        // RSSI -50 and timestamp 0 are fixed values for the scan result.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, -50, 0));
    }

    /** What the phone last wrote into one of the watch's characteristics (null if nothing). */
    public String written(UUID characteristic) {
        // Looks only in the miscellaneous service, the one the phone writes.
        byte[] value = miscellaneous.getCharacteristic(characteristic).getValue();
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** Sends a notification of one of the watch's values. */
    public void notify(UUID characteristic, String value) {
        // The information service is checked first, then miscellaneous. The value is stored too,
        // so a later read returns what was notified.
        BluetoothGattCharacteristic target = information.getCharacteristic(characteristic) != null
                ? information.getCharacteristic(characteristic) : miscellaneous.getCharacteristic(characteristic);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        target.setValue(bytes);
        ((ShadowBluetoothGatt) shadowOf(gatt)).getGattCallback().onCharacteristicChanged(gatt, target, bytes);
    }

    /**
     * Downloads the eSIM profile from the SM-DP+ that the phone wrote (ES9+ through the phone's
     * relay), then tells the phone its activation code, as the watch does once its line works.
     */
    public void downloadProfile(String activationCode) {
        // Takes the field after the first '$'; for "1$host$code" that is "host".
        String smdp = written(uuids.getCharacteristicSmdp()).split("\\$")[1];
        BluetoothGattServer phone = PhoneBluetooth.server;
        // Reports this watch's device as connected to the phone's server callback before any
        // request is made.
        shadowOf(phone).notifyConnection(device());
        // A fresh challenge for each download, so the check below proves that the server signed
        // this session.
        String euiccChallenge = Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        JsonObject started = relay(phone, smdp, "initiateAuthentication", "euiccChallenge", euiccChallenge,
                "euiccInfo1", Smdp.encode("svn", "2.2.0"), "smdpAddress", smdp);
        // The same transactionId ties every later ES9+ call to this session.
        String transactionId = started.get("transactionId").getAsString();
        Map<String, String> signed = Smdp.fields(started.get("serverSigned1").getAsString());
        if (!euiccChallenge.equals(signed.get("euiccChallenge")) || !smdp.equals(signed.get("serverAddress"))) {
            throw new AssertionError("Not this watch's session: " + signed);
        }
        // The server's signed challenge and the watch's EID go back to the server. The metadata it
        // returns names the ICCID of the profile.
        JsonObject metadata = relay(phone, smdp, "authenticateClient", "transactionId", transactionId,
                "authenticateServerResponse", Smdp.encode("transactionId", transactionId,
                        "serverChallenge", signed.get("serverChallenge"), "eid", eid));
        String iccid = Smdp.fields(metadata.get("profileMetadata").getAsString()).get("iccid");
        JsonObject bound = relay(phone, smdp, "getBoundProfilePackage", "transactionId", transactionId,
                "prepareDownloadResponse", Smdp.encode("transactionId", transactionId));
        // The bound package must carry the same ICCID as the metadata.
        if (!iccid.equals(Smdp.fields(bound.get("boundProfilePackage").getAsString()).get("iccid"))) {
            throw new AssertionError("Another profile: " + bound);
        }
        // Its reply is not used; relay returns null when the status is 204.
        relay(phone, smdp, "handleNotification", "pendingNotification",
                Smdp.encode("transactionId", transactionId, "iccid", iccid, "result", "installed"));
        // Sent last, after the install has been reported.
        notify(uuids.getCharacteristicActivationCode(), activationCode);
    }

    /**
     * One ES9+ call through the phone: the URI, headers, body in chunks and an HTTPS POST on the
     * control point; then the status (Robolectric's server keeps its notification in the
     * characteristic) and the answer read back in chunks. Null for no content.
     */
    private JsonObject relay(BluetoothGattServer phone, String smdp, String function, String... namesAndValues) {
        // Arguments come in name/value pairs, so their count must be even.
        JsonObject request = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            request.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        BluetoothGattService proxy = phone.getService(HTTP_PROXY);
        BluetoothGattCharacteristic status = proxy.getCharacteristic(HTTP_STATUS);
        // The reference for the wait. Comparison is by identity, so any newly set array counts as
        // the answer, even one with the same code.
        byte[] before = status.getValue();
        // For example, "host" and initiateAuthentication give
        // "host/gsma/rsp2/es9plus/initiateAuthentication".
        write(phone, HTTP_URI, (smdp + "/gsma/rsp2/es9plus/" + function).getBytes(StandardCharsets.UTF_8));
        write(phone, HTTP_HEADERS, "Content-Type: application/json\nX-Admin-Protocol: gsma/rsp/v2.2.0\nUser-Agent: gsma-rsp-lpad"
                .getBytes(StandardCharsets.UTF_8));
        byte[] body = request.toString().getBytes(StandardCharsets.UTF_8);
        // Splits the body into chunks of at most 100 bytes, each led by 0x51 if more chunks follow
        // or 0x52 if it is the last. A 250-byte body gives chunks of 101, 101 and 51 bytes with
        // leads 0x51, 0x51 and 0x52.
        for (int start = 0; start < body.length; start += 100) {
            int end = Math.min(body.length, start + 100);
            ByteArrayOutputStream chunk = new ByteArrayOutputStream();
            chunk.write(end == body.length ? 0x52 : 0x51);
            chunk.write(body, start, end - start);
            write(phone, HTTP_BODY, chunk.toByteArray());
        }
        // The POST opcode goes last, after the URI, headers and body are in place.
        write(phone, HTTP_CONTROL_POINT, new byte[]{HTTPS_POST});
        // Polls every 10 ms for up to 20 seconds.
        long end = System.nanoTime() + 20_000_000_000L;
        while (status.getValue() == before) {
            if (System.nanoTime() > end) {
                throw new AssertionError("No answer from the phone to " + function);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Two-byte status code, low byte first: 204 arrives as 0xCC, 0x00.
        byte[] code = status.getValue();
        ShadowBluetoothGattServer server = shadowOf(phone);
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        byte[] chunk;
        do {
            // Each read asks for the body at offset 0. The app answers through sendResponse, which
            // the shadow records, so the newest recorded response is this chunk.
            server.getGattServerCallback().onCharacteristicReadRequest(device(), ++requests, 0, proxy.getCharacteristic(HTTP_BODY));
            List<byte[]> responses = server.getResponses();
            chunk = responses.get(responses.size() - 1);
            // Drops each chunk's lead byte; reading stops after the chunk led by 0x52.
            answer.write(chunk, 1, chunk.length - 1);
        } while (chunk[0] != 0x52);
        // The body is still read out before the 204 check, which leaves the phone's body
        // characteristic drained.
        if (((code[0] & 0xFF) | (code[1] & 0xFF) << 8) == 204) {
            return null;
        }
        JsonObject reply = JsonParser.parseString(answer.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        // Any status other than Executed-Success fails the test and shows the whole reply.
        String result = reply.getAsJsonObject("header").getAsJsonObject("functionExecutionStatus").get("status").getAsString();
        if (!result.equals("Executed-Success")) {
            throw new AssertionError(function + ": " + reply);
        }
        return reply;
    }

    /** Connects to the phone's relay, posts an empty request to uri and leaves; whether it answered within two seconds. */
    public boolean relayAnswers(String uri) throws InterruptedException {
        BluetoothGattServer phone = PhoneBluetooth.server;
        shadowOf(phone).notifyConnection(device());
        BluetoothGattCharacteristic status = phone.getService(HTTP_PROXY).getCharacteristic(HTTP_STATUS);
        byte[] before = status.getValue();
        write(phone, HTTP_URI, uri.getBytes(StandardCharsets.UTF_8));
        write(phone, HTTP_HEADERS, "Content-Type: application/json".getBytes(StandardCharsets.UTF_8));
        // An empty JSON object sent as one final chunk.
        write(phone, HTTP_BODY, new byte[]{0x52, '{', '}'});
        write(phone, HTTP_CONTROL_POINT, new byte[]{HTTPS_POST});
        // At most 200 waits of 10 ms, which is the two seconds; the body of the answer is never
        // read.
        for (int i = 0; i < 200 && status.getValue() == before; i++) {
            Thread.sleep(10);
        }
        shadowOf(phone).notifyDisconnection(device());
        return status.getValue() != before;
    }

    private void write(BluetoothGattServer phone, UUID characteristic, byte[] value) {
        ShadowBluetoothGattServer server = shadowOf(phone);
        // A write with a response requested, not prepared, at offset 0, to the named
        // characteristic of the phone's proxy service.
        server.notifyOnCharacteristicWriteRequest(device(), ++requests,
                phone.getService(HTTP_PROXY).getCharacteristic(characteristic), false, true, 0, value);
    }

    private BluetoothDevice device() {
        // Same address as the advertised device, so the phone sees one client.
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    /** The phone's Bluetooth as a watch in range sees it: the GATT server the app opens. */
    @Implements(BluetoothManager.class)
    public static class PhoneBluetooth extends ShadowBluetoothManager {
        /**
         * The last server the app opened. It is static and shared by every watch, and it stays
         * null until the app opens a server with this shadow in use.
         */
        static BluetoothGattServer server;

        @Implementation
        @Override
        protected BluetoothGattServer openGattServer(Context context, BluetoothGattServerCallback callback, int transport) {
            server = super.openGattServer(context, callback, transport);
            return server;
        }
    }

    public UuidManager uuids() {
        return uuids;
    }

    /**
     * Keeps the app's GATT object for later use by notify.
     */
    private void onConnection(BluetoothGatt gatt) {
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        // The services must be registered before the connection is reported, so discovery after
        // the connect finds them.
        shadow.addDiscoverableService(new BluetoothGattService(uuids.getServiceAdvertisement(), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadow.addDiscoverableService(information);
        shadow.addDiscoverableService(miscellaneous);
        // Lets notifications go out for every characteristic, including ones without the notify
        // property.
        for (BluetoothGattService service : new BluetoothGattService[]{information, miscellaneous}) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                shadow.allowCharacteristicNotification(characteristic);
            }
        }
        shadow.notifyConnection(address);
    }

    private static void add(BluetoothGattService service, UUID uuid, String value, boolean notifies) {
        // Readable always; notifying characteristics also get the notify property and a
        // configuration descriptor.
        int properties = BluetoothGattCharacteristic.PROPERTY_READ | (notifies ? BluetoothGattCharacteristic.PROPERTY_NOTIFY : 0);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ);
        if (notifies) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        characteristic.setValue(value);
        service.addCharacteristic(characteristic);
    }

    /**
     * Write and notify with a configuration descriptor. The value is left unset, so written
     * returns null until the phone writes.
     */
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
        // Each AD structure is a length byte that counts the type plus the data, then a type byte,
        // then the data. Flags take 2, 0x01, 0x06, and the UUID list header is 17, 0x07 (one type
        // byte plus 16 UUID bytes).
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{2, 0x01, 0x06, 17, 0x07});
        UUID service = uuids.getServiceAdvertisement();
        // Low 64 bits are written first, each in little-endian order, so the 16 UUID bytes come
        // out fully reversed.
        out.writeBytes(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits()).array());
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        // Complete local name (type 0x09); for the name "W1" this writes 3, 0x09, 'W', '1'.
        out.write(bytes.length + 1);
        out.write(0x09);
        out.writeBytes(bytes);
        return out.toByteArray();
    }
}
