/*
 * Drives the client side of a Bluetooth LE exchange under Robolectric. A hand-made scan result
 * goes to BleScanner, which opens one GATT to the device. The test then plays the peer: it gives
 * that shadow GATT the service from peerService and reports the connection. BleContext links the
 * steps by supplying our own user and id, collecting each user met into passed, and keeping the
 * peer's id number per device address. The tests cover a full exchange, a peer whose id carries
 * our own first value, and a peer whose id reads empty.
 */
package app.ble2

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import app.ble.BleContext
import app.blegatt.BleGattIds
import jp.co.cymefen.domain.entity.ble.BleId
import jp.co.cymefen.domain.entity.ble.BleNearbyUser
import jp.co.cymefen.domain.entity.ble.BleNearbyUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt

@RunWith(RobolectricTestRunner::class)
class BleExchangeTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val me = BleNearbyUser.create(1L, "me")
    private val peer = BleNearbyUser.create(2L, "peer")
    private val passed = mutableListOf<BleNearbyUser>()
    /**
     * Our own id starts with 1; the context reports each met user through the last lambda, so
     * passed is where the tests see them.
     */
    private val bleContext = BleContext(BleId(1L, "device-1"), { me }, { passed.add(it) })
    private val callback = BleClientGattCallback(bleContext)
    private lateinit var scanner: BleScanner

    @Before
    fun bluetoothOn() {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        scanner = BleScanner(context, callback)
    }

    private fun scanResult(address: String, name: String): ScanResult {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        val nameBytes = name.toByteArray()
        // One advertising structure: a length byte counting the type byte plus the name, then type
        // 0x09, the complete local name; for peer-phone, 10 bytes, the length byte is 11.
        val advertisement = byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes
        // Signal strength -60 and timestamp 0.
        return ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60, 0L)
    }

    /**
     * Each characteristic is readable and writable; a null value leaves it unset, as for the two
     * write characteristics the client writes into.
     */
    private fun characteristic(uuid: java.util.UUID, value: String?) = BluetoothGattCharacteristic(
        uuid,
        BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE,
        BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE,
    ).apply { value?.let { setValue(it) } }

    /** The peer's service: its id, and its own user as the only and last nearby user. */
    private fun peerService() = BluetoothGattService(BleGattIds.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(characteristic(BleGattIds.idReadUuid, BleId(2L, "device-2").toJson()))
        addCharacteristic(characteristic(BleGattIds.idWriteUuid, null))
        addCharacteristic(characteristic(BleGattIds.nearbyReadUuid, BleNearbyUserInfo(peer, isPeerUser = true, isLastUser = true).toJson()))
        addCharacteristic(characteristic(BleGattIds.nearbyWriteUuid, null))
    }

    @Test
    fun aScanResultLeadsToTheExchangeOfIdsAndUsers() {
        assertTrue(scanner.startScan())
        val result = scanResult("00:11:22:33:44:55", "peer-phone")
        scanner.onScanResult(0, result)

        // One GATT on the device means the scan result led to exactly one connect.
        val gatts = shadowOf(result.device).bluetoothGatts
        assertEquals(1, gatts.size)
        val gatt: BluetoothGatt = gatts[0]
        val shadowGatt: ShadowBluetoothGatt = shadowOf(gatt)
        // The service is in place before the connection is reported, so it is there when the
        // client looks for it after connecting.
        shadowGatt.addDiscoverableService(peerService())
        shadowGatt.notifyConnection(result.device.address)

        // The peer's own user is met; ours is written back as the last one, and the link closed.
        assertEquals(listOf(peer), passed)
        // The peer's id number 2, read from the id characteristic, is kept under its address.
        assertEquals(2L, bleContext.requestIdsByAddress[result.device.address])
        val written = BleNearbyUserInfo.fromJson(String(shadowGatt.latestWrittenBytes))!!
        assertEquals(me.id, written.bleNearbyUser?.id)
        assertTrue(written.isPeerUser)
        assertTrue(written.isLastUser)
        assertFalse(shadowGatt.isConnected)

        // The same device name is not connected again.
        scanner.onScanResult(0, scanResult("00:11:22:33:44:55", "peer-phone"))
        assertEquals(1, shadowOf(result.device).bluetoothGatts.size)
    }

    /** A peer that a scan found and that is connected, its id characteristic reading [id]. */
    private fun connectedPeerWhoseIdReads(address: String, name: String, id: String): ShadowBluetoothGatt {
        val result = scanResult(address, name)
        scanner.onScanResult(0, result)
        return shadowOf(shadowOf(result.device).bluetoothGatts[0]).apply {
            // Only the id value changes from what peerService offers.
            addDiscoverableService(peerService().apply { getCharacteristic(BleGattIds.idReadUuid).setValue(id) })
            notifyConnection(result.device.address)
        }
    }

    @Test
    fun aPeerWithOurOwnIdIsLeftAtOnce() {
        // The id has the same first value 1 as our own BleId and differs only in the device
        // string; the result is that nothing is met, no id is kept and the link is closed.
        val shadowGatt = connectedPeerWhoseIdReads("00:11:22:33:44:66", "my-other-phone", BleId(1L, "device-1b").toJson())

        assertTrue(passed.isEmpty())
        assertTrue(bleContext.requestIdsByAddress.isEmpty())
        assertFalse(shadowGatt.isConnected)
    }

    @Test
    fun aPeerWithAnEmptyIdIsLeftUnmet() {
        // An empty id value likewise meets nobody and keeps no id for the address.
        connectedPeerWhoseIdReads("00:11:22:33:44:77", "empty-phone", "")

        assertTrue(passed.isEmpty())
        assertTrue(bleContext.requestIdsByAddress.isEmpty())
    }
}
