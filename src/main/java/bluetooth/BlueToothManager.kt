/*
 * Keeps one watch connection at a time in process-wide state. startDiscovery scans for the
 * advertisement UUID from mUuidManager, and connectDevice opens GATT. gattCallback then discovers
 * services, queues the MTU request, reads and notification setups in pendingOps, and runs them one
 * by one through nextOp until it reports the watch connected. Values that are read or notified
 * land in values, keyed by characteristic UUID, and the getters read them back. Notified
 * activation codes and errors go to the registered callbacks, and write sends the phone's messages
 * to the miscellaneous service. Events are dropped while no CallBack is set, so Initialize must
 * come first.
 */
package bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque
import java.util.UUID
import timber.log.Timber

/**
 * The phone's side of pairing a watch over Bluetooth LE: scans for the watch's advertisement,
 * connects, reads what the watch tells about itself, listens to its notifications and writes the
 * phone's answers. Callbacks reach the screens on the main thread.
 */
@SuppressLint("MissingPermission")
object BlueToothManager {

    /**
     * Only passed through: the type given to startDiscovery comes back in every discovery
     * callback, so a screen can tell which scan an event belongs to.
     */
    enum class TYPE_SCAN { ALL, READ, WRITE }

    /**
     * Every method is called on the main thread through post, and only if a callback is set when
     * the message runs.
     */
    interface CallBack {
        fun onDiscoveryStarted(type: TYPE_SCAN)
        fun onDiscoveryFailed(type: TYPE_SCAN)
        fun onDiscoveryCanceled(type: TYPE_SCAN)
        fun onGattConnectionFailed(type: TYPE_SCAN)
        fun onDeviceFound(device: BlueToothDeviceInfos, type: TYPE_SCAN)
        fun onDeviceConnected(device: BlueToothDeviceInfos, connected: Boolean)
    }

    /**
     * While set, it takes precedence for watch errors: an error notification calls onSetupFailed
     * and skips watchErrorCallback. An activation code reaches both this callback and
     * activationCodeCallback.
     */
    interface ESimSetupCallback {
        fun onSetupComplete(activationCode: String)
        fun onSetupFailed()
    }

    /** A value the watch sent: an activation code, or an error message. */
    fun interface WatchValueCallback {
        fun onValue(value: String)
    }

    private const val ESIM_NOT_AVAILABLE = "ESimNotAvailable"
    private const val PAIRING_SUCCEEDED = "PairingSucceeded"
    /**
     * The MTU requested first after discovery; the device's mtu stays at 23 unless onMtuChanged
     * reports success.
     */
    private const val MTU = 517
    /**
     * The descriptor that onServicesDiscovered writes ENABLE_NOTIFICATION_VALUE to; a
     * characteristic without it gets no notification setup.
     */
    private val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * Replacing it changes the advertisement filter of the next scan and the UUIDs that
     * onWatchValue, the getters and write use from then on; values already stored stay keyed by
     * the old UUIDs.
     */
    @JvmField
    var mUuidManager: UuidManager = UuidManager(BluetoothDeviceType.KID_WATCH)

    /**
     * post and onWatchValue hop onto this main-looper handler from the threads the scan and GATT
     * callbacks run on.
     */
    private val main = Handler(Looper.getMainLooper())
    private var callBack: CallBack? = null
    private var readServices: Array<UUID> = emptyArray()
    private var context: Context? = null
    private var scanType = TYPE_SCAN.ALL
    private var scanner: BluetoothLeScanner? = null
    /**
     * The device being connected or already connected. gattCallback ignores every event while this
     * is null, which is how closeConnection silences the old connection.
     */
    private var paired: BlueToothDeviceInfos? = null
    /**
     * Cleared on each connectDevice and by Initialize with reset.
     */
    private val values = HashMap<UUID, String>()
    /**
     * Each entry starts one GATT operation and returns whether it started; nextOp polls them in
     * order.
     */
    private val pendingOps = ArrayDeque<(BluetoothGatt) -> Boolean>()

    /**
     * These answers are set by the screens and kept until Initialize is called with reset.
     */
    private var smdp: String? = null
    private var attAccount = false
    private var esimNotReady = false
    private var primaryUser = true // asked only by the primary-user step, which the flow leaves out
    private var activationCodeCallback: WatchValueCallback? = null
    private var watchErrorCallback: WatchValueCallback? = null
    private var eSimSetupCallback: ESimSetupCallback? = null

    /** reset: forget the previous pairing (its values, SM-DP+ address and answers). */
    fun Initialize(callBack: CallBack, reset: Boolean) {
        this.callBack = callBack
        if (reset) {
            values.clear()
            smdp = null
            attAccount = false
            esimNotReady = false
            eSimSetupCallback = null
        }
    }

