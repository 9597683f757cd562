/*
 * Checks how BleSharingManager.getBluetoothState answers as Robolectric's Bluetooth conditions
 * change one at a time. With LE declared and the adapter on but no permissions granted, it reports
 * STATE_DISABLED. Granting the permissions gives STATE_AVAILABLE, and switching the adapter off
 * returns STATE_DISABLED. Dropping the LE feature then gives STATE_UNAVAILABLE, although the
 * permissions stay granted.
 */
package app.ble

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BleSharingManagerTest {
    @Test
    fun theHelloCommunicationRunsOnlyWithBluetoothLeOnAndPermitted() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)

        assertEquals(BleSharingManager.STATE_DISABLED, BleSharingManager.getBluetoothState(app))

        // The spread operator hands the array from getPermissions to the vararg grantPermissions.
        shadowOf(app).grantPermissions(*BleSharingManager.getPermissions())
        assertEquals(BleSharingManager.STATE_AVAILABLE, BleSharingManager.getBluetoothState(app))

        shadowOf(adapter).setEnabled(false)
        assertEquals(BleSharingManager.STATE_DISABLED, BleSharingManager.getBluetoothState(app))

        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
        assertEquals(BleSharingManager.STATE_UNAVAILABLE, BleSharingManager.getBluetoothState(app))
    }
}
