package ble

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import app.ble.BleContext
import app.ble.BleUserRegistry
import app.ble2.BleClientGattCallback
import app.ble2.BleScanner
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.ble.BleId
import jp.co.cymefen.domain.entity.ble.BleNearbyUser

/**
 * Runs the Bluetooth exchange of nearby users while an activity is recorded: it scans for other
 * devices running the app and exchanges ids and nearby users with each one it meets. Our own user
 * is read from the listener at each exchange, so it carries the latest locations.
 */
class BleConnectionManager(
    private val context: Context,
    private val preferenceRepo: PreferenceRepository,
    safeWatchRepository: SafeWatchRepository,
    private val listener: BleLocationListener,
) {
    interface BleLocationListener {
        /** Our own user with its latest locations, sent to each peer. */
        val updatedLocationData: BleNearbyUser

        /** A peer's own user met for the first time in this run. */
        fun onNewUserPassed(nearByUser: BleNearbyUser)
    }

    private val bleContext = BleContext(
        BleId(preferenceRepo.userId, preferenceRepo.deviceId.orEmpty()),
        { listener.updatedLocationData },
        { listener.onNewUserPassed(it) },
    )

    /** The users known to this run, which are relayed to each peer. */
    val userRegistry: BleUserRegistry
        get() = bleContext.userRegistry

    private var scanner: BleScanner? = null

    /**
     * Starts scanning unless it already runs or Bluetooth is not available; a start that the
     * adapter refuses leaves nothing running, so a later call may try again.
     */
    fun startIfReady() {
        if (scanner != null || !isBleAvailable(context)) return
        userRegistry.prepare(listener.updatedLocationData)
        val newScanner = BleScanner(context, BleClientGattCallback(bleContext))
        if (newScanner.startScan()) scanner = newScanner
    }

    fun stop() {
        scanner?.stopScan()
        scanner = null
    }

    companion object {
        fun isBleAvailable(context: Context): Boolean {
            if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) return false
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            return manager?.adapter?.isEnabled == true
        }
    }
}
