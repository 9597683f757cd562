/*
 * Runs the client side of an exchange with a peer as a chain of GATT reads and writes, where each
 * completion callback starts the next request. After discovery it reads the peer's ID, records it
 * under the device address and writes its own ID. It then reads the peer's nearby users one at a
 * time until one is marked last, writes its own users one at a time and disconnects. The
 * address-to-ID map in the shared context links the steps, so a step that finds no entry for the
 * address ends the chain.
 */
package app.ble2

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import app.ble.BleContext
import app.ble.isCharacteristicUuid
import app.ble.isServiceUuid
import app.ble.isUuidGroupOne
import app.ble.isUuidGroupTwo
import app.blegatt.BleGattIds
import logging.AppLogger
import jp.co.cymefen.domain.entity.ble.BleId
import jp.co.cymefen.domain.entity.ble.BleNearbyUserInfo

class BleExchangeHandler(private val bleContext: BleContext) : BleExchange {

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        // The registry is prepared with this device's own user before the first read is sent.
        bleContext.userRegistry.prepare(bleContext.myUser)
        readIdFromServer(gatt)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        if (characteristic == null) return
        AppLogger.log("[BLE/CLIENT] onCharacteristicRead : uuid=${characteristic.uuid}")
        // The status argument is not checked, and reads of any other UUID are ignored.
        when {
            characteristic.uuid.isServiceUuid() -> receiveId(gatt, characteristic)
            characteristic.uuid.isUuidGroupOne() -> receiveNearbyUser(gatt, characteristic)
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        if (characteristic == null) return
        AppLogger.log("[BLE/CLIENT] onCharacteristicWrite : uuid=${characteristic.uuid}")
        when {
            characteristic.uuid.isCharacteristicUuid() -> finishWriteId(gatt)
            characteristic.uuid.isUuidGroupTwo() -> finishWriteNearbyUser(gatt)
        }
    }

    private fun finishWriteId(gatt: BluetoothGatt?) {
        AppLogger.log("[BLE/CLIENT] finishWriteId : called, gatt=${gatt?.device?.address}")
        readNearbyUserFromServer(gatt)
    }

    private fun finishWriteNearbyUser(gatt: BluetoothGatt?) {
        AppLogger.log("[BLE/CLIENT] finishWriteNearbyUser : called, gatt=${gatt?.device?.address}")
        if (gatt == null) return
        val address = gatt.device?.address ?: return
        // If no peer ID is recorded for this address, the chain stops here without disconnecting.
        val requestId = bleContext.requestIdsByAddress[address] ?: return
        // While the registry still has queued users for this peer, the next one is written;
        // after the last one the link is closed.
        if (bleContext.userRegistry.hasQueuedUsers(requestId)) {
            writeNearbyUser(gatt)
        } else {
            gatt.disconnect()
        }
    }

    private fun readIdFromServer(gatt: BluetoothGatt?) {
        AppLogger.log("[BLE/CLIENT] readIdFromServer : called")
        val service = gatt?.getService(BleGattIds.serviceUuid) ?: return
        val characteristic = service.getCharacteristic(BleGattIds.idReadUuid) ?: return
        // The result comes back through onCharacteristicRead, which passes the ID value to
        // receiveId.
        gatt.readCharacteristic(characteristic)
    }

    private fun readNearbyUserFromServer(gatt: BluetoothGatt?) {
        AppLogger.log("[BLE/CLIENT] readNearbyUserFromServer : called")
        val service = gatt?.getService(BleGattIds.serviceUuid) ?: return
        // Called again after each received user that is not marked last, so a peer with three
        // users causes three reads.
        val characteristic = service.getCharacteristic(BleGattIds.nearbyReadUuid) ?: return
        gatt.readCharacteristic(characteristic)
    }

    private fun receiveId(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        val sv = characteristic?.getStringValue(0) ?: return
        if (gatt == null) return
        val address = gatt.device?.address ?: return
        AppLogger.log("[BLE/CLIENT] receiveId : sv=$sv")

        val peerId = BleId.fromJson(sv) ?: return
        if (peerId.userId == bleContext.myId.userId) {
            // 自分自身の ID なら切断して終了
            gatt.disconnect()
            return
        }

        // Every later step looks the peer ID up by address, so it must be stored before writeId
        // starts the next request.
        bleContext.requestIdsByAddress[address] = peerId.userId
        // Completion of this write leads to finishWriteId, which starts reading the peer's nearby
        // users.
        writeId(gatt)
    }

    private fun receiveNearbyUser(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        val sv = characteristic?.getStringValue(0) ?: return
        AppLogger.log("[BLE/CLIENT] receiveNearbyUser : sv=$sv")

        val nUser = BleNearbyUserInfo.fromJson(sv) ?: return
        if (gatt == null) return
        val address = gatt.device?.address ?: return
        val requestId = bleContext.requestIdsByAddress[address] ?: return

        // A record without a user still counts for the isLastUser check below.
        nUser.bleNearbyUser?.let {
            bleContext.rememberUser(it, nUser.isPeerUser)
            bleContext.userRegistry.addUser(it, requestId)
        }
        // Example: with three peer users, the third read carries isLastUser, so reading stops and
        // this side's first write begins.
        if (nUser.isLastUser) {
            bleContext.userRegistry.clearQueue(requestId)
            writeNearbyUser(gatt)
        } else {
            readNearbyUserFromServer(gatt)
        }
    }

    private fun writeId(gatt: BluetoothGatt?) {
        AppLogger.log("[BLE/CLIENT] writeId : called, gatt=${gatt?.device?.address}")
        if (gatt == null) return
        val sv = bleContext.myId.toJson()
        AppLogger.log("[BLE/CLIENT] writeId : sv=$sv")
        val service = gatt.getService(BleGattIds.serviceUuid) ?: return
        val characteristic = service.getCharacteristic(BleGattIds.idWriteUuid) ?: return
        characteristic.setValue(sv)
        gatt.writeCharacteristic(characteristic)
    }

    private fun writeNearbyUser(gatt: BluetoothGatt?) {
        AppLogger.log("[BLE/CLIENT] writeNearbyUser : called, gatt=${gatt?.device?.address}")
        if (gatt == null) return
        val address = gatt.device?.address ?: return
        val requestId = bleContext.requestIdsByAddress[address] ?: return
        // Each write builds a queue for this peer's ID and sends the first user it yields; if it
        // yields none, nothing is written and the link stays open.
        val queue = bleContext.userRegistry.buildQueue(requestId)
        val user = queue.takeNextUser() ?: return
        // The flags say whether the user is this device's own user and whether the queue is empty
        // after taking it, which tells the peer that this record is the last.
        val nUser = BleNearbyUserInfo(user, user.id == bleContext.myUser.id, !queue.hasUsers())
        val sv = nUser.toJson()
        AppLogger.log("[BLE/CLIENT] writeNearbyUser : sv=$sv")
        val service = gatt.getService(BleGattIds.serviceUuid) ?: return
        val characteristic = service.getCharacteristic(BleGattIds.nearbyWriteUuid) ?: return
        characteristic.setValue(sv)
        // Completion reaches finishWriteNearbyUser, which either writes the next user or
        // disconnects.
        gatt.writeCharacteristic(characteristic)
    }
}
