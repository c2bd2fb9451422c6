package unnamed

import android.bluetooth.BluetoothGatt

/** A Bluetooth connection to the mirror, made or being made. */
class BleConnection(val gatt: BluetoothGatt) {
    /** True once the mirror's orders can be written and its messages arrive. */
    var ready = false
        /**
         * Only code in this module can set it.
         */
        internal set

    fun cancel() {
        ready = false
        // Disconnect comes first; after close, this gatt cannot be used again.
        gatt.disconnect()
        gatt.close()
    }
}
