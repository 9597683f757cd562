/*
 * Holds the permission groups the app requests, with checks on grant results and rationale dialogs
 * that send the user to app settings. Groups that vary by platform are picked once, by SDK level,
 * when the object is first initialized. Each show...Rationale function only chooses the message
 * text and delegates to one shared dialog builder.
 */
package jp.co.cymefen.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import jp.co.cymefen.view.customview.RidgeDialog
import app.res.DrawableIds
import app.res.ResourceIds

object PermissionHelper {
    val storagePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    val calendarPermissions = arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    )

    /**
     * On Android 13 (TIRAMISU) and later, image access uses READ_MEDIA_IMAGES; older levels fall
     * back to READ_EXTERNAL_STORAGE.
     */
    val imagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

    /**
     * The camera group pairs CAMERA with the media or storage permission of the running SDK level,
     * so it also changes at Android 13.
     */
    val cameraPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA,
        )
    } else {
        arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        )
    }

    private fun showPermissionDialog(context: Context, @StringRes contentId: Int) {
        val dialog = RidgeDialog(context)
        dialog.icon(DrawableIds.permissionIcon)
        dialog.title(ResourceIds.permissionDialogTitle)
        dialog.message(contentId)
        // The positive button opens this app's settings screen, where the user can change its
        // permissions.
        dialog.positiveButton(ResourceIds.openSettings) {
            openAppSettings(context)
        }
        dialog.negativeButton(ResourceIds.permissionDialogCancel)
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    private fun openAppSettings(context: Context) {
        AppSettingsLauncher.openAppSettings(context, context.packageName)
    }

    fun isPermissionGranted(context: Context, permission: String): Boolean {
        // Compares against PERMISSION_GRANTED, so any other result counts as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun arePermissionsGranted(context: Context, permissions: Array<String>): Boolean {
        // Every permission is checked because map runs before all; an empty array yields true.
        return permissions.map { isPermissionGranted(context, it) }.all { it }
    }

    /**
     * Returns true only if every entry maps to true; an empty map also yields true.
     */
    fun allGranted(permissions: Map<String, Boolean>): Boolean {
        return permissions.keys.map {
            permissions[it] == true
        }.all { it }
    }

    fun showLocationRationale(context: Context) {
        showPermissionDialog(context, ResourceIds.locationPermissionMessage)
    }

    fun showCameraRationale(context: Context) {
        showPermissionDialog(context, ResourceIds.cameraPermissionMessage)
    }

    fun showCalendarRationale(context: Context) {
        showPermissionDialog(context, ResourceIds.calendarPermissionMessage)
    }

    fun showContactsRationale(context: Context) {
        showPermissionDialog(context, ResourceIds.contactsPermissionMessage)
    }

    fun showStorageRationale(context: Context) {
        showPermissionDialog(context, ResourceIds.storagePermissionMessage)
    }

    fun showNotificationRationale(context: Context) {
        showPermissionDialog(context, ResourceIds.notificationPermissionMessage)
    }

    fun showBackgroundLocationRationale(context: Context) {
        showPermissionDialog(context, ResourceIds.backgroundLocationPermissionMessage)
    }
}
