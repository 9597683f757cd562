/*
 * Receives GATT client events and drives connection setup. On connect it stores the link and asks
 * for a 512-byte MTU, and the MTU reply starts service discovery. Discovery, read and write
 * results go on to the router's handler only when their UUIDs match. The stored link is shared by
 * the MTU step and disconnect().
 */
package app.ble2

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import app.ble.BleContext
import app.blegatt.BleGattIds
import logging.AppLogger

/**
 * BLE 通信処理を行うコールバック.
 */
class BleClientGattCallback(bleContext: BleContext) : BluetoothGattCallback() {
    private val router = BleCallbackRouter(bleContext)
    /**
     * Holds the most recently connected link; each new connection overwrites it, so onMtuChanged
     * and disconnect() reach only the latest one.
     */
    private var gatt: BluetoothGatt? = null

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                this.gatt = gatt
                // Service discovery waits for the MTU reply and is started in onMtuChanged.
                gatt?.requestMtu(512)
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                gatt?.close()
                this.gatt?.close()
            }
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, status: Int, mtu: Int) {
        super.onMtuChanged(gatt, status, mtu)
        // Discovery runs on the stored link whatever status the MTU exchange reported.
        this.gatt?.discoverServices()
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        AppLogger.log("[BLE/CLIENT DTM] onServicesDiscovered : called, gatt=${gatt?.device?.address}")
        // Only a successful discovery that contains the app's service goes on; otherwise the
        // exchange never starts.
        if (status != BluetoothGatt.GATT_SUCCESS) return
        val service = gatt?.getService(BleGattIds.serviceUuid) ?: return
        val uuids = service.characteristics.map { it.uuid }
        // The handler is chosen by the service's full characteristic UUID list; null means nothing
        // is sent to the peer.
        val handler = router.getServiceHandler(uuids)
        handler?.onServicesDiscovered(gatt, status)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        AppLogger.log("[BLE/CLIENT DTM] onCharacteristicRead : called, gatt=${gatt?.device?.address}")
        // A callback without a characteristic ends here, before routing.
        val uuid = characteristic?.uuid ?: return
        val handler = router.getReadHandler(uuid)
        handler?.onCharacteristicRead(gatt, characteristic, status)
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        AppLogger.log("[BLE/CLIENT DTM] onCharacteristicWrite : called, gatt=${gatt?.device?.address}")
        val uuid = characteristic?.uuid ?: return
        val handler = router.getWriteHandler(uuid)
        handler?.onCharacteristicWrite(gatt, characteristic, status)
    }

    fun disconnect() = gatt?.disconnect()
}
