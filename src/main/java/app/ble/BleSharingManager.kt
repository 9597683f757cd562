package app.ble

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import app.res.DrawableIds
import app.res.ResourceIds
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.customview.RidgeDialog

/**
 * The device's side of the hello communication, the passing of nearby users over Bluetooth LE
 * (`app.ble2`'s scanner and exchange): the permissions it needs and whether it can run now.
 */
object BleSharingManager {
    /** Bluetooth LE is on and permitted. */
    const val STATE_AVAILABLE = 1001

    /** The device has no Bluetooth LE. */
    const val STATE_UNAVAILABLE = 1002

    /** Bluetooth is off, or its permissions are not given yet. */
    const val STATE_DISABLED = 1004

    /** The permissions that scanning for and advertising to nearby users need on this version. */
    fun getPermissions(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun needsPermissionRequest(context: Context): Boolean = !PermissionHelper.arePermissionsGranted(context, getPermissions())

    fun getBluetoothState(context: Context): Int {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        return when {
            adapter == null || !context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) -> STATE_UNAVAILABLE
            needsPermissionRequest(context) || !adapter.isEnabled -> STATE_DISABLED
            else -> STATE_AVAILABLE
        }
    }

    /** Asks to give the permissions in the app's settings, where a refused one can still be given. */
    fun showPermissionDialog(activity: Activity) {
        val dialog = RidgeDialog(activity)
        dialog.icon(DrawableIds.permissionIcon)
        dialog.title(ResourceIds.permissionDialogTitle)
        dialog.message(ResourceIds.helloCommPermissionMessage)
        dialog.positiveButton(ResourceIds.openSettings) {
            AppSettingsLauncher.openAppSettings(activity, activity.packageName)
        }
        dialog.negativeButton(ResourceIds.permissionDialogCancel)
        dialog.show()
    }

    /** Asks the system to turn Bluetooth on. */
    fun requestEnableBluetooth(activity: Activity) {
        activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }
}
