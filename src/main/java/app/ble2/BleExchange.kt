package app.ble2

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

/** The steps of one exchange with a peer, each started from a GATT callback. */
interface BleExchange {
    fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int)

    fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int)

    fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int)
}