    /** The services read at connection; the write ones are where the phone's writes go (the UuidManager's). */
    fun setServices(read: Array<UUID>, writeServices: Array<UUID>, writeCharacteristics: Array<UUID>) {
        // An empty array makes onServicesDiscovered check nothing and queue only the MTU request.
        readServices = read
    }

    fun isBTEnabled(): Boolean = adapter()?.isEnabled == true

    @Suppress("DEPRECATION")
    private fun adapter(): BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    /**
     * The application context is kept because connectDevice later passes it to connectGatt. Any
     * running scan is stopped first, so results never come from two scans. With no adapter or no
     * LE scanner, for instance when Bluetooth is off, only onDiscoveryFailed is posted.
     */
    fun startDiscovery(context: Context, type: TYPE_SCAN) {
        this.context = context.applicationContext
        scanType = type
        scanner?.stopScan(scanCallback)
        scanner = adapter()?.bluetoothLeScanner
        val leScanner = scanner
        if (leScanner == null) {
            post { it.onDiscoveryFailed(type) }
            return
        }
        post { it.onDiscoveryStarted(type) }
        // Only advertisements that carry the model's advertisement service UUID pass, and the scan
        // uses default settings.
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(mUuidManager.serviceAdvertisement)).build()
        leScanner.startScan(listOf(filter), ScanSettings.Builder().build(), scanCallback)
    }

    /**
     * Posts onDiscoveryCanceled even when no scan was running, using the type of the last scan.
     */
    fun cancelDiscovery(context: Context?) {
        scanner?.stopScan(scanCallback)
        scanner = null
        post { it.onDiscoveryCanceled(scanType) }
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // The advertised name wins over the cached device name. Either may be null, in which
            // case deviceName shows the address. Each result builds a fresh object, so a watch
            // seen repeatedly is reported repeatedly.
            val infos = BlueToothDeviceInfos(result.device, result.scanRecord?.deviceName ?: result.device.name)
            post { it.onDeviceFound(infos, scanType) }
        }

        override fun onScanFailed(errorCode: Int) {
            Timber.e("BLE scan failed: %d", errorCode)
            post { it.onDiscoveryFailed(scanType) }
        }
    }

    /**
     * The order matters: the scan is stopped and any older connection closed before paired is set,
     * so closeConnection cannot drop the new device. autoConnect false asks for a direct
     * connection attempt.
     */
    fun connectDevice(device: BlueToothDeviceInfos) {
        cancelDiscovery(context)
        closeConnection()
        values.clear()
        paired = device
        device.bluetoothGatt = device.bluetoothDevice.connectGatt(context, false, gattCallback)
    }

    /** Forgets the watch first, so that its own disconnection is no failure to report. */
    fun closeConnection() {
        // Leftover operations of the old connection are dropped so they never run against a new
        // one.
        pendingOps.clear()
        val gatt = paired?.bluetoothGatt
        paired?.bluetoothGatt = null
        paired = null
        gatt?.disconnect()
        gatt?.close()
    }

    fun getDevicePaired(): BlueToothDeviceInfos? = paired

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Events that arrive while no device is paired, such as after closeConnection, are
            // dropped.
            val device = paired ?: return
            // A connection counts only once its queue is done. If service discovery cannot start,
            // failure is reported at once. Any disconnection, even after a completed setup,
            // reports onDeviceConnected(false).
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                device.bluetoothGatt = gatt
                if (!gatt.discoverServices()) {
                    failConnection(device)
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                failConnection(device)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val device = paired ?: return
            // Every service passed to setServices must be present; one missing service fails the
            // whole connection.
            val services = readServices.map { gatt.getService(it) }
            if (status != BluetoothGatt.GATT_SUCCESS || services.any { it == null }) {
                failConnection(device)
                return
            }
            // One GATT operation at a time: the MTU, then every readable value, then notifications.
            pendingOps.add { it.requestMtu(MTU) }
            // Example: characteristic A (read and notify, with the descriptor) and B (read only)
            // queue MTU, read A, notify A, read B. Each of these four operations is started by the
            // callback of the one before.
            for (characteristic in services.flatMap { it!!.characteristics }) {
                if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ != 0) {
                    pendingOps.add { it.readCharacteristic(characteristic) }
                }
                val config = characteristic.getDescriptor(CLIENT_CONFIG)
                if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 && config != null) {
                    pendingOps.add {
                        // Notification is enabled locally first, then on the watch through the
                        // descriptor write. The lambda returns writeDescriptor's result, so
                        // onDescriptorWrite moves the queue on.
                        it.setCharacteristicNotification(characteristic, true)
                        config.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        it.writeDescriptor(config)
                    }
                }
            }
            // Starts the chain; with an empty readServices, only the MTU request runs.
            nextOp(gatt)
        }

        // A failed negotiation keeps the previous mtu, and the queue moves on either way.
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                paired?.mtu = mtu
            }
            nextOp(gatt)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // A failed read stores nothing, so the getter later returns an empty string; the next
            // operation still runs.
            if (status == BluetoothGatt.GATT_SUCCESS && characteristic.value != null) {
                values[characteristic.uuid] = String(characteristic.value, StandardCharsets.UTF_8)
            }
            nextOp(gatt)
        }

        // Newer platforms call this overload with the value passed separately. Copying it onto the
        // characteristic lets both overloads share one storing path.
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            characteristic.value = value
            @Suppress("DEPRECATION")
            onCharacteristicRead(gatt, characteristic, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // Advances the queue whatever the status.
            nextOp(gatt)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // A null value becomes an empty string.
            onWatchValue(characteristic.uuid, String(characteristic.value ?: ByteArray(0), StandardCharsets.UTF_8))
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            onWatchValue(characteristic.uuid, String(value, StandardCharsets.UTF_8))
        }
    }

    /** Runs the next queued operation; once none is left, the watch counts as connected. */
    private fun nextOp(gatt: BluetoothGatt) {
        // An operation that returns false gets no callback, so it is dropped and the next one is
        // tried at once; otherwise the loop returns and waits for that operation's callback.
        // Example: if the MTU request is refused, the first read starts immediately. With paired
        // null this does nothing.
        val device = paired ?: return
        while (pendingOps.isNotEmpty()) {
            if (pendingOps.poll()!!(gatt)) {
                return
            }
        }
        post { it.onDeviceConnected(device, true) }
    }

    /**
     * Clearing the queue stops later callbacks from continuing the chain. The GATT client is not
     * closed here; closeConnection does that.
     */
    private fun failConnection(device: BlueToothDeviceInfos) {
        pendingOps.clear()
        post { it.onDeviceConnected(device, false) }
    }

    /**
     * Runs on the main thread, so the map update and the callbacks happen there in notification
     * order. Values for other UUIDs are only stored.
     */
    private fun onWatchValue(uuid: UUID, value: String) {
        main.post {
            values[uuid] = value
            when (uuid) {
                mUuidManager.characteristicActivationCode -> {
                    activationCodeCallback?.onValue(value)
                    eSimSetupCallback?.onSetupComplete(value)
                }
                mUuidManager.characteristicError -> {
                    val setup = eSimSetupCallback
                    if (setup != null) setup.onSetupFailed() else watchErrorCallback?.onValue(value)
                }
            }
        }
    }

    /**
     * callBack is read when the message runs, not when it is posted, so an event goes to whichever
     * callback is set then and is dropped if none is.
     */
    private fun post(call: (CallBack) -> Unit) {
        main.post { callBack?.let(call) }
    }

    /** A value read from the watch at connection (or notified since), "" when it has none. */
    fun getImei(service: UUID, characteristic: UUID): String = values[characteristic] ?: ""

    fun getESimStatus(): String = values[mUuidManager.characteristicEsimStatus] ?: ""

    /**
     * The activation code can arrive by a read at connection time or later by notification; both
     * land in values.
     */
    fun getActivationCode(): String = values[mUuidManager.characteristicActivationCode] ?: ""

    /** The watch shares the phone's number (TS.43 companion service). */
    fun getCompanionTerminalService(): String = "SharedNumber"

    fun getSMDP(): String? = smdp

    fun setSMDP(value: String?) {
        smdp = value
    }

    fun isAttAccount(): Boolean = attAccount

    fun setAttAccount(value: Boolean) {
        attAccount = value
    }

    fun isEsimNotReady(): Boolean = esimNotReady

    fun setEsimNotReady(value: Boolean) {
        esimNotReady = value
    }

    fun setIsPrimaryUser(value: Boolean) {
        primaryUser = value
    }

    fun setOnActivationCodeFoundCallback(callback: WatchValueCallback?) {
        activationCodeCallback = callback
    }

    fun setOnWatchErrorReceivedCallback(callback: WatchValueCallback?) {
        watchErrorCallback = callback
    }

    fun setESimSetupCallback(callback: ESimSetupCallback?) {
        eSimSetupCallback = callback
    }

    /**
     * Written to the error characteristic of the miscellaneous service. Like every write, it does
     * nothing when no watch is paired or the characteristic is missing.
     */
    fun sendEsimNotAvailableError() = write(mUuidManager.characteristicError, ESIM_NOT_AVAILABLE)

    fun sendPairingSucceededMessage() = write(mUuidManager.characteristicPairing, PAIRING_SUCCEEDED)

    /**
     * Looks up the characteristic in the paired watch's miscellaneous service and returns silently
     * if either is missing. The write's result is not reported to callers.
     */
    private fun write(characteristic: UUID, value: String) {
        val target = paired?.getCharacteristic(characteristic, mUuidManager.serviceMiscellaneous) ?: return
        @Suppress("DEPRECATION")
        target.setValue(value)
        @Suppress("DEPRECATION")
        paired?.bluetoothGatt?.writeCharacteristic(target)
    }
}
