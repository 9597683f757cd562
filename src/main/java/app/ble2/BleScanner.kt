/*
 * Scans in low-power mode for devices advertising the app's service and opens a GATT client
 * connection to each device whose advertised name has not been seen recently. All connections
 * share one callback. A bounded history of names keeps repeated scan results from reconnecting,
 * and results without a name are skipped. stopScan ends the scan and disconnects the callback's
 * current link.
 */
package app.ble2

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import app.blegatt.BleGattIds
import java.util.ArrayDeque

/**
 * 周囲の BLE デバイスをスキャンし、見つけたデバイスに GATT 接続するクラス.
 */
class BleScanner(
    private val context: Context,
    private val callback: BleClientGattCallback
) : ScanCallback()
{
    private val maxRecentNames = 50

    // 接続したデバイス名（同じデバイスへの再接続を避けるため）
    private val recentNames = ArrayDeque<String>(maxRecentNames)
    private val serviceUuid = ParcelUuid(BleGattIds.serviceUuid)
    private val bluetoothAdapter =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    /**
     * A getter, so the scanner is fetched from the adapter on every start and stop.
     */
    private val scanner get() = bluetoothAdapter.bluetoothLeScanner
    private val scanFilters: List<ScanFilter> =
        listOf(ScanFilter.Builder().setServiceUuid(serviceUuid).build())
    private val scanSettings: ScanSettings =
        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build()

    private fun connectTo(device: BluetoothDevice, name: String) {
        // autoConnect is false, so Android tries a direct connection now rather than waiting for
        // the device to appear.
        device.connectGatt(context, false, callback)
        // The name is recorded right after the request, so later results with that name are
        // ignored even if the connection fails.
        rememberName(name)
    }

    private fun rememberName(name: String?) {
        if (name != null) recentNames.add(name)
        // Once the history reaches 50 entries, the oldest is dropped right after the add, so at
        // most 49 names are kept between calls.
        if (recentNames.size == maxRecentNames) recentNames.poll()
    }

    fun startScan(): Boolean {
        // Returns false when Bluetooth is off, and no scan is started.
        return if (!bluetoothAdapter.isEnabled) {
            false
        } else {
            scanner.startScan(scanFilters, scanSettings, this)
            true
        }
    }

    fun stopScan() {
        if (bluetoothAdapter.isEnabled) {
            scanner.stopScan(this)
        }
        // The disconnect runs even when Bluetooth is off.
        callback.disconnect()
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        val device = result?.device ?: return
        val deviceName = result.scanRecord?.deviceName ?: return
        if (!recentNames.contains(deviceName)) {
            connectTo(device, deviceName)
        }
    }
}
