/*
 * A connection runs through the GATT callbacks in a fixed order: connected, services discovered,
 * notifications switched on by a descriptor write, and only then ready. At that point the address
 * is stored and true is reported; any failure or disconnect reports false. Outgoing text is cut
 * into packets queued in writes and sent one at a time, each write's completion triggering the
 * next. Each incoming packet is either a whole message or a header that collects the rest in
 * incoming. connect resets this shared state for each new link. Results reach connectResult and
 * the callback, the latter on the main thread.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylebex.supportlibrary.log.Log
import java.util.ArrayDeque
import java.util.UUID

/**
 * The phone's side of the Bluetooth link to the mirror: connects to the mirror by its address,
 * writes orders to it and hands the messages it notifies to the [Dispatcher]. A text longer than
 * one packet goes as a "sub<count>:<size>end" header and then its packets, both ways
 * ([BleCmdHeader]).
 */
@SuppressLint("MissingPermission")
class MirrorBleManager {
    private val context: Context get() = AppContextHolder.appContext

    private val adapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    private val connectResultData = MutableLiveData<Boolean>()
    private var connectCallback: ((Boolean) -> Unit)? = null
    /**
     * Packets still to write, sent oldest first; writing is true while one write is outstanding.
     */
    private val writes = ArrayDeque<ByteArray>()
    private var writing = false
    private var incoming: BleCmdHeader? = null

    var connection: BleConnection? = null
        private set

    val connectResult: LiveData<Boolean> get() = connectResultData

    /**
     * True only after the notification descriptor was written successfully, not merely on link-up.
     */
    val isConnected: Boolean get() = connection?.ready == true

    fun isBluetoothEnabled(): Boolean? = adapter?.isEnabled

    fun setConnectCallback(callback: (Boolean) -> Unit) {
        connectCallback = callback
    }

    /** Connects to the mirror with this id: its Bluetooth address, with or without colons. */
    fun connect(address: String) {
        val mac = StringUtils.formatMac(address)
        val bluetooth = adapter
        if (bluetooth?.isEnabled != true || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            // As from the Bluetooth stack's callback: after the caller has set its callback.
            PostUtils.postDelayed(0) { report(false) }
            return
        }
        // The old link is cancelled and its queue and partial message dropped, so nothing of it
        // spills into the new one.
        connection?.cancel()
        writes.clear()
        writing = false
        incoming = null
        connection = BleConnection(bluetooth.getRemoteDevice(mac).connectGatt(context, false, gattCallback))
    }

    /** Forgets the bound mirror: the link to it is closed. */
    fun unbind(mirrorId: String) {
        Log.info(TAG, "unbind $mirrorId")
        connection?.cancel()
        connection = null
        // Only the LiveData hears this; the connect callback isn't called.
        LiveDataUtils.update(connectResultData, false)
    }

    fun sendOrder(order: String) {
        // Orders sent while the link isn't ready are dropped.
        val gatt = connection?.takeIf { it.ready }?.gatt ?: return
        val bytes = order.toByteArray()
        if (bytes.size > PACKET) {
            // Example: a 45-byte order gives (45 + 19) / 20 = 3, so sub3:45end goes first, then
            // packets of 20, 20 and 5 bytes.
            writes.add("sub${(bytes.size + PACKET - 1) / PACKET}:${bytes.size}end".toByteArray())
        }
        bytes.toList().chunked(PACKET).forEach { writes.add(it.toByteArray()) }
        // Starts the pump only when idle; otherwise onCharacteristicWrite picks up the new
        // packets.
        if (!writing) writeNext(gatt)
    }

    fun sendCommand(order: String) = sendOrder(order)

    fun send(order: String) = sendOrder(order)

    private fun writeNext(gatt: BluetoothGatt) {
        val packet = writes.poll()
        // An empty queue clears writing, so the next sendOrder restarts the pump.
        writing = packet != null
        if (packet == null) return
        val characteristic = gatt.getService(SERVICE)?.getCharacteristic(WRITE) ?: return
        characteristic.value = packet
        gatt.writeCharacteristic(characteristic)
    }

    private fun receive(packet: ByteArray) {
        // While a header collects, every packet belongs to it and none is parsed as a header.
        incoming?.let {
            it.appendPacket(packet)
            return
        }
        val header = BleCmdHeader.parse(packet)
        if (header == null) {
            Dispatcher.dispatch(String(packet))
            return
        }
        // The header is dropped before its message is dispatched, so the next packet is read
        // afresh.
        header.onDataPacketFull = { data, _ ->
            incoming = null
            Dispatcher.dispatch(String(data))
        }
        incoming = header
    }

    private fun report(connected: Boolean) {
        LiveDataUtils.update(connectResultData, connected)
        PostUtils.runOnMain { connectCallback?.invoke(connected) }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Ignores callbacks of a gatt whose connection was replaced or cancelled.
            if (gatt != connection?.gatt) return
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Being linked is not yet ready; discovery leads on to onServicesDiscovered.
                gatt.discoverServices()
            } else {
                connection?.ready = false
                report(false)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val notify = gatt.getService(SERVICE)?.getCharacteristic(NOTIFY)
            if (status != BluetoothGatt.GATT_SUCCESS || notify == null || !gatt.setCharacteristicNotification(notify, true)) {
                report(false)
                return
            }
            // The call above switches notifications on only locally. Writing the client
            // configuration descriptor asks the mirror to send them, and its result arrives in
            // onDescriptorWrite.
            val descriptor = notify.getDescriptor(CLIENT_CONFIG)
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(descriptor)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            connection?.ready = status == BluetoothGatt.GATT_SUCCESS
            if (status == BluetoothGatt.GATT_SUCCESS) SharePreFactory.connectMirrorId.set(gatt.device.address)
            report(status == BluetoothGatt.GATT_SUCCESS)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // Sends the next packet whatever the status of this one.
            writeNext(gatt)
        }

        @Deprecated("The platform calls it from the newer form too")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            characteristic.value?.let { receive(it) }
        }
    }

    companion object {
        const val TAG = "MirrorBleManager"

        /** Payload bytes in one packet. */
        const val PACKET = 20

        /** The mirror's service, the characteristic the phone writes and the one the mirror notifies. */
        val SERVICE: UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
        val WRITE: UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
        val NOTIFY: UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb")
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
